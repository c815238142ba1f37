/*
 * Shows a paged list of old-phone orders of one numeric type, loaded from the server 20 rows at a
 * time, with pull-to-refresh, load-more and, for types 3 and 4, keyword search. initView reads the
 * type from the arguments, attaches the adapter to the shared listBeans list and loads page 1.
 * onResume loads page 1 again. Refresh, search and load-more all change listBeans in place and
 * hand it back to the adapter, while page and searchKey keep the state that load-more continues
 * from. Taps on rows open a screen chosen by type, and the row buttons either open the info screen
 * or cancel through cancelAssess and then reload.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.content.Intent;
import android.os.Bundle;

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
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OldPhoneFragment extends BaseFragment {
    /**
     * Chooses which list the server returns and which screen a tap opens; the code handles 1 to 4.
     * It is set again from the arguments in initView.
     */
    private int type;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private OldPhoneListAdapter adapter;
    /**
     * The same list object is passed to the adapter and is only cleared or added to, never
     * replaced.
     */
    private List<OldPhoneListBean> listBeans;
    //页码
    private int page = 1;
    //每页条数
    private final int size = 20;
    /** The key of the search the list shows, which load-more goes on with; "" for the full list. */
    private String searchKey = "";

    /** For the pager, which makes the page again when the screen is re-created. */
    public OldPhoneFragment() {
    }

    /**
     * Stores the type in the arguments as well as the field, because initView reads it from the
     * arguments.
     */
    public OldPhoneFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    /**
     * 按关键字搜索，仅类型3、4有效
     *
     * @param key 搜索关键字
     */
    public void search(String key) {
        // For any other type the call does nothing, not even the loading dialog.
        if (type == 3 || type == 4) {
            showLoading("加载中");
            // Resetting to page 1 and saving the key lets load-more ask for page 2 and later of
            // the same search.
            page = 1;
            searchKey = key;
            NetBuild.service().oldPhoneList(getToken(), type, page, size, key).enqueue(new BaseCallBack<List<OldPhoneListBean>>() {
                @Override
                public void success(BaseRes<List<OldPhoneListBean>> res) {
                    refreshLayout.finishRefresh();
                    // A search replaces the list rather than adding to it.
                    listBeans.clear();
                    listBeans.addAll(res.result);
                    adapter.setListBeanList(listBeans);
                    hideLoading();
                }

                @Override
                public void fail(String error) {
                    refreshLayout.finishRefresh();
                    hideLoading();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Reading from the arguments keeps the type when the page is made with the no-argument
        // constructor.
        type = requireArguments().getInt("type");
        listBeans = new ArrayList<>();
        adapter = new OldPhoneListAdapter(listBeans, requireActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Types 1 and 4 open the cancel screen. Type 2 opens the completion screen when
                // is_accept is 1, or the info screen otherwise. Type 3 opens the completion
                // screen. Any other type does nothing. Each screen gets the row's id as the "id"
                // extra.
                if (type == 1 || type == 4) {
                    //取消订单
                    Intent intent = new Intent(requireActivity(), OldPhoneCancelActivity.class);
                    intent.putExtra("id", listBeans.get(position).getId());
                    startActivity(intent);
                    return;

                }
                if (type == 2) {
                    Intent intent;
                    if (listBeans.get(position).getIs_accept() == 1) {
                        //已成交进入确认界面
                        intent = new Intent(requireActivity(), OldPhoneComplateActivity.class);
                    } else {
                        //未成交进入详情界面
                        intent = new Intent(requireActivity(), OldPhoneInfoActivity.class);
                    }
                    intent.putExtra("id", listBeans.get(position).getId());
                    startActivity(intent);
                    return;
                }
                if (type == 3) {
                    Intent intent = new Intent(requireActivity(), OldPhoneComplateActivity.class);
                    intent.putExtra("id", listBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // Both onNotAccepted and onAssess call cancelAssess with the row's id. Only sendCancel
        // shows a loading dialog.
        adapter.setOnOldClickListener(new OldPhoneListAdapter.OnOldClickListener() {
            @Override
            public void onNotAccepted(int position) {
                //取消订单
                cancelOrder(listBeans.get(position).getId());
            }

            @Override
            public void onAccepted(int position) {
                //跳到订单详情
                Intent intent = new Intent(requireContext(), OldPhoneInfoActivity.class);
                intent.putExtra("id", listBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onAssess(int position) {
                //取消评估
                sendCancel(listBeans.get(position).getId());
            }

        });
        // First load of page 1, with no search key.
        getDefaultList();
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDefaultList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A full list so far means there may be more. For example, page 1 returns 20 rows,
                // and 20 == 20*1, so page 2 is asked for. If page 2 returns 7 rows, then 27 != 40,
                // so the next pull only shows the toast. If the server holds exactly 40 rows, page
                // 3 is still asked for and adds nothing.
                if (listBeans.size() == (size * page)) {
                    //还有更多
                    getMoreList();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.shortToast(requireActivity(), "没有更多数据了");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made in the screens opened from this list, and
        // it drops any search, because getDefaultList clears the key.
        getDefaultList();
    }

    private void cancelOrder(int id) {
        NetBuild.service().cancelAssess(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(requireContext(), "取消评估成功");
                // Reloads page 1 so the cancelled order's new state shows.
                getDefaultList();
            }

            @Override
            public void fail(String error) {
                ToastUtil.shortToast(requireContext(), "取消评估失败" + error);
            }
        });
    }

    private void sendCancel(int id) {
        showLoading("加载中");
        NetBuild.service().cancelAssess(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                ToastUtil.shortToast(requireContext(), "取消估价成功");
                // As in cancelOrder, a reload follows success. Failure only shows the error.
                getDefaultList();
            }

            @Override
            public void fail(String error) {
                hideLoading();
                ToastUtil.shortToast(requireContext(), "取消估价失败" + error);

            }
        });
    }

    private void getDefaultList() {
        // Resets the paging state, so the load-more check starts again from 20 per page.
        page = 1;
        // Refresh sends an empty key, so it does not keep a search filter, nor does load-more after
        // it.
        searchKey = "";
        NetBuild.service().oldPhoneList(getToken(), type, page, size, "").enqueue(new BaseCallBack<List<OldPhoneListBean>>() {
            @Override
            public void success(BaseRes<List<OldPhoneListBean>> res) {
                refreshLayout.finishRefresh();
                // Success replaces the list. Failure only stops the refresh spinner and leaves the
                // old rows.
                listBeans.clear();
                listBeans.addAll(res.result);
                adapter.setListBeanList(listBeans);
            }

            @Override
            public void fail(String error) {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void getMoreList() {
        // The page is raised before the request, so the request asks for the next page. searchKey
        // keeps the current search, or stays "" after a refresh.
        page++;
        showLoading("加载中");
        NetBuild.service().oldPhoneList(getToken(), type, page, size, searchKey).enqueue(new BaseCallBack<List<OldPhoneListBean>>() {
            @Override
            public void success(BaseRes<List<OldPhoneListBean>> res) {
                hideLoading();
                refreshLayout.finishLoadMore();
                // Load-more adds rows to the end of the list instead of replacing it.
                listBeans.addAll(res.result);
                adapter.setListBeanList(listBeans);
            }

            @Override
            public void fail(String error) {
                hideLoading();
                refreshLayout.finishLoadMore();

            }
        });
    }
}
