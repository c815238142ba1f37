/*
 * Shows a list of return requests, one card per ReturnGoodsBean, each with its own nested vertical
 * list of returned goods, a status label, a date and two buttons. onBindViewHolder builds a fresh
 * ReturnChildAdapter and layout manager for the card on every bind. It maps the pair of
 * review_status and status to a label and colour. It also wires the detail and confirm buttons to
 * the host's OnItemClickListener with the card's position. setData swaps in a new list and redraws
 * every card.
 */
package com.garnolin.lexunuser.ui.after_sales;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.service.ReturnChildAdapter;
import com.garnolin.lexunuser.ui.service.ReturnGoodsBean;

import java.util.List;

public class ReturnAdapter extends RecyclerView.Adapter<ReturnAdapter.ViewHolder> {
    List<ReturnGoodsBean> list;
    Activity activity;

    public ReturnAdapter(List<ReturnGoodsBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_return, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new child adapter and layout manager are made on each bind, since a recycled card may
        // have shown another request's goods.
        ReturnChildAdapter returnChildAdapter = new ReturnChildAdapter(list.get(position).getOrder_goods(), activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(returnChildAdapter);
        holder.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this card was bound; setOnItemClick must have
                // been called before a tap.
                onItemClickListener.onReceipt(position);
            }
        });
        // Review status 0 means pending review whatever status holds, and 2 means the review
        // failed. For 1, status splits the case: 0 is approved and awaiting refund, 1 is refunded.
        // Any other pair matches no branch and sets no label here. text1 and text2 get the same
        // strings in every branch.
        if (list.get(position).getReview_status() == 0) {
            holder.status.setText("待审核");
            holder.status.setTextColor(Color.parseColor("#FF8033"));
            holder.text1.setText("待审核");
            holder.text2.setText("审核中");
        } else if (list.get(position).getReview_status() == 1 && list.get(position).getStatus() == 0) {
            holder.status.setText("通过待退款");
            holder.status.setTextColor(Color.parseColor("#49C734"));
            holder.text1.setText("待审核");
            holder.text2.setText("审核中");
        } else if (list.get(position).getReview_status() == 2) {
            holder.status.setText("审核失败");
            holder.status.setTextColor(Color.parseColor("#D34444"));
            holder.text1.setText("待审核");
            holder.text2.setText("审核中");
        } else if (list.get(position).getReview_status() == 1 && list.get(position).getStatus() == 1) {
            holder.status.setText("退款成功");
            holder.status.setTextColor(Color.parseColor("#49C734"));
            holder.text1.setText("待审核");
            holder.text2.setText("审核中");
        }
        // Shows only the first ten characters of created_at; a shorter value makes substring throw
        // StringIndexOutOfBoundsException.
        holder.date.setText(list.get(position).getCreated_at().substring(0, 10));
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Receives both button taps for every card; only one listener is kept, and a later
     * setOnItemClick replaces it.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the given list itself as the backing list, with no copy, and redraws all cards.
     */
    public void setData(List<ReturnGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView status, date;
        RecyclerView recyclerView;
        TextView text1, text2;
        Button detail, sure;

        public ViewHolder(View view) {
            super(view);
            status = (TextView) view.findViewById(R.id.return_status);
            date = (TextView) view.findViewById(R.id.return_date);
            recyclerView = (RecyclerView) view.findViewById(R.id.return_recycle);
            text1 = (TextView) view.findViewById(R.id.return_text_1);
            text2 = (TextView) view.findViewById(R.id.return_text_2);
            detail = (Button) view.findViewById(R.id.return_detail);
            sure = (Button) view.findViewById(R.id.return_sure);
        }
    }

    /**
     * onItemClick comes from the detail button and onReceipt from the confirm button, each with
     * the card's position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onReceipt(int position);
    }
}
