package com.angcyo.tablayout;

/** Stand-in for DslTabLayout's pager link (the library can't be had here), as in its 1.4 line. */
public interface ViewPagerDelegate {
    int onGetCurrentItem();

    void onSetCurrentItem(int fromIndex, int toIndex, boolean reselect);
}
