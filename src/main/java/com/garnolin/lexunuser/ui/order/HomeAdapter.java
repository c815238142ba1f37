/*
 * Binds GoodsBean items into home_recycle_item rows. Each row shows a thumbnail that Glide loads
 * from a fixed address prefix joined to the item's thumb path, along with the title, keyword and
 * price text. The add area and the shop button in a row both report the same
 * onItemClick(position), so the listener cannot tell which one was tapped. setData swaps the
 * backing list and redraws every row.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    Activity activity;
    /**
     * The constructor replaces this initial list with the caller's list, so the adapter always
     * works on the list it was given.
     */
    List<GoodsBean> list = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public HomeAdapter(List<GoodsBean> list, Activity activity, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * clear() empties the list object held until now, which is the caller's list when it came from
     * the constructor, before the new reference is kept. A caller that refilled that same list
     * keeps its new items.
     */
    public void setData(List<GoodsBean> data) {
        if (list != data) {
            list.clear();
        }
        this.list = data;
        // Redraws every row, because no change range is known.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_recycle_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        GoodsBean bean = list.get(position);
        // The thumb path is appended to the prefix unchanged, so it must be relative to that
        // prefix. A null thumb becomes the text "null" inside the address.
        Glide.with(activity).load("http://media.example" + bean.getThumb()).into(viewHolder.image);
        viewHolder.title.setText(bean.getTitle());
        viewHolder.light.setText(bean.getKeyword());
        viewHolder.price.setText(bean.getPrice());
        // Both click handlers capture the position from bind time; if rows are inserted or removed
        // without a rebind, they report that older index.
        viewHolder.addCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
        viewHolder.shop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView light;
        ImageView image;
        TextView price;
        RelativeLayout addCar;
        Button shop_bt;

        public ViewHolder(View itemView) {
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
