/*
 * Shows the list of trade-in requests with one row per OldPhoneListBean. Each row has a status
 * label and color chosen from bigStatus, action buttons shown by status, accept flag and presence
 * of a pre-price, and a horizontal strip of tags split from item_name on underscores. Row and tag
 * taps go to onItemClickListener, and the three action buttons go to onOldClickListener, each with
 * the row position. Both listeners must be set before any row is tapped, because every click calls
 * its listener directly.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

public class OldPhoneListAdapter extends RecyclerView.Adapter<OldPhoneListAdapter.ViewHolder> {

    /**
     * Read on every bind and count; setListBeanList swaps it and redraws every row.
     */
    List<OldPhoneListBean> listBeanList;
    Activity activity;
    OnItemClickListener onItemClickListener;
    OnOldClickListener onOldClickListener;

    public void setOnOldClickListener(OnOldClickListener onOldClickListener) {
        this.onOldClickListener = onOldClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_old_list, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(listBeanList.get(position).getGoods_title());
        holder.time.setText("提交时间：" + listBeanList.get(position).getCreated_at());
        // A bigStatus outside "1" to "4" leaves the status text and color from whatever row this
        // holder showed before.
        if (listBeanList.get(position).getBigStatus().equals("1")) {
            holder.status.setText("待评估");
            holder.status.setTextColor(Color.parseColor("#FF852C"));
            holder.cancel.setVisibility(View.VISIBLE);
            holder.notAccepted.setVisibility(View.GONE);
            holder.accepted.setVisibility(View.GONE);
        } else if (listBeanList.get(position).getBigStatus().equals("2")) {
            // An is_accept other than 0 or 1 keeps the previous status text while the color still
            // changes.
            if (listBeanList.get(position).getIs_accept() == 0) {
                holder.status.setText("已估价");
            } else if (listBeanList.get(position).getIs_accept() == 1) {
                holder.status.setText("待揽件");
            }
            holder.status.setTextColor(Color.parseColor("#FF6233"));
            holder.cancel.setVisibility(View.GONE);
            holder.accepted.setVisibility(View.VISIBLE);
        } else if (listBeanList.get(position).getBigStatus().equals("3")) {
            holder.status.setText("已完成");
            holder.status.setTextColor(Color.parseColor("#4B93FF"));
            holder.cancel.setVisibility(View.GONE);
            holder.notAccepted.setVisibility(View.GONE);
            holder.accepted.setVisibility(View.GONE);
        } else if (listBeanList.get(position).getBigStatus().equals("4")) {
            holder.status.setText("已取消");
            holder.status.setTextColor(Color.parseColor("#999999"));
            holder.cancel.setVisibility(View.GONE);
            holder.notAccepted.setVisibility(View.GONE);
            holder.accepted.setVisibility(View.GONE);
        }
        // For example, status "2" with is_accept 0 and a pre-price shows notAccepted and accepted
        // and hides cancel.
        if (!listBeanList.get(position).getBigStatus().equals("4") && listBeanList.get(position).getIs_accept() == 0 && listBeanList.get(position).getPre_price() != null) {
            holder.notAccepted.setVisibility(View.VISIBLE);
        } else {
            holder.notAccepted.setVisibility(View.GONE);
        }
        // The accepted button also needs status "2": status "1" with is_accept 0 and a pre-price
        // shows notAccepted but not accepted.
        if (!listBeanList.get(position).getBigStatus().equals("4") && listBeanList.get(position).getIs_accept() == 0 && listBeanList.get(position).getPre_price() != null && listBeanList.get(position).getBigStatus().equals("2")) {
            holder.accepted.setVisibility(View.VISIBLE);
        } else {
            holder.accepted.setVisibility(View.GONE);
        }
        // Cancel shows only while no pre-price exists; status "1" with is_accept 0 and no price
        // shows cancel alone.
        if (!listBeanList.get(position).getBigStatus().equals("4") && listBeanList.get(position).getIs_accept() == 0 && listBeanList.get(position).getPre_price() == null) {
            holder.cancel.setVisibility(View.VISIBLE);
        } else {
            holder.cancel.setVisibility(View.GONE);
        }
        // A new tag adapter and layout manager are built on every bind and replace the holder's
        // previous ones.
        StringAdapter stringAdapter = new StringAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recycle.setLayoutManager(linearLayoutManager);
        holder.recycle.setAdapter(stringAdapter);
        // "a_b_c" gives three tags, and a name without "_" gives one; Arrays.asList returns a
        // fixed-size list.
        List<String> stringList = Arrays.asList(listBeanList.get(position).getItem_name().split("_"));
        stringAdapter.setNewInstance(stringList);
        // A tap on any tag opens the whole list item
        stringAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int tagPosition) {
                // All these listeners capture the bind-time position rather than reading it when
                // the tap happens.
                onItemClickListener.onItemClick(position);
            }
        });
        holder.tagRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
        holder.notAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOldClickListener.onNotAccepted(position);
            }
        });
        holder.accepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOldClickListener.onAccepted(position);
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOldClickListener.onAssess(position);
            }
        });
    }

    /**
     * onAssess is fired by the cancel button, onNotAccepted and onAccepted by the buttons of the
     * same names.
     */
    public interface OnOldClickListener {
        void onNotAccepted(int position);

        void onAccepted(int position);

        void onAssess(int position);
    }

    /**
     * The activity inflates rows and builds the tag strips' layout managers.
     */
    public OldPhoneListAdapter(List<OldPhoneListBean> listBeanList, Activity activity) {
        this.listBeanList = listBeanList;
        this.activity = activity;
    }

    public void setListBeanList(List<OldPhoneListBean> listBeanList) {
        this.listBeanList = listBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listBeanList.size();
    }


    /**
     * Finds the row's views once per holder; every id must exist in recycle_old_list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycle;
        TextView title;
        TextView time;
        TextView status;
        RelativeLayout tagRela;

        TextView notAccepted;
        TextView accepted;
        TextView cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            recycle = itemView.findViewById(R.id.recycle);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            tagRela = itemView.findViewById(R.id.tagRela);

            notAccepted = itemView.findViewById(R.id.notAccepted);
            accepted = itemView.findViewById(R.id.accepted);
            cancel = itemView.findViewById(R.id.cancel);

        }
    }
}
