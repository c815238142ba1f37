/*
 * Shows one category's items as checkboxes and reports each check change to onItemClickListener by
 * position. An item whose isCheck is true is shown checked and disabled, so the user cannot untick
 * it here; the new checked state itself is not passed on, only the index.
 */
package com.garnolin.lexunuser.ui.repair;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class RepairCateChildAdapter extends RecyclerView.Adapter<RepairCateChildAdapter.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it.
     */
    List<RepairGoodsInfoBean.CateSpecListBean.ItemArrBean> list;
    Activity activity;
    /**
     * Must be set before the user toggles a box, because onCheckedChanged calls it with no null
     * check.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Replaces the item list and redraws every box.
     */
    public void setList(List<RepairGoodsInfoBean.CateSpecListBean.ItemArrBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_repair_cate, parent, false);
        return new ViewHolder(view);
    }

    public RepairCateChildAdapter(Activity activity, List<RepairGoodsInfoBean.CateSpecListBean.ItemArrBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.check.setText(list.get(position).getItem());
        holder.check.setChecked(list.get(position).isCheck());
        // A box that is already checked is disabled, so only unchecked items can still be toggled.
        holder.check.setEnabled(!list.get(position).isCheck());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every state change, checking or unchecking, and passes only the item
                // position, not isChecked.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
        }
    }
}
