/*
 * Coupon screen with three tabs: a ViewPager holds one CouponFragment for each of types 1, 2 and
 * 3, and a SlidingTabLayout above it shows the matching titles and moves the pager when a tab is
 * chosen. The back view closes the activity, and each fragment loads its own data.
 */
package com.garnolin.lexunuser.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.coupon_tab)
    SlidingTabLayout couponTab;

    @BindView(R.id.coupon_viewPager)
    ViewPager couponViewPager;

    private List<BaseFragment> fragmentList; // 列表

    CouponAdapter couponAdapter;            // 适配器

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        title.setText("优惠券");
        // Order matters: fragment i is shown under titles[i], so types 1, 2 and 3 sit under 可用,
        // 已使用 and 已过期.
        fragmentList = new ArrayList<>();
        fragmentList.add(new CouponFragment(1));
        fragmentList.add(new CouponFragment(2));
        fragmentList.add(new CouponFragment(3));
        couponAdapter = new CouponAdapter(getSupportFragmentManager(), fragmentList);
        couponViewPager.setAdapter(couponAdapter);
        String[] titles = {"可用", "已使用", "已过期"};
        couponTab.setViewPager(couponViewPager, titles);
        // Starts on the first tab, the type 1 list.
        couponTab.setCurrentTab(0);
        couponTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                couponViewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Nothing to load here; the fragments fetch their own lists.
     */
    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener, so other ids fall through.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
