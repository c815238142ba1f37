/*
 * Shows brand entries as rows, each with a name and a round-cornered icon, and reports a tap on a
 * row to one shared listener as that row's position. The list and host activity come in through
 * the constructor, and setList swaps the list and redraws. onCreateViewHolder inflates the brand
 * row layout, and onBindViewHolder fills it from the entry at the given position.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class HomeBrandAdapter extends RecyclerView.Adapter<HomeBrandAdapter.ViewHolder> {

    List<HomeBean.BrandListBean> list;
    Activity activity;

    /**
     * Replaces the whole data set and has RecyclerView rebind every visible row, since no finer
     * change is reported.
     */
    public void setList(List<HomeBean.BrandListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HomeBrandAdapter(List<HomeBean.BrandListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    OnItemClickListener onItemClickListener;

    /**
     * Must be set before any row is tapped, because the click handler calls it with no null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_home_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.brandTitle.setText(list.get(position).getName());
        // The icon path from the entry is appended to the media host prefix, and the image is
        // cropped with corners of radius 45 pixels.
        Glide.with(activity).load("http://media.example" + list.get(position).getIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(45))).into(holder.brandImage);
        holder.brandRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when this row was bound.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor or setList must not be null, since its size is read
        // directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView brandImage;
        TextView brandTitle;
        RelativeLayout brandRela;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            brandImage = itemView.findViewById(R.id.brandImage);
            brandTitle = itemView.findViewById(R.id.brandTitle);
            brandRela = itemView.findViewById(R.id.brandRela);
        }
    }

}
