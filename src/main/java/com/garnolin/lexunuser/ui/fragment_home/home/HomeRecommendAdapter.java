/*
 * Fills recommendation rows with an image and a title through BaseQuickAdapter, which holds the
 * data and inflates the layout given to its constructor. A tap on the row body reports the row's
 * position to one listener.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeBean.RecommendListBean, BaseViewHolder> {

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeRecommendAdapter() {
        super(R.layout.recycle_home_recommend);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, HomeBean.RecommendListBean item) {
        RelativeLayout recommendRela = holder.getView(R.id.recommendRela);
        recommendRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, so it matches the row's current place in the
                // adapter.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        ImageView image = holder.getView(R.id.recommendImage);
        // The thumb path is joined to the media host prefix and loaded into the row's image view.
        Glide.with(holder.itemView).load("http://media.example" + item.getThumb()).into(image);
        holder.setText(R.id.recommendTitle,item.getTitle());
    }
}
