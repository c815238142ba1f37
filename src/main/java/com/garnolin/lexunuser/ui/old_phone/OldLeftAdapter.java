/*
 * Shows a list of category titles, one TextView per row, styled by each item's check flag. A
 * checked row is disabled, has green text and the "true" background; an unchecked row is enabled,
 * has black text and the "false" background. The screen swaps the list through setData and gets
 * taps through the listener passed to setOnItemClick. A tap on a row whose local flag is false
 * reports that row's position to onAddClick.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;

import java.util.List;

public class OldLeftAdapter extends RecyclerView.Adapter<OldLeftAdapter.ViewHolder> {


    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so it must be
     * non-null before the first layout pass.
     */
    List<OldGoodsListBean.ChildrenBeanX> list;
    /**
     * setOnItemClick must be called before any row is tapped, because the click handler calls this
     * listener directly.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Used as the inflater context and to load every row drawable and background.
     */
    Activity activity;

    public OldLeftAdapter(List<OldGoodsListBean.ChildrenBeanX> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setData(List<OldGoodsListBean.ChildrenBeanX> list) {
        this.list = list;

        // The redraw is asked for together with the new list, so the list never lays out rows
        // that its count no longer has.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_left_classify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.checkBox.setText(list.get(position).getTitle());


        // Both branches set the same properties because rows are recycled: a holder last bound to
        // a checked item would otherwise keep its disabled state, green text and icon.
        if (list.get(position).isCheck()) {
            holder.checkBox.setEnabled(false);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_old_1);
            // The icon box runs from x=40 to x=50, so it is 10 pixels wide and as tall as the
            // drawable's minimum height; setCompoundDrawables uses the bounds already on the
            // drawable, so they must be set before that call.
            drawable.setBounds( 40, 0, 50, drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable,null,null,null);
            holder.checkBox.setBackground(activity.getDrawable(R.drawable.shape_old_goods_true));
            holder.checkBox.setTextColor(Color.parseColor("#3CC36F"));
        } else {

            Drawable drawable = activity.getResources().getDrawable(R.drawable.class_tag_1);
            drawable.setBounds( 40, 0, 50, drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable,null,null,null);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setTextColor(Color.parseColor("#000000"));
            holder.checkBox.setBackground(activity.getDrawable(R.drawable.shape_old_goods_false));
        }

        // A one-element array lets the anonymous listener flip a value captured at bind time; it
        // starts from the item's flag and is never written back to the item.
        boolean check[] = {list.get(position).isCheck()};

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a false-to-true change calls onAddClick. With the flag starting false, the
                // first tap reports the position, the second only clears the flag and the third
                // reports it again.
                if (check[0] == true) {
                    check[0] = false;

                } else {
                    check[0] = true;
                    // position is the index given to this bind, not looked up again at click time.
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.left_text);
        }
    }


    /**
     * Callback for row taps; of its two methods, this adapter calls only onAddClick.
     */
    public interface OnItemClickListener {

        void onAddClick(int position);

        void onCloseClick(int position);


    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
