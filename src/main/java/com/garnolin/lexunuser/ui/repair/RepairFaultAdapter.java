/*
 * Lists fault groups, each row showing a group name, a count of its checked faults and a nested
 * list of fault check boxes that can be expanded. Each bind creates a child adapter over that
 * group's faults and keeps the row's expanded flag and checked count in closure arrays. When a
 * child box is ticked or cleared, the row updates its count and reports the group position, child
 * position and new state to the OnParentCheckListener.
 */
package com.garnolin.lexunuser.ui.repair;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.OnParentCheckListener;

import java.util.List;

public class RepairFaultAdapter extends RecyclerView.Adapter<RepairFaultAdapter.ViewHolder> {
    Activity activity;
    /**
     * Must not be null when the list is shown, because getItemCount reads its size.
     */
    List<RepairGoodsInfoBean.FixFaultArrBean> list;
    /**
     * Must be set before any child box is toggled, because the child callbacks call it without a
     * null check.
     */
    OnParentCheckListener onParentCheckListener;

    /**
     * Replaces the data and redraws every row.
     */
    public void setList(List<RepairGoodsInfoBean.FixFaultArrBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnParentCheckListener(OnParentCheckListener onParentCheckListener) {
        this.onParentCheckListener = onParentCheckListener;
    }

    public RepairFaultAdapter(Activity activity, List<RepairGoodsInfoBean.FixFaultArrBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_repair_fault, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(activity).load(list.get(position).getName());
        holder.head.setText(list.get(position).getName());
        // One-element array so the anonymous click listener can flip it; it is reset to collapsed
        // on every bind.
        boolean[] isExtend = {false};
        holder.extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click toggles the nested list: an expanded row hides it and shows the down
                // arrow, a collapsed row shows it and the up arrow.
                if (isExtend[0]) {
                    holder.faultRecycle.setVisibility(View.GONE);
                    holder.extend.setImageResource(R.mipmap.down_black);
                    isExtend[0] = false;
                } else {
                    holder.faultRecycle.setVisibility(View.VISIBLE);
                    holder.extend.setImageResource(R.mipmap.up_black);
                    isExtend[0] = true;
                }
            }
        });
        // A fresh child adapter is built on every bind over this group's fault list.
        RepairFaultChildAdapter childAdapter = new RepairFaultChildAdapter(activity, list.get(position).getFault());
        // Count of checked children in this group, kept in the closure. Every rebind counts it
        // again from the group's checked faults.
        int[] checkedCount = {0};
        for (RepairGoodsInfoBean.FixFaultArrBean.FaultBean faultBean : list.get(position).getFault()) {
            if (faultBean.isCheck()) {
                checkedCount[0]++;
            }
        }
        // The count starts from the faults already flagged, so a group with 2 of 5 faults flagged
        // shows "2".
        holder.number.setText(checkedCount[0] + "");
        childAdapter.setOnCheckItemClickListener(new OnCheckItemClickListener() {
            @Override
            public void onAddClick(int pos) {
                // The count changes by one per tick or untick rather than being counted again; for
                // example 2 becomes 3, then back to 2 if the same box is cleared.
                checkedCount[0]++;
                holder.number.setText(checkedCount[0] + "");
                // position is the group index captured at bind time, and pos is the child index
                // inside that group.
                onParentCheckListener.onParent(position, pos, true);
            }

            @Override
            public void onCloseClick(int pos) {
                checkedCount[0]--;
                holder.number.setText(checkedCount[0] + "");
                onParentCheckListener.onParent(position, pos, false);
            }
        });
        holder.faultRecycle.setAdapter(childAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each nested list gets its own vertical layout manager, since one layout manager cannot
        // be shared between RecyclerViews.
        holder.faultRecycle.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView head;
        ImageView extend;
        TextView number;
        RecyclerView faultRecycle;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            head = itemView.findViewById(R.id.head);
            number = itemView.findViewById(R.id.number);
            faultRecycle = itemView.findViewById(R.id.faultRecycle);
            extend = itemView.findViewById(R.id.extend);
        }
    }
}
