/*
 * Renders the virtual service lines of an order. The text is the service title followed by the
 * item name with underscores removed, parsed as HTML. The price line is built from the member
 * price and the quantity.
 */
package com.garnolin.lexunuser.ui.order;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class VirtualItemAdapter extends BaseQuickAdapter<OrderBean.ListBean.OrderGoodsBean.OrderGoodsVirtualBean, BaseViewHolder> {
    public VirtualItemAdapter() {
        super(R.layout.recycle_order_virtual);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.ListBean.OrderGoodsBean.OrderGoodsVirtualBean item) {
        String spec;


        // Only the first row carries the "[服务]" label; the others are indented instead
        if (helper.getAdapterPosition() == 0) {
            // The color tag around the label is the only markup added here. The title and the item
            // name are concatenated as they are.
            spec = "<font color='#000000'>[服务]</font>" + item.getVirtual_goods_spec().getVirtual_goods_title() + item.getVirtual_goods_spec().getItem_name().replace("_", "");
        } else {
            spec = "\t\t\t\t" + item.getVirtual_goods_spec().getVirtual_goods_title() + item.getVirtual_goods_spec().getItem_name().replace("_", "");
        }
        // For example, a member price of 99 and a num of 2 give "¥99", two tabs, then "x2".
        String price = "¥" + item.getVirtual_goods_spec().getMember_price() + "\t\t" + "x" + item.getNum();
        helper.setText(R.id.content, Html.fromHtml(spec));
        helper.setText(R.id.price, price);
    }
}
