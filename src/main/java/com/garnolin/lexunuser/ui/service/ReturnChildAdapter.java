/*
 * Shows each goods line of a return order as one row with its thumbnail, title, spec name, price
 * and count. When the line carries virtual goods that have a spec, the row also gets a nested
 * vertical list holding just that one virtual goods entry. The adapter keeps a reference to the
 * list handed to the constructor rather than a copy, so getItemCount follows that list's size.
 * Each holder finds its views once per inflated row, and binding only fills them in.
 */
package com.garnolin.lexunuser.ui.service;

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

import java.util.ArrayList;
import java.util.List;

public class ReturnChildAdapter extends RecyclerView.Adapter<ReturnChildAdapter.ViewHolder> {
    List<ReturnGoodsBean.OrderGoodsBean> list;
    Activity activity;

    public ReturnChildAdapter(List<ReturnGoodsBean.OrderGoodsBean> data, Activity activity) {
        this.list = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycle_goods, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The image address is the fixed host prefix followed directly by the thumb value, with no
        // separator added between them.
        Glide.with(activity).load("http://images.shop.example" + list.get(position).getGoods_base().getThumb()).into(holder.image);
        holder.name.setText(list.get(position).getGoods_base().getTitle());
        // Underscores are stripped from the spec name, so "Red_XL" shows as "RedXL".
        holder.light.setText(list.get(position).getItem_name().replace("_", ""));
        holder.price.setText("¥" + list.get(position).getPrice());
        // Price and count are plain prefixes on the raw values, so a count of 2 shows as "x2".
        holder.number.setText("x" + list.get(position).getNum());

        // Both the virtual goods object and its spec must be non-null. If either is null, the row
        // takes the branch that detaches the nested list.
        if (list.get(position).getVirtual_goods() != null && list.get(position).getVirtual_goods().getVirtual_goods_spec() != null) {
            // Every bind creates a fresh nested adapter holding a one-element list, so nothing
            // from a previous bind is reused.
            ReturnVirtualAdapter adapter = new ReturnVirtualAdapter();
            holder.virtualRecycle.setAdapter(adapter);
            List<ReturnGoodsBean.OrderGoodsBean.VirtualGoodsBean> childList = new ArrayList<>();
            childList.add(list.get(position).getVirtual_goods());
            adapter.setNewInstance(childList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            holder.virtualRecycle.setLayoutManager(layoutManager);
            // Holders are recycled, so without this check every rebind would stack one more
            // spacing decoration of 10 on the same nested list.
            if (holder.virtualRecycle.getItemDecorationCount() == 0) {
                holder.virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));
            }
        } else {
            // A recycled row drops the virtual goods of the entry it showed before.
            holder.virtualRecycle.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name, light, price, number;
        RecyclerView virtualRecycle;

        public ViewHolder(@NonNull View itemView) {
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
