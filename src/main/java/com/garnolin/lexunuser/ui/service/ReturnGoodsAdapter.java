/*
 * Shows the goods lines of a return as a list, one row per entry with its thumbnail, title,
 * cleaned item name, price and quantity. The list and activity are given at construction, and
 * setData swaps the whole list and redraws every row. When an entry has virtual goods with a spec,
 * the row fills its own nested list through a ReturnVirtualAdapter that holds only that entry.
 * Otherwise the nested list is emptied.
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
import com.garnolin.lexunuser.ui.after_sales.ReturnDetailGoodsBean;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsAdapter extends RecyclerView.Adapter<ReturnGoodsAdapter.ViewHolder> {
    /**
     * Every bind and getItemCount read this, so it must not be null. setData replaces the
     * reference rather than copying into it.
     */
    List<ReturnDetailGoodsBean.ReturnOrderGoodsBean> list;
    Activity activity;

    public ReturnGoodsAdapter(List<ReturnDetailGoodsBean.ReturnOrderGoodsBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }


    public void setData(List<ReturnDetailGoodsBean.ReturnOrderGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReturnGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_goods, parent, false);
        return new ReturnGoodsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReturnGoodsAdapter.ViewHolder holder, int position) {
        // The thumb path is appended to a fixed image host prefix, so it must be a path relative
        // to that host.
        Glide.with(activity).load("http://images.example" + list.get(position).getGoods_base().getThumb())
                .into(holder.image);
        holder.name.setText(list.get(position).getGoods_base().getTitle());
        // Underscores are removed rather than replaced, so an item name "Red_XL" shows as "RedXL".
        holder.light.setText(list.get(position).getItem_name().replace("_", ""));
        holder.price.setText("¥" + list.get(position).getPrice());
        holder.number.setText("x" + list.get(position).getNum());
        // Both checks must pass before the nested list is built. A null spec falls through to
        // clearing the nested adapter.
        if (list.get(position).getVirtual_goods() != null) {
            if (list.get(position).getVirtual_goods().getVirtual_goods_spec() != null) {
                // A new nested adapter is made on each bind and fed a one-element list holding
                // this entry's virtual goods.
                ReturnVirtualAdapter adapter = new ReturnVirtualAdapter();
                holder.virtualRecycle.setAdapter(adapter);
                List<ReturnGoodsBean.OrderGoodsBean.VirtualGoodsBean> childList = new ArrayList<>();
                childList.add(this.list.get(position).getVirtual_goods());
                adapter.setNewInstance(childList);

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                holder.virtualRecycle.setLayoutManager(layoutManager);
                // Rows are recycled, so without this check each rebind would add another spacing
                // decoration to the same nested list.
                if (holder.virtualRecycle.getItemDecorationCount() == 0) {
                    holder.virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));
                }
                // Returning here skips the reset below, which only rows without virtual goods
                // need.
                return;
            }
        }
        // A recycled row drops the virtual goods of the item it showed before.
        holder.virtualRecycle.setAdapter(null);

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
            image = (ImageView) itemView.findViewById(R.id.order_image);
            name = (TextView) itemView.findViewById(R.id.order_name);
            light = (TextView) itemView.findViewById(R.id.order_light);
            price = (TextView) itemView.findViewById(R.id.order_price);
            number = (TextView) itemView.findViewById(R.id.order_number);
            virtualRecycle = (RecyclerView) itemView.findViewById(R.id.virtualRecycle);
        }
    }
}
