/*
 * Full-screen image viewer: initView reads a list of image paths from the "image" extra and shows
 * one ViewPager page per entry. It closes at once when the list is missing or empty. Each page is
 * an ImageView loaded with Glide, and tapping any image closes the viewer.
 */
package com.garnolin.lexunuser.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced by the intent's list in initView; the adapter reads it by position.
     */
    private List<String> list = new ArrayList<>();
    ImageAdapter imageAdapter;

    @Override
    protected void initView() {
        // Unchecked cast: the extra must be a serializable List of String, such as an ArrayList.
        list = (List<String>) getIntent().getSerializableExtra("image");
        if (list == null || list.isEmpty()) {
            finish();
        } else {
            imageAdapter = new ImageAdapter();
            viewPager.setAdapter(imageAdapter);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_image;

    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The adapter is created only after the null and empty check, so list is non-empty
            // here.
            return list.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the ImageView returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(ImageActivity.this);
            imageView.setEnabled(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // relative paths are served from the image host
            if (list.get(position).contains("http")){
                Glide.with(ImageActivity.this).load(list.get(position)).into(imageView);
            }else {
                Glide.with(ImageActivity.this).load("http://images.example"+list.get(position)).into(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the view first ignores further taps while the activity finishes.
                    imageView.setEnabled(false);
                    finish();
                }
            });

            container.addView(imageView);

            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own ImageView, so an identity comparison matches it.
            return view == object;
        }
    }
}
