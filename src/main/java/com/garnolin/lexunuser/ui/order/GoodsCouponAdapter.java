/*
 * Shows the names of goods coupons from a QuanListBean list, but never more than the first two.
 * setListBeans swaps the list reference and redraws every row.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.goods.GoodsDetailBean;

import java.util.List;

public class GoodsCouponAdapter extends RecyclerView.Adapter<GoodsCouponAdapter.ViewHolder> {
    List<GoodsDetailBean.QuanListBean> listBeans;
    Activity activity;

    public GoodsCouponAdapter(Activity activity, List<GoodsDetailBean.QuanListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }

    public void setListBeans(List<GoodsDetailBean.QuanListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycle_goods_coupon, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(listBeans.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The count is capped at 2, so 0 gives 0, 1 gives 1, 2 gives 2 and 5 gives 2. Because of
        // this cap, onBindViewHolder is only asked for positions 0 and 1, and any coupon after the
        // second is never shown.
        if (listBeans.size() <= 2) {
            return listBeans.size();
        }else {
            return 2;
        }
    }
}
