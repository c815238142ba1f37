/*
 * Shows the coupons that can be picked for an order. Each OrderCouponBean wraps a coupon whose
 * dates, name, threshold, price and description fill a popup_coupon row, plus a checkbox driven by
 * isCheck. User toggles are reported to the OnItemClickListener as onAddClick or onCloseClick with
 * the row position. The adapter itself never changes the data, so its owner must update isCheck
 * and rebind for the boxes to stay in step. getIsUseFul 0 marks a coupon that cannot be picked.
 */
package com.garnolin.lexunuser.ui.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;

import java.util.List;

public class CouponPopupAdapter extends RecyclerView.Adapter<CouponPopupAdapter.ViewHolder> {
    Activity activity;
    List<OrderCouponBean> list;
    public CouponPopupAdapter(Activity activity, List<OrderCouponBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Swaps the list reference and redraws all rows, which also refreshes every checkbox from
     * isCheck.
     */
    public void setData(List<OrderCouponBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.popup_coupon, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Validity is shown as begin and end joined by a hyphen.
        holder.couponDate.setText(list.get(position).getCoupon().getValide_begin() + "-" + list.get(position).getCoupon().getValide_end());
        holder.couponName.setText(list.get(position).getCoupon().getName());

        // Only the exact string "0.00" hides the threshold, and "50.00" shows 满50.00元可用. Both
        // branches set visibility because holders are reused.
        if (list.get(position).getCoupon().getThreshold_money().equals("0.00")){
            holder.couponCondition.setVisibility(View.GONE);
        } else {
            holder.couponCondition.setVisibility(View.VISIBLE);
        }
        holder.couponPrice.setText(list.get(position).getCoupon().getPrice());
        holder.couponType.setText(list.get(position).getCoupon().getDesc());
        holder.couponCondition.setText("满" + list.get(position).getCoupon().getThreshold_money()+ "元可用");
        // The box is set while the holder may still carry the listener from its previous position;
        // the isPressed check below keeps this from firing a callback.
        holder.couponCheckBox.setChecked(list.get(position).isCheck());
        holder.couponCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only during a user touch, so programmatic setChecked calls are
                // ignored and only real taps reach the listener.
                if (buttonView.isPressed()){
                    if (isChecked){
                        // setOnItemClick must have been called before the user can tap a box.
                        onItemClickListener.onAddClick(position);
                    }else {
                        onItemClickListener.onCloseClick(position);
                    }
                }
            }
        });


        // getIsUseFul 0 gives a coupon_4 background, hides the checkbox so the coupon cannot be
        // picked, and makes all text black. Any other value gives coupon_1, shows the checkbox,
        // and colors name, tag_1 and price #FF743C. Every field is set in both branches, so a
        // reused row takes no colors from another.
        if (list.get(position).getIsUseFul() == 0){
            holder.couponRelative.setBackground(activity.getDrawable(R.mipmap.coupon_4));
            holder.couponCheckBox.setVisibility(View.GONE);
            holder.couponName.setTextColor(activity.getResources().getColor(R.color.black));
            holder.couponCondition.setTextColor(activity.getResources().getColor(R.color.black));
            holder.couponDate.setTextColor(activity.getResources().getColor(R.color.black));
            holder.tag_1.setTextColor(activity.getResources().getColor(R.color.black));
            holder.couponPrice.setTextColor(activity.getResources().getColor(R.color.black));
            holder.couponType.setTextColor(activity.getResources().getColor(R.color.black));
        }else {
            holder.couponRelative.setBackground(activity.getDrawable(R.mipmap.coupon_1));
            holder.couponCheckBox.setVisibility(View.VISIBLE);
            holder.couponName.setTextColor(Color.parseColor("#FF743C"));
            holder.couponCondition.setTextColor(activity.getResources().getColor(R.color.black));
            holder.couponDate.setTextColor(activity.getResources().getColor(R.color.black));
            holder.tag_1.setTextColor(Color.parseColor("#FF743C"));
            holder.couponPrice.setTextColor(Color.parseColor("#FF743C"));
            holder.couponType.setTextColor(activity.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * 优惠券条目的视图
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout couponRelative;
        TextView couponPrice, couponName, couponCondition, couponType, couponDate, tag_1;
        CheckBox couponCheckBox;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            couponRelative = itemView.findViewById(R.id.coupon_relative);
            couponPrice = itemView.findViewById(R.id.couponPrice);
            couponName = itemView.findViewById(R.id.couponName);
            couponCondition = itemView.findViewById(R.id.couponCondition);
            couponType = itemView.findViewById(R.id.couponType); // 优惠券的描述
            couponDate = itemView.findViewById(R.id.couponDate);
            couponCheckBox = itemView.findViewById(R.id.coupon_checkbox);
            tag_1 = itemView.findViewById(R.id.tag_1);
        }
    }

    /**
     * Receives checkbox toggles; it is set through setOnItemClick rather than the constructor.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onAddClick fires on checking a box and onCloseClick on unchecking it; both get the position
     * the row was bound at.
     */
    public interface  OnItemClickListener{
        void onAddClick(int position);
        void onCloseClick(int position);
    }
}
