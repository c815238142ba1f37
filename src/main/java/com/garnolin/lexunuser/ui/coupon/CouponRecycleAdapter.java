/*
 * Shows the user's own coupons in the recycle_coupon row layout. Each CouponsBean's coupon
 * supplies price, validity dates, threshold, description and name, and getBigStatus picks the row
 * style. The layout's claim button is hidden on every row. The OnItemClickListener comes in
 * through the constructor and is attached to that button by position.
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

import java.util.List;

public class CouponRecycleAdapter extends RecyclerView.Adapter<CouponRecycleAdapter.ViewHolder> {
    Activity activity;
    OnItemClickListener onItemClickListener;
    /**
     * Read by position on every bind; CouponFragment passes the same instance here and to setData.
     */
    List<CouponsBean> list;
    public CouponRecycleAdapter(Activity activity, List<CouponsBean> list,OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.list = list;
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<CouponsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_coupon, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Lint is silenced for the concatenated text and the color calls in this method.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.couponPrice.setText(list.get(position).getCoupon().getPrice()); // 优惠券的钱数
        // Validity reads as begin and end joined by a hyphen.
        holder.couponDate.setText(list.get(position).getCoupon().getValide_begin() + "-" + list.get(position).getCoupon().getValide_end()); // 优惠券的时间
        holder.couponCondition.setText("满" + list.get(position).getCoupon().getThreshold_money()+ "元可用"); // 优惠券的使用条件
        holder.couponType.setText(list.get(position).getCoupon().getDesc()); // 优惠券的详细描述
        holder.couponName.setText(list.get(position).getCoupon().getName());
        // Status "1" uses coupon_1 and #FF743C for name, tag_1 and price, while "2" uses coupon_2
        // and "3" uses coupon_3, both with black text. Any other value sets nothing, so the row
        // keeps the background and colors from its previous binding or the layout.
        if (list.get(position).getBigStatus().equals("1")){  // 正常
            holder.couponRelative.setBackground(activity.getResources().getDrawable(R.mipmap.coupon_1));
            holder.couponName.setTextColor(Color.parseColor("#FF743C"));
            holder.tag_1.setTextColor(Color.parseColor("#FF743C"));
            holder.couponPrice.setTextColor(Color.parseColor("#FF743C"));
        }else if (list.get(position).getBigStatus().equals("2")){ // 已经使用了
            holder.couponName.setTextColor(Color.parseColor("#000000"));
            holder.tag_1.setTextColor(Color.parseColor("#000000"));
            holder.couponPrice.setTextColor(Color.parseColor("#000000"));
            holder.couponRelative.setBackground(activity.getResources().getDrawable(R.mipmap.coupon_2));
        }else if (list.get(position).getBigStatus().equals("3")){ // 已过期
            holder.couponRelative.setBackground(activity.getResources().getDrawable(R.mipmap.coupon_3));
            holder.couponName.setTextColor(Color.parseColor("#000000"));
            holder.tag_1.setTextColor(Color.parseColor("#000000"));
            holder.couponPrice.setTextColor(Color.parseColor("#000000"));
        }
        // Only the exact string "0.00" hides the threshold label; for "30.00" it reads 满30.00元可用.
        // Both branches set visibility because holders are reused.
        if (list.get(position).getCoupon().getThreshold_money().equals("0.00")){
            holder.couponCondition.setVisibility(View.GONE);
        } else {
            holder.couponCondition.setVisibility(View.VISIBLE);
        }
        // The shared layout's claim button is not shown in these lists.
        holder.couponSubmit.setVisibility(View.GONE);
        holder.couponSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemCLick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * 优惠券条目的视图
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout couponRelative;
        TextView couponPrice, couponName, couponCondition, couponType, couponDate,tag_1;
        Button couponSubmit;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            couponName = itemView.findViewById(R.id.couponName);
            couponSubmit = itemView.findViewById(R.id.coupon_submit);
            couponRelative = itemView.findViewById(R.id.coupon_relative);
            couponPrice = itemView.findViewById(R.id.coupon_price); // 显示在优惠券上的数字
            couponType = itemView.findViewById(R.id.couponType); // 优惠券的描述
            couponDate = itemView.findViewById(R.id.couponData); // 时间段
            couponCondition = itemView.findViewById(R.id.couponCondition); // 使用的条件
            tag_1 = itemView.findViewById(R.id.tag_1);
        }
    }
    /**
     * Callback for the row button, given the position the row was bound at.
     */
    public interface OnItemClickListener{
        void onItemCLick(int position);
    }
}
