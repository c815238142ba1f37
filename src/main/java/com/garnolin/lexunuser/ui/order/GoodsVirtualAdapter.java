/*
 * Shows LocalVirtaulBean entries as selectable text chips in a RecyclerView. Each entry's name is
 * rendered as HTML, and its check flag picks the text color and the background drawable. A tap
 * does not change the flag here: it is passed to an OnCheckItemClickListener as onAddClick for an
 * unchecked entry or onCloseClick for a checked one. The chip's look changes only after the caller
 * updates the flag and redraws, for example through setList.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;

import java.util.List;

public class GoodsVirtualAdapter extends RecyclerView.Adapter<GoodsVirtualAdapter.ViewHolder> {
    Activity activity;
    /**
     * The click handler calls this listener without a null check, so it must be set before the
     * first tap.
     */
    OnCheckItemClickListener onItemClickListener;
    List<LocalVirtaulBean> list;

    public void setOnItemClickListener(OnCheckItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public GoodsVirtualAdapter(Activity activity, List<LocalVirtaulBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_goods_virtual, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the new reference and redraws every row; the previous list is left as it was.
     */
    public void setList(List<LocalVirtaulBean> virtaulList) {
        this.list = virtaulList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The name is parsed as HTML, so any tags in it are rendered rather than shown as text.
        viewHolder.content.setText(Html.fromHtml(list.get(position).getName()));
        // The flag is read once per bind and captured by the click handler. A flag changed without
        // a rebind still sends the callback chosen at bind time, together with the position passed
        // to this call.
        boolean localCheck = list.get(position).isCheck();
        if (localCheck) {
            viewHolder.content.setTextColor(Color.parseColor("#FF6233"));
            viewHolder.content.setBackground(activity.getDrawable(R.drawable.shape_goods_true));
        } else {
            viewHolder.content.setTextColor(Color.parseColor("#000000"));
            viewHolder.content.setBackground(activity.getDrawable(R.drawable.shape_goods_false));
        }
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!localCheck) {
                    onItemClickListener.onAddClick(position);
                } else onItemClickListener.onCloseClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor or to setList must not be null, since its size is read
        // here.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }
}
