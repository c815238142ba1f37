/*
 * Shows one page of pre-sale orders for a given type in a pull-to-refresh list, and opens the
 * matching payment screen when a row is tapped. The type travels in the fragment arguments, so
 * initView gets it back whether the page was built with the two-argument constructor or recreated
 * by the fragment manager. initAdapter wires the list, the adapter and the refresh header, then
 * calls getListData, which the refresh gesture also calls. Each response replaces the shared list
 * and pushes it to the adapter, and rows whose pay_status is 3 never reach the adapter.
 */
package com.garnolin.lexunuser.ui.pre;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.order.ConfirmOrderActivity;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreListFragment extends BaseFragment {

    @BindView(R.id.my_order_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;

    PreListAdapter adapter;
    /**
     * Shared by the adapter and both click handlers, which index it by adapter position, so it
     * must always hold exactly the rows the adapter shows.
     */
    List<PreListBean> list;
    int type;
    Activity activity;

    public PreListFragment(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * For the fragment manager when it recreates the page; initView reads the type back from the
     * arguments.
     */
    public PreListFragment() {
    }

    @Override
    public void initView() {
        // Read from the arguments rather than trusting the field, because the field is still 0
        // after recreation through the empty constructor.
        type = requireArguments().getInt("type");
        initAdapter();
    }

    private void initAdapter() {
        // A copy-on-write list lets getListData remove entries inside a for-each over this same
        // list: each iterator walks a snapshot, so removal raises no
        // ConcurrentModificationException.
        list = new CopyOnWriteArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreListAdapter(getActivity(), list);
        adapter.setOnPreListener(new PreListAdapter.OnPreListener() {
            @Override
            public void onPayDeposit(int position) {

                Intent intent = new Intent(requireContext(), PrePayActivity.class);
                // The id is sent as a string because PrePayActivity reads it with getStringExtra
                // and then parses it back to an int.
                intent.putExtra("id", list.get(position).getId() + "");
                startActivity(intent);

            }

            @Override
            public void onPayBalance(int position) {

                Intent intent = new Intent(requireContext(), ConfirmOrderActivity.class);
                intent.putExtra("orderId", list.get(position).getId() + "");
                startActivity(intent);

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));

        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData();
            }
        });

        getListData();
    }

    public void getListData() {

        showLoading("加载中");
        // Sends the token and the page type; both success and fail end the refresh animation and
        // the loading dialog, so neither is left on screen.
        NetBuild.service().preOrderList(getToken(), type).enqueue(new BaseCallBack<List<PreListBean>>() {
            @Override
            public void success(BaseRes<List<PreListBean>> res) {
                refreshLayout.finishRefresh();
                // Clearing before addAll makes a refresh replace the rows instead of appending a
                // second copy.
                list.clear();
                list.addAll(res.result);
                // Example: results with pay_status 1, 3, 2 leave two entries, 1 and 2, in their
                // original order.
                for (PreListBean preListBean : list) {
                    if (preListBean.getPay_status() == 3) {
                        list.remove(preListBean);
                    }
                }
                adapter.setData(list);
                hideLoading();
            }

            @Override
            public void fail(String msg) {
                refreshLayout.finishRefresh();
                hideLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }
}
