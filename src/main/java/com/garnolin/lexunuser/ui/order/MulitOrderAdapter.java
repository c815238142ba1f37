/*
 * Renders a list of orders. Each row shows the creation time, an item count and a money total
 * summed over the order's goods, a nested vertical list of those goods, and a status label with
 * the action buttons that status allows. The status string from getBig_status selects one of five
 * cases. Any other value leaves the label, color and button visibility that the recycled row
 * showed for an earlier order. Every tap in a row, including a tap on a nested goods item, goes to
 * one OnItemClickListener with that order's position; for buttons, the view id picks which
 * callback runs.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;

import java.text.DecimalFormat;
import java.util.List;

public class MulitOrderAdapter extends RecyclerView.Adapter<MulitOrderAdapter.CompleteViewHolder> {
    Activity activity;
    List<OrderBean.ListBean> list;
    /**
     * The click handlers call this listener without a null check, so it must not be null.
     */
    OnItemClickListener onItemClickListener;

    public MulitOrderAdapter(Activity activity, List<OrderBean.ListBean> list, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
        this.list = list;
    }

    @Override
    public CompleteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CompleteViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycle_order_not_pay, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CompleteViewHolder viewHolder, int position) {
        OrderBean.ListBean listBean = list.get(position);
        // The goods list must not be null, since the loop below iterates over it; an order with no
        // goods shows a count of 0 and a total of 0.00.
        List<OrderBean.ListBean.OrderGoodsBean> order_goods = list.get(position).getOrder_goods();
        int totalNum = 0;
        double totalMoney = 0.00;
        for (OrderBean.ListBean.OrderGoodsBean orderGoodsBean : order_goods
        ) {
            totalNum += orderGoodsBean.getNum();
            // Each total_price is text parsed by Double.valueOf, so a null value or non-numeric
            // text throws and stops the bind. For example, goods with num 2 and price "10.50" plus
            // num 1 and price "5" give a count of 3 and a total of 15.5.
            totalMoney += Double.valueOf(orderGoodsBean.getTotal_price());
        }
        // Always prints two decimals with no grouping separators, so 15.5 prints as 15.50, 1234.5
        // as 1234.50, and zero as 0.00.
        DecimalFormat df = new DecimalFormat("#######0.00");
        viewHolder.time.setText(list.get(position).getCreated_at());
        // The summary joins the summed item count with the formatted total after a currency sign.
        viewHolder.total.setText("共" + totalNum + "件商品  合计：¥" + df.format(totalMoney));
        // A new child adapter and layout manager are created on every bind, including for recycled
        // rows, and they replace the ones set before.
        OrderChildAdapter childAdapter = new OrderChildAdapter(list.get(position).getOrder_goods(), activity);
        childAdapter.setOnItemClickListener(new com.garnolin.lexunuser.util.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                onItemClickListener.onItemClick(position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.setAdapter(childAdapter);
        // A switch on a String compares with equals and throws NullPointerException when the value
        // is null, so getBig_status must not return null.
        switch (list.get(position).getBig_status()) {
            // Cases "0" and "3" set the same label and color; only case "3" shows the confirm
            // button.
            case "0":
                viewHolder.status.setText("待收货");
                viewHolder.status.setTextColor(Color.parseColor("#FF8033"));
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.cancel.setVisibility(View.GONE);
                viewHolder.evaluate.setVisibility(View.GONE);
                viewHolder.sure.setVisibility(View.GONE);
                break;
            // This is the only status that shows the pay and cancel buttons.
            case "2":
                viewHolder.status.setText("待付款");
                viewHolder.status.setTextColor(Color.parseColor("#39A4F6"));
                viewHolder.pay.setVisibility(View.VISIBLE);
                viewHolder.cancel.setVisibility(View.VISIBLE);
                viewHolder.evaluate.setVisibility(View.GONE);
                viewHolder.sure.setVisibility(View.GONE);
                break;
            case "3":
                viewHolder.status.setText("待收货");
                viewHolder.status.setTextColor(Color.parseColor("#FF8033"));
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.cancel.setVisibility(View.GONE);
                viewHolder.evaluate.setVisibility(View.GONE);
                viewHolder.sure.setVisibility(View.VISIBLE);
                break;
            case "4":
                viewHolder.status.setText("已完成");
                viewHolder.status.setTextColor(Color.parseColor("#49C734"));
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.cancel.setVisibility(View.GONE);
                // Once an order is complete, the evaluate button shows only while comment_status
                // is 0.
                if (listBean.getComment_status() == 0) {
                    viewHolder.evaluate.setVisibility(View.VISIBLE);
                } else viewHolder.evaluate.setVisibility(View.GONE);
                viewHolder.sure.setVisibility(View.GONE);
                break;
            // A cancelled order shows no action buttons.
            case "5":
                viewHolder.status.setText("已取消");
                viewHolder.status.setTextColor(Color.parseColor("#999999"));
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.cancel.setVisibility(View.GONE);
                viewHolder.evaluate.setVisibility(View.GONE);
                viewHolder.sure.setVisibility(View.GONE);
                break;
        }
        // One listener serves all five views and picks the callback from the id of the view that
        // was tapped.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // A tap on the row's detail area reports the same onItemClick as a tap on a
                    // nested goods item.
                    case R.id.order_to_detail:
                        onItemClickListener.onItemClick(position);
                        break;
                    case R.id.order_pay:
                        onItemClickListener.onPayClick(position);
                        break;
                    case R.id.order_cancel:
                        onItemClickListener.onCancelClick(position);
                        break;
                    case R.id.order_sure:
                        onItemClickListener.onSureClick(position);
                        break;
                    case R.id.order_evaluate:
                        onItemClickListener.onEvaluateClick(position);
                        break;
                }
            }
        };
        // Listeners are attached even to hidden buttons; a view set to GONE is not drawn and
        // receives no taps.
        viewHolder.sure.setOnClickListener(clickListener);
        viewHolder.pay.setOnClickListener(clickListener);
        viewHolder.cancel.setOnClickListener(clickListener);
        viewHolder.evaluate.setOnClickListener(clickListener);
        viewHolder.toDetail.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CompleteViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView time;
        Button pay;
        Button cancel;
        Button sure;
        Button evaluate;
        TextView total;
        TextView status;
        LinearLayout toDetail;

        public CompleteViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.order_time);
            recyclerView = itemView.findViewById(R.id.order_recycle);
            total = itemView.findViewById(R.id.total);
            pay = itemView.findViewById(R.id.order_pay);
            cancel = itemView.findViewById(R.id.order_cancel);
            sure = itemView.findViewById(R.id.order_sure);
            status = itemView.findViewById(R.id.order_status);
            toDetail = itemView.findViewById(R.id.order_to_detail);
            evaluate = itemView.findViewById(R.id.order_evaluate);
        }
    }

    /**
     * Keeps the passed reference without copying it and redraws every row.
     */
    public void setData(List<OrderBean.ListBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Each callback receives the position of the order row in the list last given to the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onPayClick(int position);

        void onCancelClick(int position);

        void onSureClick(int position);

        void onEvaluateClick(int position);
    }
}
