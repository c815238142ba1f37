/*
 * Fills the home tab's banner pages. The banner library asks for the page layout, makes a holder
 * from it and binds each page, and a tap goes to the listener given through setOnItemClick.
 */
package com.garnolin.lexunuser.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * The home tab's banner pages: each banner's image, a tap reported by position.
 */
public class BannerAdapter extends BaseBannerAdapter<HomeBean.BannerListBean, BannerAdapter.BannerViewHolder> {
    /**
     * Glide loads are tied to this activity, so they stop with the screen.
     */
    private final Activity activity;
    /**
     * May stay null; taps are then ignored.
     */
    private OnClickListener onClickListener;

    public BannerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClick(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onBind(BannerViewHolder holder, HomeBean.BannerListBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // itemView is the page view built from the layout that getLayoutId names.
        return new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_item;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    /**
     * An inner class, so each holder reaches the adapter's activity and listener.
     */
    class BannerViewHolder extends BaseViewHolder<HomeBean.BannerListBean> {
        private final ImageView imageView;

        BannerViewHolder(View itemView) {
            super(itemView);
            imageView = findView(R.id.banner_image);
        }

        @Override
        public void bindData(HomeBean.BannerListBean data, int position, int pageSize) {
            // The thumb is appended to a fixed host prefix, so it must be a path relative to that
            // host.
            Glide.with(activity).load("http://media.example" + data.getThumb()).into(imageView);
            imageView.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still gets the tap.
                if (onClickListener != null) {
                    onClickListener.onItemClick(position);
                }
            });
        }
    }
}
