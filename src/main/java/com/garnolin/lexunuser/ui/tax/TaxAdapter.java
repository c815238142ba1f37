/*
 * Displays TaxBean entries as rows showing the buyer name and tax number, with a default checkbox,
 * delete and edit buttons, and a clickable area. Each touch is forwarded by row position to the
 * single OnItemClickListener given through setOnItem, which must be set before any row is tapped.
 * The adapter itself changes no data. The list reference is shared with the caller and can be
 * swapped through setData, which redraws all rows.
 */
package com.garnolin.lexunuser.ui.tax;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;

import java.util.List;

public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.ViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder; changes the caller makes to this list
     * appear only after a notify call.
     */
    List<TaxBean> list;
    Activity activity;
    OnItemClickListener onItemClickListener;


    public TaxAdapter(Activity activity, List<TaxBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setData(List<TaxBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TaxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_tax,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaxAdapter.ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getBuyer_name());
        holder.sn.setText(list.get(position).getBuyer_tax());
        // Listeners are set again on each bind because holders are reused, so a recycled row must
        // not report an older position.
        holder.chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
        holder.defaultSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user touches pass this check: the setChecked call below, and state changes
                // on a reused holder, also fire this listener, but the box is not pressed then.
                if (buttonView.isPressed()) {
                    onItemClickListener.onDefaultClick(isChecked,position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onDeleteClick(position);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onEditClick(position);
            }
        });
        // An is_default of 1 checks the box and any other value unchecks it, so a reused holder
        // never keeps the previous row's state.
        if (list.get(position).getIs_default()==1){
            holder.defaultSet.setChecked(true);
        }else {
            holder.defaultSet.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout chose;
        TextView name;
        TextView sn;
        CheckBox defaultSet;
        Button delete;
        Button edit;
        public ViewHolder(View view) {
            super(view);
            name= view.findViewById(R.id.tax_name);
            sn = view.findViewById(R.id.tax_sn);
            defaultSet =view.findViewById(R.id.tax_default);
            delete = view.findViewById(R.id.tax_delete);
            edit =view.findViewById(R.id.tax_edit);
            chose = view.findViewById(R.id.chose);
        }
    }

    public void setOnItem(OnItemClickListener onItem){
        this.onItemClickListener = onItem;
    }

    /**
     * Each callback receives the position captured at bind time; onDefaultClick also receives the
     * box's new checked state.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);

        void onEditClick(int position);

        void onDefaultClick(boolean checked,int position);

        void onDeleteClick(int position);

    }
}
