/*
 * Draws each CommentTagBean as one TextView and leaves all selection logic to the listener. The
 * adapter reads isCheck only to pick colours and to decide which callback a tap fires. A tap never
 * changes a tag's state here. The listener must flip check and call setList for the chip's look to
 * change.
 */
package com.garnolin.lexunuser.ui.general;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;

import java.util.List;

/**
 * The review tags as chips. A tap reports onAddClick or onCloseClick by the tag's check state; the
 * listener changes the state and hands the list back through setList.
 */
public class CommentTabAdapter extends RecyclerView.Adapter<CommentTabAdapter.ViewHolder> {
    private final Activity activity;
    private List<CommentTagBean> list;
    /**
     * Must be set before any tag is tapped, because the click lambda calls it without a null
     * check.
     */
    private OnCheckItemClickListener onCheckItemClickListener;

    public CommentTabAdapter(Activity activity, List<CommentTagBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnCheckItemClickListener(OnCheckItemClickListener onCheckItemClickListener) {
        this.onCheckItemClickListener = onCheckItemClickListener;
    }

    /**
     * Replaces the list reference and rebinds every row. Passing the same list again after
     * changing its flags also redraws the chips, because notifyDataSetChanged rebinds all rows.
     */
    public void setList(List<CommentTagBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycle_comment_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentTagBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // Both branches set both the background and the text colour. A recycled view therefore
        // never keeps the previous row's checked look.
        holder.name.setBackgroundColor(bean.isCheck() ? Color.parseColor("#FF743C") : Color.parseColor("#EEEEEE"));
        holder.name.setTextColor(bean.isCheck() ? Color.WHITE : Color.parseColor("#333333"));
        // bean and position are captured at bind time. The reported index is the one this row was
        // last bound at, which setList keeps current by rebinding everything.
        holder.name.setOnClickListener(v -> {
            if (bean.isCheck()) {
                onCheckItemClickListener.onCloseClick(position);
            } else {
                onCheckItemClickListener.onAddClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tag_name);
        }
    }
}
