/*
 * Shows one row per StandardSpecDataBean group, with the group name as its title and the group's
 * items in a nested RecyclerView laid out by a FlowLayoutManager through AttrChildAdapter. A tap
 * on a child item is passed to OnParentClickListener as the pair of group position and item index,
 * so the caller knows which option of which group was picked. setList swaps the list reference and
 * redraws every row.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.goods.GoodsDetailBean;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.OnParentClickListener;

import java.util.List;

public class AttrAdapter extends RecyclerView.Adapter<AttrAdapter.ViewHolder> {
    Activity activity;
    List<GoodsDetailBean.StandardSpecDataBean> list;
    OnParentClickListener onParentClickListener;

    public AttrAdapter(Activity activity, List<GoodsDetailBean.StandardSpecDataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setList(List<GoodsDetailBean.StandardSpecDataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnParentClickListener(OnParentClickListener onParentClickListener) {
        this.onParentClickListener = onParentClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView childRecycle;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            childRecycle = itemView.findViewById(R.id.childRecycle);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycle_attr, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getName());
        // A new child adapter is built on every bind, so a recycled row shows only the items of
        // the group now bound to it.
        AttrChildAdapter attrChildAdapter = new AttrChildAdapter(activity,
                list.get(position).getItems());
        attrChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Combines the outer position captured at bind with the inner index; for example,
                // tapping the third item of the second group reports (1, 2).
                onParentClickListener.onParentClick(position, i);
            }
        });
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        holder.childRecycle.setAdapter(attrChildAdapter);
        // Holders are reused, so without this check each bind would add one more
        // SpaceItemDecoration and the spacing would keep growing.
        if (holder.childRecycle.getItemDecorationCount() == 0) {
            holder.childRecycle.addItemDecoration(new SpaceItemDecoration(10));
        }
        // A new FlowLayoutManager replaces the old one on every bind.
        holder.childRecycle.setLayoutManager(flowLayoutManager);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
