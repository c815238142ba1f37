/*
 * Builds a screen with four status tabs over a pager, a search box and a back button. Each page is
 * an OldPhoneFragment given a 1-based index, and the search box text goes to the page now shown.
 * The page-change listener updates localPosition, which links the search button to a page. The
 * pager adapter writes the fragment it actually attaches back into fragmentList, so the search
 * calls the instance the pager holds.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class OldListActivity extends BaseActivity {

    @BindView(R.id.layout_back)
    ImageView back;
    @BindView(R.id.layout_title)
    TextView title;
    //左右滑动
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    //标题
    private ArrayList<String> titleList;
    /**
     * Filled in initView in the same order as titleList; instantiateItem may replace its entries.
     */
    List<OldPhoneFragment> fragmentList;

    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.searchButton)
    Button searchButton;

    /** 当前角标位置 */
    private int localPosition = 0;

    @Override
    protected void initView() {
        title.setText("二手机评估");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces are not searched; an empty box still sends an
                // empty string to the page.
                String content =   searchEdit.getText().toString().trim();
                // localPosition starts at 0, so a search before any page change goes to the first
                // tab's fragment.
                fragmentList.get(localPosition).search(content);


            }
        });



        titleList = new ArrayList<>();
        titleList.add("待评估");
        titleList.add("已评估");
        titleList.add("已完成");
        titleList.add("已取消");
        fragmentList = new ArrayList<>();


        // i runs from 1 to 4, so each fragment gets a 1-based index while titleList is read at i -
        // 1; for i = 1 the fragment gets 1 and the tab shows titleList entry 0.
        for (int i = 1; i < titleList.size() + 1; i++) {
            fragmentList.add(new OldPhoneFragment(i));
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i - 1)));
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // pages kept in memory stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {

                return fragmentList.get(position);
            }

            // After the screen is re-created the pager shows the pages it restored, not the ones
            // made above, so the search goes to the page the pager gives.
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                fragmentList.set(position, (OldPhoneFragment) super.instantiateItem(container, position));
                return fragmentList.get(position);
            }


            @Override
            public int getCount() {
                // The count comes from fragmentList, which holds one fragment per title, four in
                // all.
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

        viewPager.setNoScroll(false);
        // 所有页面都保留在内存中
        viewPager.setOffscreenPageLimit(titleList.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This records the page the search button will target; tab taps change the pager's
                // page too, so they also pass through here.
                localPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager rebuilds the tabs from getPageTitle, so titleList and fragmentList
        // must stay in the same order.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        // The binding class finds every @BindView id of this activity in the window that shows
        // this layout.
        return R.layout.activity_old_list;
    }
}
