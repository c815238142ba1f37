/*
 * Shows a list of OldGoodsItemBean rows in a RecyclerView, each with a title and a top price, and
 * reports taps on a row's relative layout to the caller as the row's position through
 * OnItemClickListener. The list is held by reference: setList swaps it and redraws every row, and
 * getItemCount reads its current size. The two tags of a row are shown only when that row has a
 * price text.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class OldRightAdapter extends RecyclerView.Adapter<OldRightAdapter.ViewHolder>{
    List<OldGoodsItemBean> list;
    Activity activity;
    OnItemClickListener onItemClickListener;

    /**
     * Must be called before the first tap on a row, because the click handler calls this listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OldRightAdapter(List<OldGoodsItemBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Stores the given list itself, not a copy, and notifyDataSetChanged makes every visible row
     * rebind from it.
     */
    public void setList(List<OldGoodsItemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //自定义ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView rightText;
        TextView price;
        TextView tag1;
        TextView tag2;
        RelativeLayout relative;

        public ViewHolder(View itemView) {
            super(itemView);

            rightText = itemView.findViewById(R.id.rightText);
            price = itemView.findViewById(R.id.price);
            relative = itemView.findViewById(R.id.relative);
            tag1 = itemView.findViewById(R.id.tag1);
            tag2 = itemView.findViewById(R.id.tag2);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params from the RecyclerView, while
        // attachToRoot is false because RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycle_right_house, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.rightText.setText(list.get(position).getTitle());
        holder.price.setText(list.get(position).getOld_goods_top_price());
        // Both branches set visibility so a recycled row never keeps the tag state of the item it
        // showed before; for example a price of "" or null hides both tags, while "1200" shows
        // them.
        if (TextUtils.isEmpty(list.get(position).getOld_goods_top_price())) {
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
        }else {
            holder.tag1.setVisibility(View.VISIBLE);
            holder.tag2.setVisibility(View.VISIBLE);
        }
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, so the caller receives the
                // index into the list as it was at that bind.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
