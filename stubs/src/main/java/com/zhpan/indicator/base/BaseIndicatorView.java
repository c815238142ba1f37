package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhpan.indicator.option.IndicatorOptions;

/**
 * Stand-in for IndicatorView's base view (the library can't be had here): keeps the page count and
 * the current page, and redraws when either changes.
 */
public class BaseIndicatorView extends View implements IIndicator {
    protected IndicatorOptions options = new IndicatorOptions();

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPageSize() {
        return options.pageSize;
    }

    public int getCurrentPosition() {
        return options.currentPosition;
    }

    @Override
    public void setIndicatorOptions(IndicatorOptions options) {
        this.options = options;
    }

    @Override
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    /**
     * Only the selected page is kept; the library's base view also follows scroll offsets so that
     * the slider moves between pages.
     */
    @Override
    public void onPageSelected(int position) {
        options.currentPosition = position;
        invalidate();
    }
}
