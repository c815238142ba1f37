/*
 * Shows the full list of goods coupons, one row per QuanListBean, with the coupon's price,
 * description, name and the spending condition for using it. Each row has a claim button whose tap
 * is reported to OnItemClickListener as the row position. Every row gets the same button label and
 * the coupon_1 background. setListBeans swaps the list reference and redraws every row.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.goods.GoodsDetailBean;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class GoodsCouponListAdapter extends RecyclerView.Adapter<GoodsCouponListAdapter.ViewHolder> {
    Activity activity;
    List<GoodsDetailBean.QuanListBean> listBeans;
    OnItemClickListener onItemClickListener;

    public GoodsCouponListAdapter(List<GoodsDetailBean.QuanListBean> listBeans, Activity activity) {
        this.listBeans = listBeans;
        this.activity = activity;
    }

    public void setListBeans(List<GoodsDetailBean.QuanListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    /**
     * Must be set before any claim button is tapped, because the click handler calls this listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coupon_relative;
        TextView coupon_price;
        TextView couponName;
        TextView couponCondition;
        TextView couponType;
        Button coupon_submit;

        public ViewHolder(View itemView) {
            super(itemView);

            coupon_relative = itemView.findViewById(R.id.coupon_relative);
            coupon_price = itemView.findViewById(R.id.coupon_price);
            couponName = itemView.findViewById(R.id.couponName);
            couponCondition = itemView.findViewById(R.id.couponCondition);
            couponType = itemView.findViewById(R.id.couponType);
            coupon_submit = itemView.findViewById(R.id.coupon_submit);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycle_coupon, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The label and background are set again on every bind and are the same for every row, so
        // they do not depend on the coupon.
        holder.coupon_submit.setText("立即领取");
        holder.coupon_relative.setBackground(activity.getDrawable(R.mipmap.coupon_1));
        holder.coupon_price.setText(listBeans.get(position).getPrice());
        holder.couponType.setText(listBeans.get(position).getDesc());
        holder.couponName.setText(listBeans.get(position).getName());

        // This is an exact string match, so "0.00" hides the condition while "0", "0.0" or "50.00"
        // show it. Both branches set visibility, so a recycled row does not carry over the state
        // of the item it showed before.
        if (listBeans.get(position).getThreshold_money().equals("0.00")) {
            holder.couponCondition.setVisibility(View.GONE);
        }else {
            holder.couponCondition.setVisibility(View.VISIBLE);
        }
        holder.coupon_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, so the caller can find
                // the coupon to claim in its list.
                onItemClickListener.onItemClick(position);
            }
        });
        // The condition text is set even when the view is hidden. It places the threshold value
        // between a fixed prefix and suffix, so "50.00" appears unchanged inside the sentence.
        holder.couponCondition.setText("满" + listBeans.get(position).getThreshold_money() + "元可用");
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
}
