package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

/**
 * Stand-in for BannerViewPager (the library can't be had here), as in its 3.1 line: a ViewPager2 of
 * the adapter's pages with an indicator. With auto-play it moves to the next page every interval
 * (wrapping round) while looping, which it does between startLoop/stopLoop and while the given
 * lifecycle is resumed.
 */
public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {
    private final ViewPager2 viewPager;
    private final IndicatorOptions options = new IndicatorOptions();
    private BaseBannerAdapter<T, VH> adapter;
    private IIndicator indicator;
    private boolean autoPlay;
    private int interval = 3000;
    private int indicatorGravity = 0;
    private boolean looping;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int size = adapter == null ? 0 : adapter.getItemCount();
            if (looping && size > 1) {
                // From the last page, this smooth-scrolls back across every page to 0, while the
                // library's looping adapter keeps moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % size, true);
                postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * The duration is ignored, so pages change at ViewPager2's own speed; BannerViewPager uses it
     * to set the scroll speed.
     */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T, VH> setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        options.sliderGap = gap;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        options.normalColor = normalColor;
        options.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderRadius(int radius) {
        options.sliderRadius = radius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int width) {
        return setIndicatorSliderWidth(width, width);
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        options.normalWidth = normalWidth;
        options.checkedWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        options.sliderHeight = height;
        return this;
    }

    /**
     * Style and slide mode are only stored: the stub's IndicatorView always draws round rectangles
     * that jump between pages, unlike the library's styles and sliding modes.
     */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        options.style = style;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        options.slideMode = slideMode;
        return this;
    }

    /** 0 centre, 2 start, 4 end, as IndicatorGravity numbers them. */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorView(IIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void create() {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.setIndicatorOptions(options);
            if (indicator instanceof View && ((View) indicator).getParent() == null) {
                int side = indicatorGravity == 4 ? Gravity.END : indicatorGravity == 2 ? Gravity.START : Gravity.CENTER_HORIZONTAL;
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | side);
                addView((View) indicator, params);
            }
        }
    }

    public void refreshData(List<T> list) {
        adapter.setData(list);
        options.pageSize = adapter.getItemCount();
        options.currentPosition = 0;
        viewPager.setCurrentItem(0, false);
        if (indicator != null) {
            indicator.notifyDataChanged();
        }
        if (looping) {
            startLoop();
        }
    }

    public void startLoop() {
        removeCallbacks(next);
        looping = autoPlay;
        if (looping) {
            postDelayed(next, interval);
        }
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(next);
    }
}
