package com.zhpan.indicator.base;

import com.zhpan.indicator.option.IndicatorOptions;

/** Stand-in for IndicatorView's indicator contract (the library can't be had here). */
public interface IIndicator {
    void setIndicatorOptions(IndicatorOptions options);

    void notifyDataChanged();

    void onPageSelected(int position);
}
