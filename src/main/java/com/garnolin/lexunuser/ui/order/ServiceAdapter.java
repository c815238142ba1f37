/*
 * Binds each string in the list into the content text view of the recycle_goods_service row, with
 * the quick adapter inflating the layout.
 */
package com.garnolin.lexunuser.ui.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class ServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ServiceAdapter() {
        super(R.layout.recycle_goods_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.content, item);
    }
}
