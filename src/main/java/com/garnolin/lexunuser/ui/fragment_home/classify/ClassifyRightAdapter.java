/*
 * Shows the right-hand panel: one row per category with a title and a nested three-column grid of
 * its children. Each bind builds a new ClassRightChilAdapter for the row's children. Taps on its
 * cells are forwarded, together with the row's index and bean, to the OnItemClickListener given to
 * setOnItemClick. setData replaces the list and redraws all rows.
 */
package com.garnolin.lexunuser.ui.fragment_home.classify;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.TopItemDecoration;

import java.util.List;

public class ClassifyRightAdapter extends RecyclerView.Adapter<ClassifyRightAdapter.ViewHolder> {
    List<ClassBean.ChildrenBeanX>list;
    Activity activity;
    OnItemClickListener onItemClickListener;

    public ClassifyRightAdapter(List<ClassBean.ChildrenBeanX> list, Activity activity) {
        this.list = list;
        this.activity=activity;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.recycle_right_class,parent,false);
        return new ViewHolder(view);
    }

    public void  setData(List<ClassBean.ChildrenBeanX> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        // A new child adapter per bind means a recycled holder never keeps a previous row's cells
        // or click forwarding.
        ClassRightChilAdapter chilAdapter=new ClassRightChilAdapter(activity,list.get(position).getChildren());
        // Three cells per grid line; for example, seven children fill lines of 3, 3 and 1.
        GridLayoutManager layoutManager=new GridLayoutManager(activity,3);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(chilAdapter);
        // Checking the count keeps a recycled holder's grid from gaining one more decoration on
        // every bind.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new TopItemDecoration(10));
        }
            // Passes child taps upward with both indexes: position is the outer row, childPosition
            // is the cell in its grid.
            chilAdapter.setOnChildClick(new ClassRightChilAdapter.OnChildItemClick() {
                @Override
                public void onChildClick(int childPosition, ClassBean.ChildrenBeanX.ChildrenBean childrenBean) {
                    // The outer listener field is read when a cell is tapped, not at bind time. So
                    // it must be set before any tap, and a later setOnItemClick also applies to
                    // rows already shown.
                    onItemClickListener.onItemClick(position,childPosition,list.get(position),childrenBean);
                }
            });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        RecyclerView recyclerView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.right_title);
            recyclerView=itemView.findViewById(R.id.right_recycle);

        }
    }

    /**
     * Callers get the outer index and bean plus the cell index and bean, enough to act without
     * indexing either list again.
     */
    public interface OnItemClickListener {
        void onItemClick(int groupPosition,int childPosition,ClassBean.ChildrenBeanX classBean, ClassBean.ChildrenBeanX.ChildrenBean childrenBean);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }


}
