/*
 * Lists repair categories, each row holding a title and a nested four-column grid of its items
 * built with RepairCateChildAdapter. A tap in a child grid is passed up to onParentClickListener
 * as the pair (category position, item position), so the listener gets both indexes from one
 * callback.
 */
package com.garnolin.lexunuser.ui.repair;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.OnParentClickListener;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;

public class RepairCateAdapter extends RecyclerView.Adapter<RepairCateAdapter.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it.
     */
    List<RepairGoodsInfoBean.CateSpecListBean> listBeans;
    Activity activity;
    /**
     * Must be set before the user taps any item, because every child click is forwarded to it with
     * no null check.
     */
    OnParentClickListener onParentClickListener;

    public RepairCateAdapter(Activity activity, List<RepairGoodsInfoBean.CateSpecListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;

    }

    /**
     * Replaces the whole list and redraws every row; nothing is diffed.
     */
    public void setListBeans(List<RepairGoodsInfoBean.CateSpecListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public void setOnParentClickListener(OnParentClickListener onParentClickListener) {
        this.onParentClickListener = onParentClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_repaire_cate_parent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.title.setText(listBeans.get(position).getName());
        // A new child adapter is built on every bind, so a recycled row always shows the items of
        // its current category.
        RepairCateChildAdapter adapter = new RepairCateChildAdapter(activity, listBeans.get(position).getItemArr());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int childPosition) {
                // position is fixed when the row is bound, so the reported category index is the
                // one this row had at that bind.
                onParentClickListener.onParentClick(position, childPosition);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        holder.childRecycle.setLayoutManager(manager);
        holder.childRecycle.setAdapter(adapter);
        // Holders are reused, so without this check each rebind would add another 15-unit spacing
        // and the gaps would grow.
        if (holder.childRecycle.getItemDecorationCount() == 0) {
            holder.childRecycle.addItemDecoration(new SpacesItemDecoration(15));
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView childRecycle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            childRecycle = itemView.findViewById(R.id.childRecycle);
            title = itemView.findViewById(R.id.repairTile);
        }
    }
}
