/*
 * Lists receiving accounts as rows with the number, the name and a checkbox, and reports each
 * checkbox change by row position to an OnCheckItemClickListener. It keeps the caller's list by
 * reference, so the caller changes check flags on the shared entries and calls setListBeans to
 * redraw. The listener must be set before any row is tapped, as it is called without a null check.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {

    Activity activity;
    List<AccountListBean> listBeans;
    OnCheckItemClickListener onCheckItemClickListener;

    public StoreListAdapter(Activity activity, List<AccountListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycle_acount,parent,false);
        return new ViewHolder(inflate);
    }

    /**
     * The refresh runs 50 ms later through a Handler on the calling thread's Looper, so this must
     * be called from a thread that has one, such as the main thread.
     */
    public void setListBeans(List<AccountListBean> listBeans) {
        this.listBeans = listBeans;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StoreListAdapter.this.notifyDataSetChanged();
            }
        },50);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The remark view shows the account number.
        holder.remark.setText(listBeans.get(position).getNum());
        holder.name.setText(listBeans.get(position).getName());
        // A checked row's box is disabled, so the user can only move the choice by checking
        // another row.
        holder.checkBox.setEnabled(!listBeans.get(position).isCheck());
        // The previous binding's listener is detached first, so on a reused holder this change
        // reports nothing for the row's old position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(listBeans.get(position).isCheck());

        // The listener keeps the position of this binding; positions are refreshed whenever
        // setListBeans triggers notifyDataSetChanged, which rebinds the visible rows.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    onCheckItemClickListener.onAddClick(position);
                }else {
                    onCheckItemClickListener.onCloseClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView remark;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            remark = itemView.findViewById(R.id.remark);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public void setOnCheckItemClickListener( OnCheckItemClickListener onCheckItemClickListener){
        this.onCheckItemClickListener = onCheckItemClickListener;
    }
}
