/*
 * Shows the coupon-center list. Each CenterListBean.ListBean entry is inflated into a
 * recycle_coupon row with its price, description, name and optional spending threshold, and the
 * row's button is styled from get_status. Taps on the button are handed to the OnItemClickListener
 * by row position, and the listener's owner decides what to do. setListBeans swaps the backing
 * list and redraws every row.
 */
package com.garnolin.lexunuser.ui.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class CenterCouponAdapter extends RecyclerView.Adapter<CenterCouponAdapter.ViewHolder> {
    Activity activity;
    OnItemClickListener onItemClickListener;
    /**
     * Backing list read by position in every bind; getItemCount calls size() on it, so it must not
     * be null.
     */
    List<CenterListBean.ListBean> listBeans;
    public CenterCouponAdapter(Activity activity, List<CenterListBean.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Replaces the list reference and rebinds all rows; a caller may pass the same instance it
     * already refilled, in which case only the redraw matters.
     */
    public void setListBeans(List<CenterListBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.coupon_submit.setText("立即领取");
        holder.coupon_relative.setBackground(activity.getDrawable(R.mipmap.coupon_1));
        holder.coupon_price.setText(listBeans.get(position).getPrice()); // 优惠券的钱数
        holder.couponType.setText(listBeans.get(position).getDesc()); // 优惠券的描述
        holder.couponName.setText(listBeans.get(position).getName()); // 优惠券的名称
        // Only the exact string "0.00" hides the threshold label; for "100.00" the label reads
        // 满100.00元可用.
        if (listBeans.get(position).getThreshold_money().equals("0.00")) {
            // Visibility is set in both branches because a recycled holder keeps whatever a
            // previous row left.
            holder.couponCondition.setVisibility(View.GONE);
        }else {
            holder.couponCondition.setVisibility(View.VISIBLE);
        }
        holder.coupon_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; it stays correct because setListBeans
                // rebinds all rows after a change.
                onItemClickListener.onItemClick(position);
            }
        });
        holder.couponCondition.setText("满" + listBeans.get(position).getThreshold_money() + "元可用"); // 使用的条件
        // get_status 0 gives the unclaimable look and any other value the claimable one. Each
        // branch sets background, text and color, so reused rows never keep another row's style.
        // The button stays clickable in both states.
        if (listBeans.get(position).getGet_status() == 0){
            holder.coupon_submit.setText("不可领取");
            holder.coupon_submit.setBackground(activity.getDrawable(R.drawable.shape_gray_20dp));
            holder.coupon_submit.setTextColor(Color.parseColor("#87000000"));
        }else {
            holder.coupon_submit.setBackground(activity.getDrawable(R.drawable.button_coupon_submit));
            holder.coupon_submit.setText("立即领取");
            holder.coupon_submit.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * 优惠券条目的视图
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout coupon_relative;
        TextView coupon_price, couponName, couponCondition, couponType;
        Button coupon_submit;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coupon_relative = itemView.findViewById(R.id.coupon_relative);
            coupon_price = itemView.findViewById(R.id.coupon_price);
            couponName = itemView.findViewById(R.id.couponName);
            couponCondition = itemView.findViewById(R.id.couponCondition);
            couponType = itemView.findViewById(R.id.couponType); // 优惠券的描述
            coupon_submit = itemView.findViewById(R.id.coupon_submit); // 领取按钮
        }
    }
}
