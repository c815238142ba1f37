/*
 * Shows the goods of an order as rows, each with thumbnail, title, item name, price, quantity and
 * a check image, plus a nested vertical list of that goods' virtual entries. A tag of 0 shows the
 * check image and any other value hides it. Taps on the check image go to the
 * OnCheckItemClickListener as add or close calls. The adapter never changes a bean's check state
 * itself, so the caller updates it and refreshes, for example through setData.
 */
package com.garnolin.lexunuser.ui.goods;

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
import com.garnolin.lexunuser.ui.order.OrderDetailBean;
import com.garnolin.lexunuser.ui.order.VirtualItemAdapter;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
    /**
     * Read on every bind and by getItemCount; it is the caller's list, not a copy.
     */
    List<OrderDetailBean.OrderGoodsBean> list;
    Activity activity;
    int tag;
    /**
     * Set this before a visible check image can be tapped, because the click handler calls it
     * directly.
     */
    OnCheckItemClickListener onItemClickListener;

    public GoodsAdapter(List<OrderDetailBean.OrderGoodsBean> list, Activity activity, int tag) {
        this.list = list;
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void setData(List<OrderDetailBean.OrderGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnCheckItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (tag == 0) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        Glide.with(activity).load("http://images.example" + list.get(position).getGoods_thumb()).into(holder.image);
        holder.name.setText(list.get(position).getGoods_title());
        // Underscores are removed from the item name, so "red_L" shows as "redL".
        holder.light.setText(list.get(position).getItem_name().replace("_", ""));
        holder.price.setText("¥" + list.get(position).getPrice());
        holder.number.setText("x" + list.get(position).getNum());
        // Captured at bind time: until the row is rebound, a row drawn checked calls onCloseClick
        // when tapped and an unchecked one calls onAddClick.
        final boolean localCheck = list.get(position).isCheck();
        if (localCheck) {
            holder.check.setImageResource(R.mipmap.checkbox_select);
        } else {
            holder.check.setImageResource(R.mipmap.checkbox_unselect);
        }
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localCheck) {
                    onItemClickListener.onCloseClick(position);
                } else {
                    onItemClickListener.onAddClick(position);
                }
            }
        });
        // A fresh VirtualItemAdapter and layout manager on each bind keep a recycled row from
        // showing the previous goods' virtual entries.
        VirtualItemAdapter adapter = new VirtualItemAdapter();
        holder.virtualRecycle.setAdapter(adapter);
        adapter.setNewInstance(list.get(position).getOrder_goods_virtual());
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        holder.virtualRecycle.setLayoutManager(manager);
        // The nested list keeps its decorations across recycling, so the spacing decoration is
        // added only once; adding it on every bind would stack the gaps.
        if (holder.virtualRecycle.getItemDecorationCount() == 0) {
            holder.virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));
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
        ImageView check;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.order_image);
            name = view.findViewById(R.id.order_name);
            light = view.findViewById(R.id.order_light);
            price = view.findViewById(R.id.order_price);
            number = view.findViewById(R.id.order_number);
            virtualRecycle = view.findViewById(R.id.virtualRecycle);
            check = view.findViewById(R.id.check);
        }
    }
}
