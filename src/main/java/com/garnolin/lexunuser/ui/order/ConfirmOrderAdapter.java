/*
 * Shows the goods of an order, one row per OrderGoodsBean. Each row has a thumbnail that Glide
 * loads, the item name with its underscores removed, the product title, the quantity and the
 * price. A row whose goods have virtual entries also gets a nested vertical list filled by
 * VirtualItemAdapter. setData swaps the list reference and redraws every row.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderAdapter.ViewHolder>{
    List<ConfirmOrderBean.OrderGoodsBean> list;
    Activity activity;

    public ConfirmOrderAdapter(List<ConfirmOrderBean.OrderGoodsBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setData(List<ConfirmOrderBean.OrderGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //自定义ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView name;
        TextView light;
        TextView price;
        TextView number;
        RecyclerView virtualRecycle;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.order_image);
            name = itemView.findViewById(R.id.order_name);
            light = itemView.findViewById(R.id.order_light);
            price = itemView.findViewById(R.id.order_price);
            number = itemView.findViewById(R.id.order_number);
            virtualRecycle = itemView.findViewById(R.id.virtualRecycle);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycle_goods, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide.with(activity) ties the load to the activity's lifecycle. The thumb value is
        // appended to a fixed host string, so it has to be a path and not a full address.
        Glide.with(activity).load("http://images.shop.example" + list.get(position).getGoods_thumb()).into(holder.image);
        // Removes every underscore, so "Red_128G" is shown as "Red128G".
        holder.light.setText(list.get(position).getItem_name().replace("_", ""));
        holder.name.setText(list.get(position).getGoods_base().getTitle());
        // Quantity and price are shown with fixed prefixes, so a num of 3 shows "x3" and a price
        // of 59.00 shows "¥59.00".
        holder.number.setText("x" + list.get(position).getNum());
        holder.price.setText("¥" + list.get(position).getPrice());

        // The nested list is set up only when virtual entries exist, and emptied otherwise so a
        // recycled row drops the entries of the item it showed before. The null test comes first
        // so that isEmpty is never called on null.
        if (list.get(position).getOrder_goods_virtual() != null && !list.get(position).getOrder_goods_virtual().isEmpty()) {
            // A new adapter is built on each bind, and setNewInstance gives it this item's virtual
            // list, so the nested list shows only the current row's entries.
            VirtualItemAdapter virtualItemAdapter = new VirtualItemAdapter();
            holder.virtualRecycle.setAdapter(virtualItemAdapter);
            virtualItemAdapter.setNewInstance(list.get(position).getOrder_goods_virtual());

            // Vertical and not reversed, so the entries stack top to bottom in list order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            holder.virtualRecycle.setLayoutManager(linearLayoutManager);
            // Holders are reused, so the spacing decoration is added only once per nested
            // RecyclerView to keep it from stacking up over binds.
            if (holder.virtualRecycle.getItemDecorationCount() == 0) {
                holder.virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));
            }
        } else {
            holder.virtualRecycle.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
