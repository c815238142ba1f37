/*
 * Shows repair goods in tabs, one tab and one RepairGoodsListFragment per top-level category
 * fetched by initData. initView must run first, because the request callback adds to categoryList,
 * which initView creates. After the categories arrive, initTab builds the fragments, the pager
 * adapter and the tabs, and tracks the selected page in localPosition and localTag. A search sends
 * the typed key with the selected category id to the fragment for that tab.
 */
package com.garnolin.lexunuser.ui.repair;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.old_phone.OldGoodsListBean;
import com.garnolin.lexunuser.util.NoScrollViewPager;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RepairGoodsListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchIcon)
    ImageView searchIcon;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    /**
     * Category order here sets both the tab order and the fragment order, so an index means the
     * same category in both lists.
     */
    private List<OldGoodsListBean> categoryList;
    List<RepairGoodsListFragment> fragmentList;
    /**
     * Both hold -1 until initTab has run with at least one category; after that they track the
     * selected page and its category id.
     */
    private int localTag = -1;
    private int localPosition = -1;

    @Override
    protected void initData() {
        showLoading("加载中");
        NetBuild.service().goodsTopList().enqueue(new BaseCallBack<List<OldGoodsListBean>>() {
            @Override
            public void success(BaseRes<List<OldGoodsListBean>> res) {
                hideLoading();
                categoryList.addAll(res.result);
                // initTab runs only after a successful load, so if the request fails there are no
                // tabs and a search does nothing.
                initTab();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        categoryList = new ArrayList<>();
    }

    private void initTab() {
        // With no categories, neither the fragments nor the adapter are created and localPosition
        // stays -1.
        if (categoryList.isEmpty()) {
            return;
        }
        fragmentList = new ArrayList<>();
        // Page 0 starts out selected, so the selection is set to the first category before any
        // page change is reported.
        localPosition = 0;
        localTag = categoryList.get(0).getId();
        for (int i = 0; i < categoryList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(categoryList.get(i).getTitle()));
            // Each fragment is built with its category id, at the same index as its tab.
            fragmentList.add(new RepairGoodsListFragment(categoryList.get(i).getId()));
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is moved to
        // the resumed state.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryList.get(position).getTitle();
            }

            @Override
            public Parcelable saveState() {
                // Returning null leaves the adapter with no saved fragment state to restore later.
                return null;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(false);
        // A limit equal to the number of categories keeps every page's fragment attached while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(categoryList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected page's category id is kept alongside its index for the next search.
                localTag = categoryList.get(i).getId();
                localPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // setupWithViewPager rebuilds the tab row from the adapter's page titles, which come from
        // categoryList in the same order.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.searchIcon:
                // Trimmed, so a key made only of spaces is refused with the toast.
                String key = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.shortToast(RepairGoodsListActivity.this, "请输入搜索内容");
                    return;
                }
                // The search goes to the selected tab's fragment along with its category id. Until
                // initTab has run with categories there is no tab to search in.
                if (localPosition < 0) {
                    return;
                }
                fragmentList.get(localPosition).setKey(localTag, key);
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_goods_list;
    }

}
