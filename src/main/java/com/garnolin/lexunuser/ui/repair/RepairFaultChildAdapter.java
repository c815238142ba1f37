/*
 * Shows one fault group's faults as check boxes and reports each user toggle to an
 * OnCheckItemClickListener as an add or a close with the row position. It only reads each fault's
 * check flag when binding and does not write it, so the listener side must keep the flags and any
 * counts up to date.
 */
package com.garnolin.lexunuser.ui.repair;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;

import java.util.List;

public class RepairFaultChildAdapter extends RecyclerView.Adapter<RepairFaultChildAdapter.ViewHolder> {
    Activity activity;
    List<RepairGoodsInfoBean.FixFaultArrBean.FaultBean> list;
    /**
     * Must be set before the user toggles a box, because onCheckedChanged calls it without a null
     * check.
     */
    OnCheckItemClickListener onCheckItemClickListener;

    public void setOnCheckItemClickListener(OnCheckItemClickListener onCheckItemClickListener) {
        this.onCheckItemClickListener = onCheckItemClickListener;
    }

    public RepairFaultChildAdapter(Activity activity, List<RepairGoodsInfoBean.FixFaultArrBean.FaultBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_repair_fault_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.check.setText(list.get(position).getName());
        // The row shows this fault's own tick; the listener is dropped first so that setting it
        // reports no change.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(list.get(position).isCheck());
        /*监听自己 回调 mainAdapter*/
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isChecked is the new state: true adds, false removes.
                if (isChecked) {
                    // position is the index captured when this row was bound.
                    onCheckItemClickListener.onAddClick(position);
                } else {
                    onCheckItemClickListener.onCloseClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must not be null, because its size is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
        }
    }
}
