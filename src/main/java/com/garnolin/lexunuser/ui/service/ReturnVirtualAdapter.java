/*
 * Fills the order-virtual row layout for virtual goods entries, with an HTML description line and
 * a price line built from the spec's member price and the count. The first row is tagged with a
 * black service label, and later rows are indented with tabs instead.
 */
package com.garnolin.lexunuser.ui.service;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class ReturnVirtualAdapter extends BaseQuickAdapter<ReturnGoodsBean.OrderGoodsBean.VirtualGoodsBean, BaseViewHolder> {

    public ReturnVirtualAdapter() {
        super(R.layout.recycle_order_virtual);

    }

    @Override
    protected void convert(BaseViewHolder holder, ReturnGoodsBean.OrderGoodsBean.VirtualGoodsBean item) {
        String content = "";
        // Only position 0 gets the label. A spec titled "Care" with item "1_year" reads
        // "[服务]Care1year" on the first row, and four tabs then "Care1year" on any later row.
        if(holder.getAdapterPosition() == 0){
            content = "<font color='" + "#000000" + "'>" +
                    "[服务]" + "</font>" +
                    item.getVirtual_goods_spec().getVirtual_goods_title() +
                    item.getVirtual_goods_spec().getItem_name().replace("_", "");
        }else {
            content = "\t\t\t\t" +
                    item.getVirtual_goods_spec().getVirtual_goods_title() +
                    item.getVirtual_goods_spec().getItem_name().replace("_", "");
        }


        // A member price of 20 and num 2 give "¥20", two tabs, then "x2".
        String price = "¥" + item.getVirtual_goods_spec().getMember_price() + "\t\tx" + item.getNum();
        holder.setText(R.id.content, Html.fromHtml(content));
        holder.setText(R.id.price, price);
    }

}
