/*
 * Shows goods entries, each row a thumbnail loaded with Glide from a fixed prefix plus the bean's
 * thumb path, and a title. setData swaps in a new list and redraws all rows. Taps go to the
 * OnChildItemClick listener with both the position and the bean, so the listener must be set
 * before the first tap.
 */
package com.garnolin.lexunuser.ui.repair;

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
import com.garnolin.lexunuser.ui.old_phone.OldGoodsItemBean;

import java.util.List;

public class RepairRightAdapter extends RecyclerView.Adapter<RepairRightAdapter.ViewHolder> {
    Activity activity;
    List<OldGoodsItemBean> list;
    OnChildItemClick onChildItemClick;

    public void setData(List<OldGoodsItemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RepairRightAdapter(Activity activity, List<OldGoodsItemBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_right_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // thumb is joined to the prefix with no separator added, so it has to carry its own
        // leading slash.
        Glide.with(activity).load("http://oss.example" + list.get(position).getThumb()).into(holder.image);
        holder.title.setText(list.get(position).getTitle());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read at tap time from the current list, so after setData the
                // listener gets the new list's entry at that index.
                onChildItemClick.onChildClick(position, list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must not be null; the constructor and setData both store it as given.
        return list.size();
    }

    public void setOnChildClick(OnChildItemClick onChildClick) {
        this.onChildItemClick = onChildClick;
    }

    public interface OnChildItemClick {
        void onChildClick(int position, OldGoodsItemBean bean);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        RelativeLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            item = itemView.findViewById(R.id.item_click);
        }
    }
}
