/*
 * Fills goods rows from an order's goods list and turns a tap on a row into a callback with that
 * row's position. The list is read at bind time through getItemCount and onBindViewHolder, and
 * setData replaces it with a full redraw. ViewHolder finds each row view once, so a bind only sets
 * text, the image and the click listener.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

/**
 * Binds goods rows the same way as ArrearsDetailAdapter and is used as the nested list inside each
 * arrears row; it also reports taps on a goods row to its host's item click listener.
 */
public class ArrearsGoodsAdapter extends RecyclerView.Adapter<ArrearsGoodsAdapter.ViewHolder> {
    List<ArrearsDetailBean.OrderBean.OrderGoodsBean> list;
    Activity activity;

    public ArrearsGoodsAdapter(List<ArrearsDetailBean.OrderBean.OrderGoodsBean> list, Activity activity) {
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


    /**
     * Optional; when it is null at bind time, this adapter sets no click listener on the row.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // The thumbnail path is appended directly to a fixed host prefix with no separator added.
        Glide.with(activity).load("http://assets.example" + list.get(position).getGoods_thumb()).into(holder.image);
        holder.name.setText(list.get(position).getGoods_title());
        // Every underscore in the item name is dropped, e.g. "a_b_c" becomes "abc".
        holder.light.setText(list.get(position).getItem_name().replace("_",""));
        holder.price.setText("¥" + list.get(position).getPrice());
        // The count is shown after x, e.g. num 2 gives x2, and the price after ¥.
        holder.number.setText("x" + list.get(position).getNum());
        // A tap on the goods row goes to the host that listens (the arrears list does).
        if (onItemClickListener != null) holder.relativeLayout.setOnClickListener(v -> onItemClickListener.onItemClick(position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, light, price, number;
        RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.order_image);
            name = (TextView) view.findViewById(R.id.order_name);
            light = (TextView) view.findViewById(R.id.order_light);
            price = (TextView) view.findViewById(R.id.order_price);
            number = (TextView) view.findViewById(R.id.order_number);
            // R.id.goods must be a RelativeLayout in recycle_goods, or the cast throws
            // ClassCastException when the holder is created.
            relativeLayout = (RelativeLayout) view.findViewById(R.id.goods);
        }
    }


}
