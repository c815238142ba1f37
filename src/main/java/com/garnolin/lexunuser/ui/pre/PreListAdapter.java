/*
 * Binds pre-order records into recycle_order_not_get rows. cancel_status and pay_status decide the
 * status text, its color, the total label and which pay button is visible. Taps on the pay buttons
 * go, with the row position, to the OnPreListener set through setOnPreListener. setData swaps the
 * list and redraws every row. The goods thumbnail and title are read from getGoods_base.
 */
package com.garnolin.lexunuser.ui.pre;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import java.util.List;

public class PreListAdapter extends RecyclerView.Adapter<PreListAdapter.ViewHolder> {
    List<PreListBean> list;
    Activity activity;
    OnPreListener onPreListener;

    public void setOnPreListener(OnPreListener onPreListener) {
        this.onPreListener = onPreListener;
    }

    public PreListAdapter(Activity activity, List<PreListBean> list) {
        this.activity = activity;
        this.list = list;
    }


    @Override
    public PreListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_order_not_get,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreListAdapter.ViewHolder holder, int position) {
        // Status and visible pay button depend on cancel and pay status
        if (list.get(position).getCancel_status()==1&&list.get(position).getPay_status()==0){
            holder.status.setText("待付定金");
            holder.status.setTextColor(Color.parseColor("#39A4F6"));
            holder.payDeposit.setVisibility(View.VISIBLE);
            holder.payBalance.setVisibility(View.GONE);
            holder.tag4.setText("合计定金:");
        }else if (list.get(position).getCancel_status()==1&&list.get(position).getPay_status()==1){
            holder.status.setTextColor(Color.parseColor("#FF8033"));
            holder.status.setText("支付中");
            holder.payDeposit.setVisibility(View.GONE);
            holder.payBalance.setVisibility(View.GONE);
            holder.tag4.setText("合计 :");
        }else if (list.get(position).getCancel_status()==1&&list.get(position).getPay_status()==2){
            holder.status.setTextColor(Color.parseColor("#FF8033"));
            holder.status.setText("待付尾款");
            holder.payDeposit.setVisibility(View.GONE);
            holder.payBalance.setVisibility(View.VISIBLE);
            holder.tag4.setText("合计尾款:");
        }else if (list.get(position).getCancel_status()!=1){
            holder.status.setTextColor(Color.parseColor("#49C734"));
            holder.status.setText("已取消");
            holder.payDeposit.setVisibility(View.GONE);
            holder.payBalance.setVisibility(View.GONE);
            holder.tag4.setText("合计:");
        }
        // One listener serves both buttons and dispatches on the view id. onPreListener must be
        // set before any tap, because it is called without a null check.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.payDeposit:
                        // position is the value captured when the row was bound.
                        onPreListener.onPayDeposit(position);
                        break;
                    case R.id.payBalance:
                        onPreListener.onPayBalance(position);
                        break;
                }
            }
        };

        holder.payBalance.setOnClickListener(onClickListener);
        holder.payDeposit.setOnClickListener(onClickListener);

        // These produce "单定金:" followed by the deposit, and "单价:" followed by the unit price.
        holder.singlePre.setText("单定金"+":"+list.get(position).getDingjin());
        holder.singlePrice.setText("单价"+":"+list.get(position).getPrice());
        // Appending "" makes a String, so setText shows the value as text. If an int were passed
        // directly, setText would read it as a string resource id.
        holder.total.setText(list.get(position).getTotal_price()+"");
        holder.time.setText(list.get(position).getCreated_at());
        // The URL is the same fixed host prefix followed directly by the thumb path.
        Glide.with(activity).load("http://images.example"+list.get(position).getGoods_base().getThumb()).into(holder.preImage);
        holder.preName.setText(list.get(position).getGoods_base().getTitle());
        // Underscores are stripped from the item name before display.
        holder.preItem.setText(list.get(position).getItem_name().replace("_",""));
        holder.prePrice.setText(list.get(position).getPrice()+"");

    }

    public void setData(List<PreListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches every child view of the row once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView time, total,singlePre,tag4,prePrice,singlePrice,status,preItem,preName;
        Button payDeposit,payBalance;
        ImageView preImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.order_time);
            total = itemView.findViewById(R.id.total);
            payDeposit = itemView.findViewById(R.id.payDeposit);
            status = itemView.findViewById(R.id.order_status);
            singlePrice = itemView.findViewById(R.id.singlePrice);
            singlePre = itemView.findViewById(R.id.singlePre);
            preImage = itemView.findViewById(R.id.preImage);
            preName = itemView.findViewById(R.id.preName);
            prePrice = itemView.findViewById(R.id.prePrice);
            payBalance = itemView.findViewById(R.id.payBalance);
            preItem = itemView.findViewById(R.id.preItem);
            tag4 = itemView.findViewById(R.id.tag4);
        }
    }
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
    /**
     * Both callbacks receive the adapter position of the row whose button was tapped.
     */
    public interface OnPreListener {
        void onPayDeposit(int position);
        void onPayBalance(int positon);

    }
}
