/*
 * Shows a list of preorder goods, one row per PreGoodsListBean, each built from the
 * recycle_pre_goods layout. A row gets the joined item names, the title, the buyer count, the
 * lowest price, start and end times, and a thumbnail loaded with Glide. The list given to the
 * constructor or to setListBeans is the one that getItemCount and onBindViewHolder read. A tap on
 * a row's preTag1 area goes to the listener set with setOnItemClickListener, which receives the
 * row position.
 */
package com.garnolin.lexunuser.ui.pre;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class ProGoodsAdapter extends RecyclerView.Adapter<ProGoodsAdapter.ViewHolder> {

    Activity activity;
    List<PreGoodsListBean> listBeans;
    OnItemClickListener onItemClickListener;

    public ProGoodsAdapter(Activity activity, List<PreGoodsListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }

    /**
     * Swaps in a new list reference and redraws every row. The adapter reads this list directly in
     * getItemCount and onBindViewHolder, so it must not be null.
     */
    public void setListBeans(List<PreGoodsListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passes the parent so layout params apply, with attachToRoot false because RecyclerView
        // adds the row view itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.recycle_pre_goods, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Joins the item names of this row with no separator after removing every underscore, so
        // "Red_L" and "Blue" give "RedLBlue".
        StringBuffer buffer = new StringBuffer();
        for (PreGoodsListBean.GoodsBean bean : listBeans.get(position).getGoods()) {
            buffer.append(bean.getItem_name().replace("_", ""));
        }
        viewHolder.preItem.setText(buffer.toString());
        viewHolder.preName.setText(listBeans.get(position).getGoods_base().getTitle());
        // Shows the buyer count followed by a suffix meaning that many people have reserved.
        viewHolder.preNumber.setText(listBeans.get(position).getBuy_count() + "人预定");
        viewHolder.prePrice.setText(listBeans.get(position).getLow_price());

        viewHolder.startTime.setText("开始时间:" + listBeans.get(position).getStart_time());
        viewHolder.endTime.setText("结束时间:" + listBeans.get(position).getEnd_time());

        // The thumb value is appended directly to a fixed host prefix, with no separator added
        // between them.
        Glide.with(activity)
                .load("http://images.example" + listBeans.get(position).getGoods_base().getThumb())
                .into(viewHolder.preImage);

        // Each bind sets a new listener, replacing the one left by whatever row this holder showed
        // before. The tap calls onItemClickListener, so it must be set before any row is tapped.
        viewHolder.preTag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView preName, preItem, preNumber, prePrice, startTime, endTime, tag2;
        RelativeLayout preTag1;
        ImageView preImage;

        public ViewHolder(View itemView) {
            super(itemView);

            preImage = itemView.findViewById(R.id.preImage);
            preName = itemView.findViewById(R.id.preName);
            preItem = itemView.findViewById(R.id.preItem);
            preNumber = itemView.findViewById(R.id.preNumber);
            prePrice = itemView.findViewById(R.id.prePrice);
            tag2 = itemView.findViewById(R.id.tag2);
            startTime = itemView.findViewById(R.id.startTime);
            endTime = itemView.findViewById(R.id.endTime);
            preTag1 = itemView.findViewById(R.id.preTag1);
        }
    }
}
