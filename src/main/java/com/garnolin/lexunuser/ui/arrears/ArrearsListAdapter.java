/*
 * Shows arrears records as cards with the member's avatar and name, the salesperson, the creation
 * time and the money. Each card also holds a nested list of the order's goods and a submit button.
 * For a record with an order, each bind builds a fresh ArrearsGoodsAdapter. Its goods taps are
 * forwarded through OnTwiceItemClickListener as a pair of card position and goods position. Submit
 * taps go through OnSubmitClickListener with the card position. The list field is read on every
 * bind and replaced by setData.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.OnTwiceItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ArrearsListAdapter extends RecyclerView.Adapter<ArrearsListAdapter.ViewHolder> {
    List<ArrearsDetailBean> listBeanList;
    Activity activity;

    public ArrearsListAdapter(List<ArrearsDetailBean> listBeanList, Activity activity) {
        this.listBeanList = listBeanList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_arrears, parent, false);
        return new ViewHolder(view);
    }

    OnTwiceItemClickListener onTwiceItemClickListener;

    public void setOnTwiceItemClickListener(OnTwiceItemClickListener onTwiceItemClickListener) {
        this.onTwiceItemClickListener = onTwiceItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The avatar path is appended to a fixed host prefix; member and staff are dereferenced
        // directly, so each record needs both.
        Glide.with(activity).load("http://assets.example" + listBeanList.get(position).getMember().getThumb()).into(holder.head);
        holder.name.setText(listBeanList.get(position).getMember().getName());
        holder.person.setText("销售人员：" + listBeanList.get(position).getStaff().getName());
        holder.time.setText(listBeanList.get(position).getCreated_at());
        holder.price.setText(listBeanList.get(position).getMoney());

        // Rows without an order show no goods and no submit button; a recycled row drops those
        // of the record it showed before.
        if (listBeanList.get(position).getOrder()==null){
            holder.recyclerView.setAdapter(null);
            holder.submit.setVisibility(View.GONE);
            return;
        }

        // Each bind makes a new goods adapter and layout manager for this card's goods, replacing
        // those of any record the holder showed before.
        ArrearsGoodsAdapter arrearsGoodsAdapter = new ArrearsGoodsAdapter(listBeanList.get(position).getOrder().getOrder_goods(), activity);
        arrearsGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
                // The callback gets the card position captured at this bind and the goods position
                // the inner adapter reports; setOnTwiceItemClickListener must have been called
                // before a goods tap.
                onTwiceItemClickListener.onItemClick(position, item);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(arrearsGoodsAdapter);


        // Submit shows only for status 0; both branches set the visibility because the holder may
        // have been hidden or shown for another record.
        if (listBeanList.get(position).getStatus() == 0) {
            holder.submit.setVisibility(View.VISIBLE);
        } else {
            holder.submit.setVisibility(View.GONE);
        }
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the card position from this bind; setOnSubmitClickListener must have been
                // called before the button is tapped.
                onSubmitClickListener.onSubmitClick(position);
            }
        });
    }

    OnSubmitClickListener onSubmitClickListener;

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    @Override
    public int getItemCount() {
        return listBeanList.size();
    }

    /**
     * Uses the given list as is, with no copy, and redraws every card.
     */
    public void setData(List<ArrearsDetailBean> listBeanList) {
        this.listBeanList = listBeanList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView head;
        TextView name, time, person,price;
        RecyclerView recyclerView;
        Button submit;

        public ViewHolder(View view) {
            super(view);
            head = (CircleImageView) view.findViewById(R.id.head);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            person = (TextView) view.findViewById(R.id.person);
            price = (TextView) view.findViewById(R.id.price);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
            submit = (Button) view.findViewById(R.id.submit);
        }
    }

    public interface OnSubmitClickListener {
        void onSubmitClick(int position);
    }
}
