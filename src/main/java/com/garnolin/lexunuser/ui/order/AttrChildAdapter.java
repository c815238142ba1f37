/*
 * Binds one spec group's options, reading the check flag only to choose the text colour and
 * background. It never changes the flag itself. A tap passes the holder's current position to the
 * listener. The listener ticks that option, unticks the others in the group and refreshes the
 * adapter. The list is final, so updates change the same option objects in place.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.goods.GoodsDetailBean;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

/**
 * The options of one spec group in the spec popup, as chips; the ticked one is highlighted and a
 * tap reports the option's index.
 */
public class AttrChildAdapter extends RecyclerView.Adapter<AttrChildAdapter.ViewHolder> {
    private final Activity activity;
    private final List<GoodsDetailBean.StandardSpecDataBean.ItemsBean> list;
    /**
     * Must be set before a tap, because the click handler calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;

    public AttrChildAdapter(Activity activity, List<GoodsDetailBean.StandardSpecDataBean.ItemsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycle_attr_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GoodsDetailBean.StandardSpecDataBean.ItemsBean item = list.get(position);
        holder.content.setText(item.getLittle_item_name());
        // Both the colour and the drawable are set on every bind, so a recycled chip never keeps
        // the previous option's ticked look.
        holder.content.setTextColor(Color.parseColor(item.isCheck() ? "#FF6233" : "#000000"));
        // Activity.getDrawable(int) needs API level 21 or later.
        holder.content.setBackground(activity.getDrawable(item.isCheck() ? R.drawable.shape_goods_true : R.drawable.shape_goods_false));
        // The position is read at tap time rather than captured at bind time, so it stays right
        // after moves. It is -1 while the row is being removed.
        holder.content.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // list is never reassigned and must not be null.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }
}
