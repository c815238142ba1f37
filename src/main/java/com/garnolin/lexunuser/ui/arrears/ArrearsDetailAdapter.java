/*
 * Lists the goods of one arrears order, one row per OrderGoodsBean, with thumbnail, title, item
 * name, price and quantity. Rows have no click handling. The list is read on each bind, and
 * setData replaces it and redraws every row.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import java.util.List;

public class ArrearsDetailAdapter extends RecyclerView.Adapter<ArrearsDetailAdapter.ViewHolder> {
    List<ArrearsDetailBean.OrderBean.OrderGoodsBean> list;
    Activity activity;

    public ArrearsDetailAdapter(List<ArrearsDetailBean.OrderBean.OrderGoodsBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }


    public void setData(List<ArrearsDetailBean.OrderBean.OrderGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // The thumbnail path is joined as is to a fixed host prefix with no separator added, and
        // Glide loads the image into the row asynchronously.
        Glide.with(activity).load("http://assets.example" + list.get(position).getGoods_thumb()).into(holder.image);
        holder.name.setText(list.get(position).getGoods_title());
        // Removes every underscore from the item name, so "red_L" shows as "redL".
        holder.light.setText(list.get(position).getItem_name().replace("_",""));
        // Prefixes price with ¥ and quantity with x, e.g. price 12.5 and num 3 show as ¥12.5 and
        // x3.
        holder.price.setText("¥" + list.get(position).getPrice());
        holder.number.setText("x" + list.get(position).getNum());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, light, price, number;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.order_image);
            name = (TextView) view.findViewById(R.id.order_name);
            light = (TextView) view.findViewById(R.id.order_light);
            price = (TextView) view.findViewById(R.id.order_price);
            number = (TextView) view.findViewById(R.id.order_number);
        }
    }


}
