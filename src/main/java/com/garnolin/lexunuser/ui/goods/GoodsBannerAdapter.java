/*
 * Feeds a banner view with image paths, one page per string. Each page loads its image with Glide
 * from a fixed host prefix joined to the path. A tap on the image reports the page position to the
 * adapter's OnClickListener. That listener must be set through setOnItemClick beforehand, because
 * the tap handler calls it directly.
 */
package com.garnolin.lexunuser.ui.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class GoodsBannerAdapter extends BaseBannerAdapter<String, GoodsBannerAdapter.NetViewHolder> {
    Activity activity;
    OnClickListener onClickListener;

    public GoodsBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onBind(NetViewHolder holder, String data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public NetViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new NetViewHolder(itemView);
    }

    public void setOnItemClick(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_item;
    }

    class NetViewHolder extends BaseViewHolder<String> {
        ImageView imageView;
        TextView textView;
        LinearLayout bannerBG;

        public NetViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = findView(R.id.banner_image);
        }

        @Override
        public void bindData(final String data, final int position, final int pageSize) {
            // runOnUiThread runs the listener setup at once when bind is already on the UI thread,
            // and posts it otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickListener.onItemClick(position);
                        }
                    });
                }
            });
            // data is a path, so a value such as "/a.jpg" loads from the host prefix plus
            // "/a.jpg".
            Glide.with(activity).load("http://images.example" + data).into(imageView);
        }


    }

    /**
     * Receives the position the banner passed to bindData for the tapped page.
     */
    public interface OnClickListener {
        void onItemClick(int position);
    }
}
