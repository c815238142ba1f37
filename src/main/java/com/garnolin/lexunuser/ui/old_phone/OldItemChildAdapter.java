/*
 * Shows each option of one attribute group as a checkbox labelled with its value, checked
 * according to the bean's flag. A check or uncheck is reported to the OnCheckItemClickListener by
 * position. The bean flags are not changed here, only by whoever handles that callback.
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
import com.garnolin.lexunuser.util.OnCheckItemClickListener;

import java.util.List;

public class OldItemChildAdapter extends RecyclerView.Adapter<OldItemChildAdapter.ViewHolder> {
    List<OldInfoDetailBean.AttrItemArrBean.ItemArrBeanX> attrItemArrBeans;
    Activity activity;
    OnCheckItemClickListener onItemClickListener;

    public OldItemChildAdapter(List<OldInfoDetailBean.AttrItemArrBean.ItemArrBeanX> attrItemArrBeans, Activity activity) {
        this.attrItemArrBeans = attrItemArrBeans;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnCheckItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_old_attr_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.check.setText(attrItemArrBeans.get(position).getVal());
        // A reused box still has the listener of the item it showed before.
        holder.check.setOnCheckedChangeListener(null);
        // Setting the state while no listener is attached stops this bind from firing a callback.
        holder.check.setChecked(attrItemArrBeans.get(position).isCheck());
        // A checked box is disabled, so the user can only check options; unchecked boxes stay
        // clickable.
        holder.check.setEnabled(!attrItemArrBeans.get(position).isCheck());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bind-time position is passed on, and the listener must already be set when
                // the user touches a box.
                if (isChecked) {
                    onItemClickListener.onAddClick(position);
                } else {
                    onItemClickListener.onCloseClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return attrItemArrBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
        }
    }
}
