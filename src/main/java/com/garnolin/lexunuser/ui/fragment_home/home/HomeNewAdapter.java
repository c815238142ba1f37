/*
 * Binds items of the new list into rows through BaseQuickAdapter, which holds the data and
 * inflates the layout passed to its constructor. convert fills a row with a title, a price and a
 * thumbnail. The submit button and the row body both report the row's position to the same
 * listener.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

public class HomeNewAdapter extends BaseQuickAdapter<HomeBean.NewListBean, BaseViewHolder> {

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeNewAdapter() {
        super(R.layout.recycle_home_new);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, HomeBean.NewListBean item) {
        holder.setText(R.id.newName,item.getTitle());
        // The price shown is the member price of the first spec price entry; a null or empty spec
        // list shows a fixed placeholder label instead.
        if (item.getGoods_spec_price_main() != null && !item.getGoods_spec_price_main().isEmpty()){
            holder.setText(R.id.newPrice,item.getGoods_spec_price_main().get(0).getMember_price());
        }else {
            holder.setText(R.id.newPrice,"暂无报价");
        }
        ImageView imageView = holder.getView(R.id.newImage);
        // Glide is tied to the row view here, so the load follows that view's lifecycle rather
        // than an activity's.
        Glide.with(holder.itemView).load("http://media.example" + item.getThumb()).into(imageView);

        RelativeLayout rela = holder.getView(R.id.newRela);
        Button buttonSubmit = holder.getView(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the listener gets the row's place
                // when it is tapped, not when it was bound.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
