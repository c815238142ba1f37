/*
 * Lists BrandBean entries as checkboxes labelled with the brand name and reports each change the
 * user makes through this adapter's own OnItemClickListener. Checking a box calls onAddClick and
 * unchecking it calls onCloseClick, both with the row position. The checked state is read from the
 * bean at bind time, and nothing in this adapter writes it back, so the caller has to update
 * isCheck for the state to survive scrolling. setData swaps the list and redraws every row.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {
    List<BrandBean> brandBeans;
    Activity activity;
    OnItemClickListener onItemClickListener;

    public BrandAdapter(List<BrandBean> brandBeans, Activity activity, OnItemClickListener onItemClickListener) {
        this.brandBeans = brandBeans;
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This interface belongs to this adapter and is separate from the util OnItemClickListener
     * used by other adapters here. The listener is passed in the constructor, so it is present
     * from the start.
     */
    public interface OnItemClickListener {
        void onAddClick(int position);
        void onCloseClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbSub;

    public ViewHolder(View itemView) {
            super(itemView);
            mCbSub = itemView.findViewById(R.id.mCbSub);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_tree_child_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mCbSub.setText(brandBeans.get(position).getName());
        // A recycled checkbox shows this brand's own state; the old listener is removed first, so
        // setting it reports no tap.
        holder.mCbSub.setOnCheckedChangeListener(null);
        holder.mCbSub.setChecked(brandBeans.get(position).isCheck());
        holder.mCbSub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is the box's new state, so a check maps to add and an uncheck maps to
                // close for the position captured when the row was bound.
                if (isChecked){
                    onItemClickListener.onAddClick(position);
                }else {
                    onItemClickListener.onCloseClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return brandBeans.size();
    }

    /**
     * Keeps the given list by reference and rebinds every row, and each box then takes its state
     * from the new beans.
     */
    public void setData(List<BrandBean> brandBeans) {
        this.brandBeans = brandBeans;
        notifyDataSetChanged();
    }
}
