/*
 * Shows goods as home_recycle_item rows, each with a Glide-loaded thumbnail, title, first spec
 * item, price, an add area and a shop button. setList replaces the list and triggers a full
 * rebind. Both the add area and the shop button report the same row position to the one
 * OnItemClickListener given at construction, so the listener cannot tell which of the two was
 * pressed.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    /**
     * The list must be non-null, because getItemCount calls size on it. The constructors replace
     * this initial empty list with their argument.
     */
    List<GoodsBean> list = new ArrayList<>();
    Activity activity;
    OnItemClickListener onItemClickListener;
    int type;

    public ShopAdapter(List<GoodsBean> list, Activity activity, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    public ShopAdapter(List<GoodsBean> list, Activity activity, OnItemClickListener onItemClickListener,int type) {
        this.list = list;
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
        this.type = type;
    }

    /**
     * Stores the given reference without copying it and redraws every row, with no per-item change
     * animation.
     */
    public void setList(List<GoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_recycle_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopAdapter.ViewHolder holder, int position) {
        GoodsBean goodsBean = list.get(position);
        // The URL is the fixed image host prefix followed directly by getThumb, with no separator
        // added between them.
        Glide.with(activity).load("http://images.example" + goodsBean.getThumb()).into(holder.image);
        holder.title.setText(goodsBean.getTitle());
        // Show the first item of the first spec, if any
        if (!goodsBean.getGoodsSpec().isEmpty()) {
            if (!goodsBean.getGoodsSpec().get(0).getCate_spec_item().isEmpty()) {
                holder.light.setText(goodsBean.getGoodsSpec().get(0).getCate_spec_item().get(0).getItem());
            }
        }
        holder.price.setText(goodsBean.getPrice());

        // The position captured here is the one at bind time. Both buttons pass this same index to
        // the listener.
        holder.addCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
        holder.shop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        TextView light;
        ImageView image;
        RelativeLayout addCar;
        Button shop_bt;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shop_title);
            light = itemView.findViewById(R.id.shop_light);
            image = itemView.findViewById(R.id.shop_image);
            price = itemView.findViewById(R.id.shop_price);
            addCar = itemView.findViewById(R.id.shop_add);
            shop_bt = itemView.findViewById(R.id.shop_bt);

        }
    }

    /**
     * Receives the adapter position of the row whose add area or shop button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
