/*
 * Lists a goods item's assessment attributes, one row each, with the attribute name in the title
 * view and its value in the content view; BaseQuickAdapter calls convert once per item.
 */
package com.garnolin.lexunuser.ui.old_phone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class OldGoodsItemAdapter extends BaseQuickAdapter<OldDetailBean.AssessAttrBean, BaseViewHolder> {
    public OldGoodsItemAdapter() {
        super(R.layout.recycle_old_goods_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, OldDetailBean.AssessAttrBean item) {
        holder.setText(R.id.title, item.getAttr());
        holder.setText(R.id.content, item.getVal());
    }
}
