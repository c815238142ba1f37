/*
 * Pages the coupon screen's tabs over a fixed list of fragments supplied by the caller.
 */
package com.garnolin.lexunuser.ui.coupon;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garnolin.lexunuser.base.ui.BaseFragment;

import java.util.List;

/**
 * The coupon screen's pages, one fragment per tab.
 */
public class CouponAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public CouponAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // With this behaviour only the visible page is resumed and the others stop at STARTED, so
        // work tied to onResume runs only when its tab is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance. The pager asks for an item only when that page's
        // fragment is not already attached and keys pages by position, so the list must not be
        // reordered.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
