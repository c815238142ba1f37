/*
 * Lists key-value attributes of goods, writing each item's key into the title view and its value
 * into the content view of a recycle_goods_attr row.
 */
package com.garnolin.lexunuser.ui.goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class GoodsAttrAdapter extends BaseQuickAdapter<GoodsCustomerAttrBean, BaseViewHolder> {
    public GoodsAttrAdapter() {
        super(R.layout.recycle_goods_attr);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsCustomerAttrBean item) {
        holder.setText(R.id.content,item.getValue());
        holder.setText(R.id.title,item.getKey());
    }
}
