/*
 * Shows a list of repair orders, one card each, whose status label, quoted price and three action
 * buttons depend on the order's bigStatus string, its fix_price string and its acceptance and
 * payment fields. onBindViewHolder reads every value from listBeanList at the bound position. It
 * builds a fresh horizontal list of item names for each card and wires the card tap and button
 * taps to the two listeners set from outside. The list reference is shared with the caller and is
 * replaced through setListBeanList, which redraws all rows. Both listeners must be set before the
 * first tap arrives.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

public class RepairListAdapter extends RecyclerView.Adapter<RepairListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so anything the caller does to the same list shows up after
     * the next notify call.
     */
    List<RepairListBean> listBeanList;
    /**
     * Used only to inflate rows and to build the inner layout managers.
     */
    Context activity;

    /**
     * Receives the row position when the card's tagRela area is tapped.
     */
    OnItemClickListener onItemClickListener;
    OnRepairClickListener onRepairClickListener;

    public RepairListAdapter(List<RepairListBean> listBeanList, Context context) {
        this.listBeanList = listBeanList;
        activity = context;
    }

    /**
     * Callbacks for the three action buttons, each given the adapter position of the row whose
     * button was tapped.
     */
    public interface OnRepairClickListener {
        void onCancel(int position);

        void onAccepted(int position);

        void onEvaluate(int position);
    }

    public void setOnRepairClickListener(OnRepairClickListener onRepairClickListener) {
        this.onRepairClickListener = onRepairClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView itself adds the row to parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_repair_list, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Status text and colour are set in two passes: the fix_price check below writes a first
        // value, then the bigStatus chain overwrites it in most states. The first value survives
        // only for bigStatus "2" with a member_goods_status other than 0, 1 or 2. For example,
        // with a price of "120.00" and member_goods_status 5, the label stays "120.00" in orange.
        holder.title.setText(listBeanList.get(position).getGoods_title());
        holder.time.setText("提交时间：" + listBeanList.get(position).getCreated_at());
        holder.fixPrice.setText("¥" + listBeanList.get(position).getFix_price());
        // This is a string comparison, so only exactly "0.00" counts as no quote yet; "0" or "0.0"
        // would be treated as quoted.
        if (listBeanList.get(position).getFix_price().equals("0.00")) {
            if (listBeanList.get(position).getBigStatus().equals("1")) {
                holder.status.setText(listBeanList.get(position).getFix_price() + "待接受");
                holder.status.setTextColor(Color.parseColor("#FF852C"));
            }
        } else {
            holder.status.setText(listBeanList.get(position).getFix_price());
            holder.status.setTextColor(Color.parseColor("#FF852C"));
        }

        // bigStatus "4" and "3" are final states: their label replaces the first pass, and the
        // price and tag5 are hidden.
        if (listBeanList.get(position).getBigStatus().equals("4")) {
            holder.status.setTextColor(Color.parseColor("#999999"));
            holder.status.setText("已取消");
            // Rows are recycled, so views hidden here stay hidden until a later bind reaches the
            // branch that sets them VISIBLE again.
            holder.fixPrice.setVisibility(View.GONE);
            holder.tag5.setVisibility(View.GONE);
        } else if (listBeanList.get(position).getBigStatus().equals("3")) {
            holder.status.setTextColor(Color.parseColor("#4B93FF"));
            holder.status.setText("已完成");
            holder.fixPrice.setVisibility(View.GONE);
            holder.tag5.setVisibility(View.GONE);
        } else if (listBeanList.get(position).getBigStatus().equals("2")) {
            holder.fixPrice.setVisibility(View.GONE);
            holder.tag5.setVisibility(View.GONE);
            // Within bigStatus "2", member_goods_status picks the label. For value 2, pay_status
            // below 3 means unpaid and 3 or more means paid. Any other member_goods_status keeps
            // the first-pass label.
            if (listBeanList.get(position).getMember_goods_status() == 0) {
                holder.status.setText("待揽件");
                holder.status.setTextColor(Color.parseColor("#FF6233"));
            } else if (listBeanList.get(position).getMember_goods_status() == 1) {
                holder.status.setText("维修中");
                holder.status.setTextColor(Color.parseColor("#FF6233"));
            } else if (listBeanList.get(position).getMember_goods_status() == 2 &&
                    listBeanList.get(position).getPay_status() < 3) {
                holder.status.setText("待支付");
                holder.status.setTextColor(Color.parseColor("#FF6233"));
            } else if (listBeanList.get(position).getMember_goods_status() == 2 &&
                    listBeanList.get(position).getPay_status() >= 3) {
                holder.status.setText("已支付");
                holder.status.setTextColor(Color.parseColor("#FF6233"));
            }
        } else {
            // Every bigStatus other than "2", "3" and "4" lands here, including "0" and "1". For
            // example, bigStatus "1" with price "150.00" shows the accept-pending label with the
            // price line visible. A price of "0.00" hides the price line instead.
            if (listBeanList.get(position).getFix_price().equals("0.00")) {
                holder.status.setText("待估价");
                holder.status.setTextColor(Color.parseColor("#FF852C"));
                holder.fixPrice.setVisibility(View.GONE);
                holder.tag5.setVisibility(View.GONE);
            } else {
                holder.status.setText("待接受");
                holder.status.setTextColor(Color.parseColor("#FF852C"));
                holder.fixPrice.setVisibility(View.VISIBLE);
                holder.tag5.setVisibility(View.VISIBLE);
            }
        }

        // Cancel shows for bigStatus "1" or "2", or for "0" once a price other than "0.00" exists.
        // For example, "0" with "0.00" hides it.
        if (listBeanList.get(position).getBigStatus().equals("1") ||
                listBeanList.get(position).getBigStatus().equals("2") ||
                (listBeanList.get(position).getBigStatus().equals("0")
                        && !listBeanList.get(position).getFix_price().equals("0.00"))) {
            holder.cancelRepair.setVisibility(View.VISIBLE);
        } else {
            holder.cancelRepair.setVisibility(View.GONE);
        }

        // Accept shows only when is_accept is 0, bigStatus is "1" or "2", and a price other than
        // "0.00" exists. For example, "2" with is_accept 0 and price "80.00" shows it.
        if (listBeanList.get(position).getIs_accept() == 0 &&
                (listBeanList.get(position).getBigStatus().equals("1") ||
                        listBeanList.get(position).getBigStatus().equals("2"))
                && !listBeanList.get(position).getFix_price().equals("0.00")) {
            holder.acceptedRepair.setVisibility(View.VISIBLE);
        } else {
            holder.acceptedRepair.setVisibility(View.GONE);
        }

        // Evaluate depends on the integer status field, not bigStatus: status 3 with pay_status 3
        // or higher.
        if (listBeanList.get(position).getStatus()==3 &&
                listBeanList.get(position).getPay_status()>=3){
            holder.evaluateRepair.setVisibility(View.VISIBLE);
        }else {
            holder.evaluateRepair.setVisibility(View.GONE);
        }

        // horizontal list of repair item names
        RepairAttrAdapter adapter = new RepairAttrAdapter();
        // A new adapter and layout manager are made on every bind, so nothing from the row this
        // holder showed before carries over.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recycle.setLayoutManager(layoutManager);
        holder.recycle.setAdapter(adapter);

        // item_name holds names joined by underscores, so "a_b" gives two entries, "a" and "b".
        // String.split drops trailing empty parts, and an empty name yields one empty entry.
        String[] name = listBeanList.get(position).getItem_name().split("_");
        adapter.setNewInstance(Arrays.asList(name.clone()));
        // The handlers capture the position at bind time; each bind replaces them, so a recycled
        // holder reports its new row.
        holder.tagRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

        holder.cancelRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRepairClickListener.onCancel(position);
            }
        });

        holder.acceptedRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRepairClickListener.onAccepted(position);
            }
        });

        holder.evaluateRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRepairClickListener.onEvaluate(position);
            }
        });
    }

    /**
     * Replaces the reference and redraws every row. The fragment passes the same list the adapter
     * already holds, so there this acts as a full refresh.
     */
    public void setListBeanList(List<RepairListBean> listBeanList) {
        this.listBeanList = listBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // listBeanList must be non-null from construction on, since its size is read directly
        // here.
        return listBeanList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binds don't search the view
     * tree again. An id missing from the layout leaves its field null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycle;
        TextView title, time, status, fixPrice, tag5;
        RelativeLayout tagRela;
        Button cancelRepair, acceptedRepair, evaluateRepair;

        public ViewHolder(View itemView) {
            super(itemView);
            recycle = itemView.findViewById(R.id.recycle);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            tagRela = itemView.findViewById(R.id.tagRela);
            cancelRepair = itemView.findViewById(R.id.cancelRepair);
            acceptedRepair = itemView.findViewById(R.id.acceptedRepair);
            evaluateRepair = itemView.findViewById(R.id.evaluateRepair);
            fixPrice = itemView.findViewById(R.id.fixPrice);
            tag5 = itemView.findViewById(R.id.tag5);
        }

    }
}
