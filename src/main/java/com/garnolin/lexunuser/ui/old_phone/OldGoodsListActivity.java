package com.garnolin.lexunuser.ui.old_phone;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.NoScrollViewPager;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Used-phone listing with one tab and one OldGoodsListFragment per top-level category. The search
 * box acts on the page currently shown.
 */
public class OldGoodsListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.searchIcon)
    ImageView searchIcon;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    private List<OldGoodsListFragment> fragmentList;
    private List<OldGoodsListBean> categoryList;
    //记录当前选中tag的id
    private int localTag = -1;
    //记录当前选中的页面
    private int localPosition = -1;

    @Override
    protected void initData() {
        NetBuild.service().goodsTopList().enqueue(new BaseCallBack<List<OldGoodsListBean>>() {
            @Override
            public void success(BaseRes<List<OldGoodsListBean>> res) {
                // categoryList is created in initView, so this callback relies on initView having
                // run first. Clearing first stops a repeated load from adding duplicates. res.result
                // must not be null.
                categoryList.clear();
                categoryList.addAll(res.result);
                // An empty result builds no tabs and leaves fragmentList null, so search then does
                // nothing.
                if (!categoryList.isEmpty()){
                    initTab();
                }
            }

            @Override
            public void fail(String message) {
                ToastUtil.shortToast(OldGoodsListActivity.this, "获取二手商品列表失败,请返回重试");
            }
        });
    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        title.setText("二手机");
        categoryList = new ArrayList<>();
        searchIcon.setOnClickListener(this);
    }

    private void initTab() {
        fragmentList = new ArrayList<>();
        // Page 0 is shown first on a new screen, and onPageSelected only fires on later changes,
        // so these two values must be seeded here; a re-created screen seeds them again below.
        localPosition = 0;
        localTag = categoryList.get(0).getId();
        for (int i = 0; i < categoryList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(categoryList.get(i).getTitle()));
            // categoryList, the tabs and fragmentList all share the same index for the same
            // category.
            fragmentList.add(new OldGoodsListFragment(categoryList.get(i).getId()));

        }
        // Only the current page's fragment is resumed, and the fragments load their data in
        // onResume.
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
                fragmentList.set(position, (OldGoodsListFragment) super.instantiateItem(container, position));
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryList.get(position).getTitle();
            }
        });
        // A re-created screen's pager shows again the page it showed, without onPageSelected.
        localPosition = viewPager.getCurrentItem();
        localTag = categoryList.get(localPosition).getId();
        viewPager.setNoScroll(false);
        // Keeps every page alive, so switching tabs does not destroy a page and its loaded lists.
        viewPager.setOffscreenPageLimit(categoryList.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                localTag = categoryList.get(position).getId();
                localPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager replaces the tabs added above with tabs built from getPageTitle,
        // which reads the same titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_out_house_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.searchIcon:
                // Sends the trimmed key with the current page's category id to that page's
                // fragment.
                String key = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.shortToast(this, "请输入搜索内容");
                } else if (fragmentList != null) {
                    // 列表尚未加载成功时没有可搜索的页面
                    fragmentList.get(localPosition).setKey(localTag, key);
                }

                break;
        }
    }
}
