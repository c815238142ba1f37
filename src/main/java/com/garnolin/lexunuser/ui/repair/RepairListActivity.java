/*
 * Hosts four repair order pages in a tab strip over a pager, each a RepairListFragment built with
 * a status number from 1 to 4. The search button trims the typed text and hands it to the fragment
 * on the selected page, which onPageSelected tracks. The pager keeps every page's fragment alive
 * and resumes only the shown one.
 */
package com.garnolin.lexunuser.ui.repair;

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

public class RepairListActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.searchButton)
    Button searchButton;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private ArrayList<String> titleList;
    /**
     * Fragments in tab order; the index matches the pager position and localPosition.
     */
    List<RepairListFragment> fragmentList;
    /**
     * Index of the selected page, starting at 0 because the pager opens on the first page.
     */
    private int localPosition = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_list;
    }

    @Override
    protected void initView() {
        title.setText("维修订单");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = searchEdit.getText().toString().trim();
                // Only the fragment on the shown page gets the query; the other pages' fragments
                // are not called.
                fragmentList.get(localPosition).search(str);
            }
        });

        titleList = new ArrayList<>();
        titleList.add("待接受");
        titleList.add("进行中");
        titleList.add("已完成");
        titleList.add("已取消");
        fragmentList = new ArrayList<>();

        for (int i = 0; i < titleList.size(); i++) {
            // setupWithViewPager later rebuilds the tabs from getPageTitle, so the pager's titles
            // are the ones shown.
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
            // Status numbers start at 1, so tab i gets i+1: the first tab gets 1 and the fourth
            // gets 4.
            fragmentList.add(new RepairListFragment(i+1));
        }
        //给viewpager设置adapter
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        {
            @Override
            public Fragment getItem (int position){
                return fragmentList.get(position); }  //根据位置获得Fragment
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the pager shows the fragment the fragment manager restored,
                // not the new one; the list keeps the one shown, which search reaches.
                fragmentList.set(position, (RepairListFragment) super.instantiateItem(container, position));
                return fragmentList.get(position);
            }
            @Override
            public int getCount () { return fragmentList.size(); }  //获得Fragment总数
            @Override
            public CharSequence getPageTitle ( int position){
                return titleList.get(position); //如果需要Tab的话需要这个，否则不需要
            }
        });
        viewPager.setNoScroll(false);
        // A limit of 4 keeps all four pages' fragments created while swiping; with the adapter's
        // behavior flag, only the current one is resumed.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updated on every selection, including tab taps, since setupWithViewPager makes
                // the tabs drive this same pager.
                localPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //TabLayout和Viewpager绑定起来
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }
}
