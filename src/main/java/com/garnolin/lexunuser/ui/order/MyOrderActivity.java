/*
 * Shows the user's orders in five tabs, each backed by a MyOrderFragment page in a
 * NoScrollViewPager, and sends search text to the page that is shown. initView builds the titles
 * and fragments and hands them to a FragmentPagerAdapter. It then links the TabLayout to the pager
 * and tracks the selected page in localPosition. Last, it selects the tab given by the intent
 * extra "position". The search button passes the trimmed text to the fragment at localPosition.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.util.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    /**
     * Supplies both the tab labels and the number of pages to create.
     */
    private List<String> titleList = null;
    @BindView(R.id.order_tab)
    TabLayout tabLayout;
    @BindView(R.id.order_viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.searchButton)
    Button searchButton;
    @BindView(R.id.searchEdit)
    EditText searchEdit;

    @BindView(R.id.toolbar_title)
    TextView title;//标题
    @BindView(R.id.toolbar_back)
    ImageView back;//对 arrow_back进行操作

    private int type;

    List<MyOrderFragment> fragmentList;
    private MyOrderFragment myOrderFragment;
    /**
     * The index of the page last reported by onPageSelected; it starts at 0, which is the page
     * shown first.
     */
    private int localPosition = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        title.setText("我的订单");
        // The tab index to open, from 0 to 4. Any other value makes getTabAt return null, and the
        // select call at the end then throws.
        type = getIntent().getIntExtra("position", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment searched is the one at localPosition in fragmentList, which
                    // instantiateItem keeps in step with the pages actually shown.
                    String name = searchEdit.getText().toString().trim();
                    fragmentList.get(localPosition).search(name);
                }
            });
        } catch (IllegalStateException e) {
        }
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("待付款");
        titleList.add("待收货");
        titleList.add("已完成");
        titleList.add("已取消");
        fragmentList = new ArrayList<>();

        for (int i = 0; i < titleList.size(); i++) {
            // Fragments receive the numbers 1 to 5, one more than their tab index.
            myOrderFragment = new MyOrderFragment(i + 1, this);
            fragmentList.add(myOrderFragment);
            // setupWithViewPager below rebuilds the tabs from getPageTitle, so these labels are
            // replaced by the titleList entries.
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }

        // With this behavior, only the current page reaches the resumed state; the other attached
        // pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            // After a recreation the pager shows the pages that the fragment manager restored,
            // not the ones built above, so the list takes the page that is shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MyOrderFragment fragment = (MyOrderFragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        viewPager.setNoScroll(false);
        // A limit of five pages on each side keeps every page attached, so switching tabs destroys
        // none of them and the search target stays in place.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                localPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is added before this call, so a start tab other than 0 still updates
        // localPosition. Selecting tab 0 raises no page change, and the initial 0 already matches
        // it.
        tabLayout.getTabAt(type).select();
    }

    @Override
    protected void initData() {

    }
}
