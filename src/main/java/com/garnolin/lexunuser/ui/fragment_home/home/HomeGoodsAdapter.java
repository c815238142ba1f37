/*
 * Lists goods as rows with a thumbnail, keyword, price and title, and reports a tap on a row to
 * one listener as its position. The caller supplies the list and activity at construction, and
 * setListBeans swaps in a new list and rebinds everything. Each row is inflated from the goods
 * layout once per view holder and refilled on every bind. Every field is set each time, so a
 * recycled row shows only the new entry's data.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class HomeGoodsAdapter extends RecyclerView.Adapter<HomeGoodsAdapter.ViewHolder> {

    List<HomeGoodsListBean> listBeans;
    Activity activity;

    public HomeGoodsAdapter(List<HomeGoodsListBean> listBeans, Activity activity) {
        this.listBeans = listBeans;
        this.activity = activity;
    }

    /**
     * Keeps the given list and asks RecyclerView to rebind all rows, as no finer change is
     * reported.
     */
    public void setListBeans(List<HomeGoodsListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    OnItemClickListener onItemClickListener;

    /**
     * Needs to be set before the first tap, since the click handler calls it directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_home_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The thumbnail path is joined to the media host prefix and loaded without any transform.
        Glide.with(activity).load("http://media.example" + listBeans.get(position).getThumb()).into(holder.goodsImage);
        holder.goodsLight.setText(listBeans.get(position).getKeyword());
        holder.goodsPrice.setText(listBeans.get(position).getPrice());
        holder.goodsTitle.setText(listBeans.get(position).getTitle());
        holder.goodsRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one this row was bound with.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list here would fail, so the constructor and setListBeans need a real list, which
        // may be empty.
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView goodsImage;
        TextView goodsTitle;
        TextView goodsPrice;
        TextView goodsLight;
        RelativeLayout goodsRela;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goodsImage);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            goodsLight = itemView.findViewById(R.id.goodsLight);
            goodsRela = itemView.findViewById(R.id.goodsRela);
        }
    }

}
