/*
 * Shows each goods item of an order as a row in a RecyclerView: price, title, spec name, quantity
 * and a thumbnail loaded through Glide. Each row also holds a nested vertical list of that item's
 * virtual entries. The list is held by reference; setList swaps it and refreshes all rows, and
 * getItemCount treats a null list as empty. Each bind builds a fresh VirtualItemAdapter and layout
 * manager for the nested list.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;

public class OrderInfoAdapter extends RecyclerView.Adapter<OrderInfoAdapter.ViewHolder>{

    /**
     * Shared with the caller rather than copied; may be null, and then no rows are shown.
     */
    List<OrderDetailBean.OrderGoodsBean> list;
    Activity activity;

    public OrderInfoAdapter(List<OrderDetailBean.OrderGoodsBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }
    public void setList(List<OrderDetailBean.OrderGoodsBean> list) {
        this.list = list;
        // Redraws every row, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public OrderInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderInfoAdapter.ViewHolder holder, int position) {
        holder.price.setText("¥"+list.get(position).getPrice());
        holder.name.setText(list.get(position).getGoods_base().getTitle());
        // Underscores are removed from the spec name, so "red_L" shows as "redL".
        holder.light.setText(list.get(position).getItem_name().replace("_",""));
        holder.number.setText("x"+list.get(position).getNum());
        // A new adapter on every bind, so a reused holder's nested list always shows the entries
        // for this position and not the previous one.
        VirtualItemAdapter virtualAdapter = new VirtualItemAdapter();
        holder.virtualRecycle.setAdapter(virtualAdapter);
        virtualAdapter.setNewInstance(list.get(position).getOrder_goods_virtual());
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        holder.virtualRecycle.setLayoutManager(manager);
        // Without this check, each rebind of a recycled holder would add one more 10-unit
        // decoration and the gaps would keep growing.
        if(holder.virtualRecycle.getItemDecorationCount() == 0) {//复用的视图只添加一次间距
            holder. virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));
        }
        // The stored thumb path is joined straight onto the fixed host prefix, with no separator
        // added.
        Glide.with(activity).load("http://cdn.example" +list.get(position).getGoods_thumb()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }
    /**
     * Finds the row's views once per inflated item so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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
}
