/*
 * Shows a list of attribute groups, each row a title over a nested two-column grid of options from
 * OldAttrChildAdapter. A tick in any grid reaches the single OnParentClickListener as the row's
 * position plus the option's position, so the receiver can find the option in cateSpecListBeans.
 * The list is read on every bind and count, so it must not be null.
 */
package com.garnolin.lexunuser.ui.old_phone;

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

import java.util.List;

public class OldAttrAdapter extends RecyclerView.Adapter<OldAttrAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, and
     * setCateSpecListBeans replaces it.
     */
    List<OldInfoDetailBean.CateSpecListBean> cateSpecListBeans;
    Activity activity;
    /**
     * Must be set before any option is ticked, because the bind code calls it without a null
     * check.
     */
    OnParentClickListener onParentClickListener;

    public void setOnParentClickListener(OnParentClickListener onParentClickListener) {
        this.onParentClickListener = onParentClickListener;
    }

    public OldAttrAdapter(List<OldInfoDetailBean.CateSpecListBean> cateSpecListBeans, Activity activity) {
        this.cateSpecListBeans = cateSpecListBeans;
        this.activity = activity;
    }

    /**
     * The new list is seen by getItemCount at once, and the redraw is asked for with it. Call this
     * from the main thread.
     */
    public void setCateSpecListBeans(List<OldInfoDetailBean.CateSpecListBean> cateSpecListBeans) {
        this.cateSpecListBeans = cateSpecListBeans;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public OldAttrAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_old_attr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OldAttrAdapter.ViewHolder holder, int position) {
        holder.attrTile.setText(cateSpecListBeans.get(position).getName());
        // Each bind builds a new child adapter and layout manager for the nested list, so a reused
        // row never keeps the previous row's options or listener.
        OldAttrChildAdapter adapter = new OldAttrChildAdapter(cateSpecListBeans.get(position).getItemArr(), activity);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int childPosition) {
                // position is the row index captured at bind time; for example, the third option
                // in the second row gives onParentClick(1, 2).
                onParentClickListener.onParentClick(position, childPosition);
            }
        });
        holder.childRecycle.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        holder.childRecycle.setLayoutManager(manager);
    }


    @Override
    public int getItemCount() {
        return cateSpecListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView attrTile;
        RecyclerView childRecycle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            attrTile = itemView.findViewById(R.id.attrTile);
            childRecycle = itemView.findViewById(R.id.childRecycle);
        }
    }
}
