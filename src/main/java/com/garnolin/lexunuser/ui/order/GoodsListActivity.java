/*
 * Shows a paged, filterable list of goods. initView sets up the result list, a right-hand drawer
 * with a grid of filter options and a single-choice brand grid, pull-to-refresh and load-more,
 * then runs a first query from the intent's search text or its category/brand extra. Every query
 * goes through homeGoodsList with the stored token, a page number and the page size. A success
 * either replaces the shown rows, hides the list when the result is empty, or (for load-more)
 * appends rows. The fields page, localBrand, localTypes, localAttr, localLow and localHigh keep
 * the last query's page and filters so load-more and text search can resend them, and
 * goodsBeanArrayList mirrors the shown rows for item clicks and for deciding whether another page
 * exists.
 */
package com.garnolin.lexunuser.ui.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.fragment_home.car.CarBean;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;
import com.garnolin.lexunuser.util.screen.TreeListDao;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Read once in initView from shared preferences, with an empty-string default.
     */
    String token;
    @BindView(R.id.noAll)
    Button searchButton;
    @BindView(R.id.img_screen)
    ImageView screen;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.home_edit)
    EditText homeEdit;

    @BindView(R.id.low_price)
    EditText lowPrice;
    @BindView(R.id.high_price)
    EditText highPrice;
    @BindView(R.id.drawer_brand)
    RecyclerView brand;
    @BindView(R.id.home_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.brand_recycle)
    RecyclerView brandRecycle;

    private ShopAdapter homeAdapter;
    private List<GoodsBean> list;
    private ScreenAdapter screenAdapter;
    /**
     * Option groups for the drawer grid. screenAdapter is built on this list and hands back the
     * user's picks through getSelectOptionDao.
     */
    private List<TreeListDao<GroupItemBean, ChildItemBean>> treeList = new ArrayList<>();
    private BrandAdapter brandAdapter;

    /**
     * Page size, and also the threshold load-more uses to decide whether the last page came back
     * full.
     */
    private final int SIZE = 20;
    /**
     * One-based page of the last query. Every fresh query resets it to 1, and only load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Brand chosen in the brand grid. onAddClick replaces its contents with one id, and
     * showScreenData stores this same list object in localBrand, so a later brand tap also changes
     * localBrand.
     */
    private List<String> brandId = new ArrayList<>();

    /**
     * Search text from the intent. Pull-to-refresh sends this value, not what is currently in the
     * search box.
     */
    private String content = "";
    private String cate = "";

    PopupWindow popupWindow;

    /**
     * Rows as shown. Item clicks index into it, and load-more compares its size with page * SIZE.
     */
    List<GoodsBean> goodsBeanArrayList = new ArrayList<>();

    List<BrandBean> brandBeanList;
    /**
     * The stored filter fields start as empty strings and lists and are overwritten by
     * showScreenData, searchCate or searchBrand. startSearch and load-more then send whatever they
     * hold.
     */
    private String localHigh = "";
    private String localLow = "";
    private List<String> localAttr = new ArrayList<>();
    private List<String> localBrand = new ArrayList<>();
    private List<String> localTypes = new ArrayList<>();
    /**
     * The intent's type extra: 1 makes cate be used as a brand filter, and any other value
     * (default 0) makes it a category.
     */
    private int inType = 0;

    @Override
    protected void initView() {
        token = SharedPreferenceUtil.getContent(this, "token", "").toString();
        content = getIntent().getStringExtra("content");
        cate = getIntent().getStringExtra("cate");
        inType = getIntent().getIntExtra("type", 0);
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The click position indexes goodsBeanArrayList, which each success handler fills in the
        // same order as the list given to the adapter. goodsType 1 is simply passed on to the
        // detail screen.
        homeAdapter = new ShopAdapter(list, this, new ShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", goodsBeanArrayList.get(position).getId());
                intent.putExtra("goodsType", 1);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(homeAdapter);

        new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close).syncState();
        confirm.setOnClickListener(this);


        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Items whose view type is 1 take one of three columns, so three fit in a row, and any
        // other type spans the whole row. The lookup reads screenAdapter only when the grid lays
        // out, which happens after screenAdapter is assigned below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = screenAdapter.getItemViewType(position);
                if (type == 1) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        brand.setLayoutManager(layoutManager);
        screenAdapter = new ScreenAdapter(treeList);
        brand.setAdapter(screenAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh empties the search box, then reloads page 1 with the intent's text and
        // without the brand filter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                homeEdit.setText("");
                getDefaultListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getLoadMoreListData();
            }
        });
        // The brand grid has three columns with no span lookup, so every brand takes one cell.
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        brandRecycle.setLayoutManager(layoutManager1);
        brandBeanList = new ArrayList<>();
        brandAdapter = new BrandAdapter(brandBeanList, this, new BrandAdapter.OnItemClickListener() {
            @Override
            public void onCloseClick(int position) {

            }

            // Single choice: every brand is unchecked, the tapped one is checked, and brandId is
            // cut down to that one id. Nothing is fetched here; the choice is sent when confirm is
            // pressed.
            @Override
            public void onAddClick(int position) {
                for (BrandBean brandBean : brandBeanList) {
                    brandBean.setCheck(false);
                }
                brandBeanList.get(position).setCheck(true);
                brandAdapter.setData(brandBeanList);
                brandId.clear();
                brandId.add(brandBeanList.get(position).getId());
            }
        });
        brandRecycle.setAdapter(brandAdapter);
        screen.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        back.setOnClickListener(this);


        // A search text from the intent starts a search and is also shown in the box. When both
        // content and cate are given, both requests run, and each response replaces or hides the
        // list, so the later response wins.
        if (content != null && !content.equals("")) {
            startSearch(content);
            homeEdit.setText(content);
        }
        if (cate != null && !cate.equals("")) {
            if (inType == 1) {
                searchBrand(cate);
            } else {
                //类目
                searchCate(cate);
            }
        }
    }

    @Override
    protected void initData() {

    }

    private void getDefaultListData() {
        //默认初始化数据
        page = 1;
        // Setting localBrand to null means this request and later load-more requests send no brand
        // filter, while the types, attributes and prices from earlier queries are still sent.
        localBrand = null;
        NetBuild.service().homeGoodsList(token, content, localBrand, localTypes, localAttr, localLow, localHigh, String.valueOf(page),
                String.valueOf(SIZE))
                .enqueue(new BaseCallBack<List<GoodsBean>>() {
                    @Override
                    public void success(BaseRes<List<GoodsBean>> res) {
                        List<GoodsBean> homeBeanList = res.result;
                        if (!homeBeanList.isEmpty()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // The list is cleared and refilled in place, so the adapter and the
                            // click handler keep working on the same object.
                            goodsBeanArrayList.clear();
                            goodsBeanArrayList.addAll(homeBeanList);
                            if (recyclerView.getChildCount() > 0) {
                                recyclerView.removeAllViews();
                            }
                            homeAdapter.setList(goodsBeanArrayList);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        // finishRefresh is called in both callbacks so the refresh header stops
                        // whatever the outcome.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void fail(String message) {

                        refreshLayout.finishRefresh();
                    }
                });
    }


    public void getLoadMoreListData() {
        // Another page is fetched only when every page so far came back full. For example, if page
        // 1 gave 20 rows, 20 >= 1 * 20, so page becomes 2. Had it given 15 rows, 15 < 20, and only
        // the toast is shown, with no request.
        if (goodsBeanArrayList.size() >= page * SIZE) {
            page++;
            // Unlike refresh, load-more takes its text from the search box, so it follows the last
            // typed search.
            NetBuild.service().homeGoodsList(token, homeEdit.getText().toString().trim(), localBrand, localTypes,
                    localAttr, localLow, localHigh, String.valueOf(page), String.valueOf(SIZE))
                    .enqueue(new BaseCallBack<List<GoodsBean>>() {
                        @Override
                        public void success(BaseRes<List<GoodsBean>> res) {
                            List<GoodsBean> homeBeanList = res.result;
                            if (!homeBeanList.isEmpty()) {
                                recyclerView.setVisibility(View.VISIBLE);
                                goodsBeanArrayList.addAll(homeBeanList);
                                homeAdapter.setList(goodsBeanArrayList);
                            } else {
                                // An empty next page keeps the rows shown so far.
                                ToastUtil.shortToast(GoodsListActivity.this, "没有更多数据");
                            }
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void fail(String message) {
                            refreshLayout.finishLoadMore();
                        }
                    });
        } else {
            // The footer has to be finished on this path too, because no request is sent that
            // would finish it.
            refreshLayout.finishLoadMore();
            ToastUtil.shortToast(this, "没有更多数据");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:

                // Blank price boxes become null rather than empty strings, and showScreenData
                // stores them that way in localLow and localHigh.
                List<TreeListDao<GroupItemBean, ChildItemBean>> selectOptionDao = screenAdapter.getSelectOptionDao();
                String low = lowPrice.getText().toString().trim();
                String hi = highPrice.getText().toString().trim();
                showScreenData(selectOptionDao, (low.length() == 0 ? null : low), (hi.length() == 0 ? null : hi));
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.img_screen:
                showScreen();
                break;
            case R.id.noAll:
                // This local variable hides the content field, so a typed search does not change
                // what pull-to-refresh sends.
                String content = homeEdit.getText().toString().trim();
                if (content.equals("")) {
                    ToastUtil.shortToast(this, "请输入要搜索的内容");
                } else {
                    startSearch(content);
                }

                break;
            case R.id.back:
                finish();
                break;
        }
    }


    private void searchCate(String inContent) {
        List<String> temp = new ArrayList<>();
        temp.add(inContent);
        // Stored so later load-more requests keep this category.
        localTypes = temp;
        page = 1;
        // Only the category goes into this first-page request; text, brand, attributes and prices
        // are sent as null. The other stored filters keep their values for later load-more, no
        // loading indicator is shown, and a failure leaves the list as it was.
        NetBuild.service().homeGoodsList(token, null, null, temp, null,
                null, null, String.valueOf(1),
                String.valueOf(SIZE)).enqueue(new BaseCallBack<List<GoodsBean>>() {
            @Override
            public void success(BaseRes<List<GoodsBean>> res) {
                List<GoodsBean> homeBeanList = res.result;
                if (!homeBeanList.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // goodsBeanArrayList becomes the response list object itself, so later
                    // load-more rows are appended to it.
                    goodsBeanArrayList = homeBeanList;
                    if (recyclerView.getChildCount() > 0) {
                        recyclerView.removeAllViews();
                    }
                    homeAdapter.setList(homeBeanList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }

    /**
     * Works like searchCate, but the single value is sent and stored as the brand filter.
     * localTypes keeps whatever it held before.
     */
    public void searchBrand(String inContent) {
        List<String> temp = new ArrayList<>();
        temp.add(inContent);
        localBrand = temp;
        page = 1;
        NetBuild.service().homeGoodsList(token, null, temp, null, null, null, null,
                String.valueOf(1),
                String.valueOf(SIZE)).enqueue(new BaseCallBack<List<GoodsBean>>() {
            @Override
            public void success(BaseRes<List<GoodsBean>> res) {
                List<GoodsBean> homeBeanList = res.result;
                if (!homeBeanList.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    goodsBeanArrayList = homeBeanList;
                    if (recyclerView.getChildCount() > 0) {
                        recyclerView.removeAllViews();
                    }
                    homeAdapter.setList(homeBeanList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }

    private void showScreenData(List<TreeListDao<GroupItemBean, ChildItemBean>> selectOptionDao, String low, String hi) {

        List<String> attr = new ArrayList<>();
        List<String> temp = new ArrayList<>();
        for (TreeListDao<GroupItemBean, ChildItemBean> dao : selectOptionDao) {
            // Picks are split by group description. Ids picked in the group whose description
            // equals that fixed label go to temp, which is sent and stored as the type list. Picks
            // in every other group go to attr. A pick counts only if its id also appears in the
            // group's own item list: picks 3 and 5 against items 1, 3, 4 add only "3".
            if (dao.getGroupDao().getDesc().equals("品牌的对象")) {
                for (ChildItemBean childItemBean : dao.getSubList()) {
                    for (ChildItemBean childBean : dao.getGroupDao().getItemBeanList()) {
                        if (childItemBean.getId() == childBean.getId()) {
                            temp.add("" + childItemBean.getId());
                        }
                    }
                }
            } else {
                for (ChildItemBean childItemBean : dao.getSubList()) {
                    for (ChildItemBean childBean : dao.getGroupDao().getItemBeanList()) {
                        if (childItemBean.getId() == childBean.getId()) {
                            attr.add("" + childItemBean.getId());
                        }
                    }
                }

            }
        }
        // All filters are saved before the request so load-more and a later text search reuse
        // them. localBrand is the brandId list itself, not a copy.
        localHigh = hi;
        localLow = low;
        localAttr = attr;
        localBrand = brandId;
        localTypes = temp;
        page = 1;
        // The loading indicator is hidden again in both callbacks.
        showLoading("加载中");
        NetBuild.service().homeGoodsList(token, null, brandId, temp, attr, low, hi,
                String.valueOf(1),
                String.valueOf(SIZE)).enqueue(new BaseCallBack<List<GoodsBean>>() {
            @Override
            public void success(BaseRes<List<GoodsBean>> res) {
                List<GoodsBean> homeBeanList = res.result;
                if (!homeBeanList.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    goodsBeanArrayList = homeBeanList;
                    if (recyclerView.getChildCount() > 0) {
                        recyclerView.removeAllViews();
                    }
                    homeAdapter.setList(homeBeanList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });

    }

    @Override
    public int setLayoutId() {
        return R.layout.drawer_home;
    }

    private void startSearch(String inContent) {
        showLoading("加载中");
        // Each text search starts again from page 1. On success, goodsBeanArrayList is cleared and
        // refilled in place while the adapter gets the response list.
        page = 1;

        // The search text is sent with the stored filter fields, which load-more calls also add.
        NetBuild.service().homeGoodsList(token, inContent, localBrand, localTypes, localAttr, localLow, localHigh, String.valueOf(page), String.valueOf(SIZE))
                .enqueue(new BaseCallBack<List<GoodsBean>>() {
                    @Override
                    public void success(BaseRes<List<GoodsBean>> res) {
                        List<GoodsBean> homeBeanList = res.result;
                        if (!homeBeanList.isEmpty()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            goodsBeanArrayList.clear();
                            goodsBeanArrayList.addAll(homeBeanList);
                            if (recyclerView.getChildCount() > 0) {
                                recyclerView.removeAllViews();
                            }
                            homeAdapter.setList(homeBeanList);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        hideLoading();
                    }

                    @Override
                    public void fail(String message) {
                        hideLoading();
                    }
                });
        // The keyboard is hidden and focus cleared right after the request is queued, without
        // waiting for the response.
        hideInput();
        homeEdit.clearFocus();
    }

    private void showScreen() {
        drawerLayout.openDrawer(GravityCompat.END);
    }

    private void buyNow(int goodsId, String atter, int count) {
        showLoading("加载中");
        NetBuild.service().buyNow(token, goodsId, atter, count, null)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void success(BaseRes<String> res) {
                        hideLoading();
                        Intent intent = new Intent(GoodsListActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("orderId", "" + res.result);
                        startActivity(intent);
                    }

                    @Override
                    public void fail(String message) {
                        hideLoading();
                        ToastUtil.shortToast(GoodsListActivity.this, "结算失败," + message);
                    }
                });
    }

    /**
     * The goods id and count are sent as decimal strings. Success shows a toast and dismisses
     * popupWindow, and failure adds the server message to the toast.
     */
    public void addShopCar(int goodsId, String atter, int count) {
        NetBuild.service().addShopCar(token, goodsId + "", atter, count + "", null)
                .enqueue(new BaseCallBack<List<CarBean>>() {
                    @Override
                    public void success(BaseRes<List<CarBean>> res) {
                        ToastUtil.shortToast(GoodsListActivity.this, "加入购物车成功");
                        popupWindow.dismiss();
                    }

                    @Override
                    public void fail(String message) {
                        ToastUtil.shortToast(GoodsListActivity.this, "加入购物车失败" + message);
                    }
                });
    }

    public void showInput(final EditText et) {
        // Focus is requested first so the soft keyboard has a focused view to attach to.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline.
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet; then there is no
        // window token and the hide call is skipped.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
