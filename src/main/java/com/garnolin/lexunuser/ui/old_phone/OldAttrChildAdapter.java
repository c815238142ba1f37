/*
 * Shows one group's options as checkboxes and reports a tick to a single OnItemClickListener by
 * option position. A ticked option is drawn disabled, so it cannot be unticked from the screen.
 * The adapter never writes isCheck back; the stored state changes only if the listener's receiver
 * changes it and the list is bound again.
 */
package com.garnolin.lexunuser.ui.old_phone;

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

public class OldAttrChildAdapter extends RecyclerView.Adapter<OldAttrChildAdapter.ViewHolder> {
    List<OldInfoDetailBean.CateSpecListBean.ItemArrBean> itemArrBeans;
    Activity activity;
    /**
     * Must be set before a box can be ticked, because it is called without a null check.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OldAttrChildAdapter(List<OldInfoDetailBean.CateSpecListBean.ItemArrBean> itemArrBeans, Activity activity) {
        this.itemArrBeans = itemArrBeans;
        this.activity = activity;
    }

    @NonNull
    @Override
    public OldAttrChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_old_attr_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.check.setText(itemArrBeans.get(position).getItem());
        // A reused box still has the listener of the item it showed before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(itemArrBeans.get(position).isCheck());
        //如果没选中就是可以点击的 ，如果选中了就不允许再点击了
        holder.check.setEnabled(!itemArrBeans.get(position).isCheck());
        // This listener is attached after setChecked, so setting the stored state above goes
        // through no listener.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a tick is reported, and an untick passes nothing on.
                if (isChecked) {
                    // position is the value captured when this row was bound.
                    onItemClickListener.onItemClick(position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which this adapter has no way to replace.
        return itemArrBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
        }
    }
}
