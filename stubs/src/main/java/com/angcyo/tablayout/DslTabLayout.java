package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for DslTabLayout (the library can't be had here): a row of tabs, its child views. A tap
 * selects a tab: the selected child is marked selected, the config's listener hears (from index,
 * [index], reselect) and a linked pager moves there; the pager's own page changes select the tab
 * without moving the pager again.
 */
public class DslTabLayout extends LinearLayout {
    private final DslTabLayoutConfig config = new DslTabLayoutConfig();
    private ViewPagerDelegate viewPagerDelegate;
    private int currentIndex = -1;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v), true));
        if (currentIndex < 0) {
            select(0);
        }
    }

    public void configTabLayoutConfig(Function1<? super DslTabLayoutConfig, Unit> block) {
        block.invoke(config);
    }

    public void setupViewPager(ViewPagerDelegate delegate) {
        viewPagerDelegate = delegate;
        select(delegate.onGetCurrentItem());
    }

    public int getCurrentItemIndex() {
        return currentIndex;
    }

    public void setCurrentItem(int index, boolean fromUser) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int from = currentIndex;
        boolean reselect = from == index;
        if (!reselect || fromUser) {
            select(index);
            config.getOnSelectIndexChange().invoke(from, Collections.singletonList(index), reselect);
        }
        if (fromUser && viewPagerDelegate != null) {
            viewPagerDelegate.onSetCurrentItem(from, index, reselect);
        }
    }

    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Empty here, so no indicator moves during a swipe; the library's layout uses these offsets to
     * slide its indicator between tabs.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        setCurrentItem(position, false);
    }
}
