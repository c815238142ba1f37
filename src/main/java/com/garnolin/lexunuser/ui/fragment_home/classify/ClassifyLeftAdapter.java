/*
 * Draws the left column of categories as text rows and reports taps on rows that are not selected.
 * Each bind styles the row from its bean's check flag. A selected row gets orange text, the
 * class_tag marker, and is disabled. Other rows get black text, class_tag_1, and stay enabled. The
 * listener set with setOnItemClick gets only the position; this adapter never changes the beans'
 * flags itself.
 */
package com.garnolin.lexunuser.ui.fragment_home.classify;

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

public class ClassifyLeftAdapter extends RecyclerView.Adapter<ClassifyLeftAdapter.ViewHolder> {
    List<ClassBean> list;
    Activity activity;
    OnItemClickListener onItemClickListener;

    public ClassifyLeftAdapter(List<ClassBean> list, Activity activity) {
        this.list = list;
        this.activity=activity;
    }

    /**
     * Only swaps the list reference. Rows redraw on a later notify call, so callers need to send
     * one after this.
     */
    public void setData(List<ClassBean> list){
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.recycle_left_classify,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.checkBox.setText(list.get(position).getTitle());

        if (list.get(position).isCheck()){
            holder.checkBox.setSelected(true);
            // A disabled view does not deliver clicks, so tapping the current category does
            // nothing.
            holder.checkBox.setEnabled(false);

            Drawable drawable=activity.getResources().getDrawable(R.drawable.class_tag);

            // The marker is given a 10-pixel-wide box from x 30 to 40 at its minimum height.
            // setCompoundDrawables draws with the bounds already set, so without this step the
            // marker would have no size.
            drawable.setBounds(30, 0, 40, drawable.getMinimumHeight());

            holder.checkBox.setCompoundDrawables(drawable,null,null,null);
            holder.checkBox.setBackground(activity.getDrawable(R.drawable.shape_left));
            holder.checkBox.setTextColor(Color.parseColor("#FF6233"));


        }else {
            Drawable drawable=activity.getResources().getDrawable(R.drawable.class_tag_1);

            drawable.setBounds(30, 0, 40, drawable.getMinimumHeight());

            holder.checkBox.setCompoundDrawables(drawable,null,null,null);
            holder.checkBox.setSelected(false);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setBackground(activity.getDrawable(R.drawable.shape_left_1));
            holder.checkBox.setTextColor(Color.parseColor("#000000"));
        }
        // Starts from the bean's flag. A tap while false sets it true and calls onAddClick. A tap
        // while true only resets it to false, so on one bound row every other tap is silent until
        // the row is rebound.
        final boolean[] checked = {list.get(position).isCheck()};
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked[0]){
                    checked[0]=false;

                }else {
                    checked[0]=true;
                    onItemClickListener.onAddClick(position);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
       TextView checkBox;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.left_text);

        }
    }


    /**
     * Receives the index, into the current list, of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onAddClick(int position);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
}
