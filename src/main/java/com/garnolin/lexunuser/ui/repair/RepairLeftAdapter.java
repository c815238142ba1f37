/*
 * Renders subcategory rows as text labels whose look follows each item's check flag. The checked
 * row is blue and disabled, with the selected background and left icon; the other rows are black
 * and clickable. A tap on an unchecked row reports its position through onAddClick. The listener
 * decides what becomes checked and redraws the rows through setData.
 */
package com.garnolin.lexunuser.ui.repair;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.old_phone.OldGoodsListBean;

import java.util.List;

public class RepairLeftAdapter extends RecyclerView.Adapter<RepairLeftAdapter.ViewHolder> {

    List<OldGoodsListBean.ChildrenBeanX> list;
    OnItemClickListener onItemClickListener;
    Activity activity;

    public RepairLeftAdapter(List<OldGoodsListBean.ChildrenBeanX> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Swaps the list reference and redraws every row; callers may pass the same instance after
     * changing its flags.
     */
    public void setData(List<OldGoodsListBean.ChildrenBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_repair_classify_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RepairLeftAdapter.ViewHolder holder, final int position) {
        holder.checkBox.setText(list.get(position).getTitle());
        if (list.get(position).isCheck()) {
            holder.checkBox.setSelected(true);
            // Disabling the checked row keeps taps on it from reaching the click listener, so
            // tapping the current item again sends nothing.
            holder.checkBox.setEnabled(false);
            holder.checkBox.setTextColor(Color.parseColor("#3889FE"));
            holder.checkBox.setBackground(activity.getDrawable(R.drawable.shape_repaire_goods_true));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_repair_1);
            // Bounds span x 40 to 50 at the icon's minimum height; setCompoundDrawables uses these
            // bounds as given, unlike the WithIntrinsicBounds variant.
            drawable.setBounds(40, 0, 50, drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable, null, null, null);//只放左边
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.class_tag_1);
            drawable.setBounds(40, 0, 50, drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable, null, null, null);//只放左边
            holder.checkBox.setSelected(false);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setBackground(activity.getDrawable(R.drawable.shape_repaire_goods_false));
            holder.checkBox.setTextColor(Color.parseColor("#000000"));
        }
        // The flag is set per bind from the item's check state. On an unchecked row the first tap
        // flips it to true and calls onAddClick. A second tap before a rebind only flips it back
        // without a call, and a third calls again.
        final boolean[] flag = {list.get(position).isCheck()};
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag[0]) {
                    flag[0] = false;
                } else {
                    flag[0] = true;
                    // onItemClickListener must be set before the first tap on an unchecked row;
                    // position is the one captured at bind time.
                    onItemClickListener.onAddClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.left_text);
        }
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onAddClick(int position);

        void onCloseClick(int position);
    }

}
