/*
 * Shows one row per attribute group: the group's name as a title and a nested list of its options,
 * laid out by a flow layout manager. The child adapter reports a click with only the option's
 * position. Each row wraps it with its own row position and forwards both to the listener given to
 * setOnParentClick, which must be set before any option is toggled.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.flowlayout.FlowLayoutManager;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;

import java.util.List;

public class OldItemAdapter extends RecyclerView.Adapter<OldItemAdapter.ViewHolder> {
    List<OldInfoDetailBean.AttrItemArrBean>listBeans;
    Activity activity;
    OnParentTwiceClickListener onParentClick;

    public OldItemAdapter(List<OldInfoDetailBean.AttrItemArrBean> listBeans, Activity activity) {
        this.listBeans = listBeans;
        this.activity = activity;
    }

    /**
     * Replaces the list reference and redraws every row; the activity passes in the same list it
     * gave the constructor.
     */
    public void setListBeans(List<OldInfoDetailBean.AttrItemArrBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public void setOnParentClick(OnParentTwiceClickListener onParentClick) {
        this.onParentClick = onParentClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_old_attr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  final int position) {
        holder.attrTitle.setText(listBeans.get(position).getName());
        OldItemChildAdapter childAdapter =new OldItemChildAdapter(listBeans.get(position).getItemArr(),activity);
        childAdapter.setOnItemClickListener(new OnCheckItemClickListener() {
            @Override
            public void onAddClick(int childPosition) {
                // position is the row index captured at bind time. For example, checking the third
                // option in row 1 calls onAddClick(1, 2).
                onParentClick.onAddClick(position,childPosition);
            }

            @Override
            public void onCloseClick(int childPosition) {
                onParentClick.onCloseClick(position,childPosition);
            }
        });
        FlowLayoutManager flowLayoutManager=new FlowLayoutManager();
        holder.childRecycle.setAdapter(childAdapter);
        holder.childRecycle.setLayoutManager(flowLayoutManager);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView attrTitle;
        RecyclerView childRecycle;
        public ViewHolder(View itemView) {
            super(itemView);
            childRecycle=itemView.findViewById(R.id.childRecycle);
            attrTitle=itemView.findViewById(R.id.attrTile);
        }
    }
    /**
     * Receives the row index and the option index for a check or an uncheck.
     */
    public interface OnParentTwiceClickListener {
        void onAddClick(int parentPosition,int position);

        void onCloseClick(int parentPosition,int position);
    }
}
