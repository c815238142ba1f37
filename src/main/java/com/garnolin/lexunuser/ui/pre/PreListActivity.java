/*
 * Order-list screen with four tabs: all, deposit due, balance due and cancelled. Each tab is
 * backed by a PreListFragment built with an index from 1 to 4 and this activity. The title list
 * and the fragment list are parallel and share one index, and they are wired to the pager through
 * a FragmentPagerAdapter and setupWithViewPager. The intent extra "type" picks the tab selected at
 * start, defaulting to 0.
 */
package com.garnolin.lexunuser.ui.pre;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.util.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreListActivity extends BaseActivity {
    @BindView(R.id.order_tab)
    TabLayout tabLayout;
    @BindView(R.id.order_viewPager)
    NoScrollViewPager viewPager;
    private List<String> titleList = null;
    private int type;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void initView() {
        title.setText("我的订单");
        // type is used directly as a tab index, so it must be 0 to 3; getTabAt(type) is
        // dereferenced without a check.
        type = getIntent().getIntExtra("type", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("待付定金");
        titleList.add("待付尾款");
        titleList.add("已取消");

        List<Fragment> fragmentList = new ArrayList<>();
        // The fragment at list index i gets argument i+1. This order must match titleList, because
        // the pager pairs the two lists by position.
        fragmentList.add(new PreListFragment(1, this));
        fragmentList.add(new PreListFragment(2, this));
        fragmentList.add(new PreListFragment(3, this));
        fragmentList.add(new PreListFragment(4, this));


        // setupWithViewPager later rebuilds the tabs from the adapter's getPageTitle, so the
        // titles shown come from titleList through the adapter.
        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the
        // other pages stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        viewPager.setNoScroll(false);
        // Setting the limit to the tab count keeps all four fragments in memory, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabLayout.setupWithViewPager(viewPager);
        // Select the requested tab once the tabs are laid out
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(type).select();
            }
        }, 100);

    }


    @Override
    protected void initData() {

    }


    /**
     * Finishes this activity directly on back.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pre_list;
    }
}
