/*
 * Shows one tab of the user's orders as a pull-to-refresh list, filtered by `type`. `initView`
 * restores `type` from the arguments and calls `initAdapter`, which builds the shared `list`, the
 * adapter, the refresh header and the first request, and `onResume` requests again. `getListData`
 * and `search` both clear and refill that one `list` from `orderList`, then hand it to the
 * adapter. The row callbacks index into the same `list`: they open the evaluate, pay or detail
 * screens, or, after a confirm dialog, post a receipt confirmation or cancellation with `token`
 * and the order id and then reload.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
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
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.SpacesItemDecoration;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderFragment extends BaseFragment {
    /**
     * Sent as the filter of every `orderList` request, and `search` only acts when it is 1.
     */
    int type;
    /**
     * One instance, created in `initAdapter` and shared with the adapter and the click callbacks.
     * It is cleared and refilled, never replaced, so callback positions always index the rows the
     * adapter was given.
     */
    List<OrderBean.ListBean> list;
    @BindView(R.id.my_order_recycle)
    RecyclerView recyclerView;
    MulitOrderAdapter adapter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Read once in `initAdapter` and used by `sureOrder` and `cancelOrder`. List requests call
     * `getToken()` instead.
     */
    private String token;
    Activity activity;

    /**
     * Copying `type` into the arguments is what lets a re-created instance get it back in
     * `initView`. `activity` is not saved anywhere.
     */
    public MyOrderFragment(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used by the fragment manager to restore a page: type comes back from the arguments in
     * initView, activity stays null.
     */
    public MyOrderFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, which picks up order changes made on the screens
        // the row callbacks open.
        getListData();
    }

    /**
     * Uses `recyclerView` and `refreshLayout`, so it must run after view binding, as it does from
     * `initView`. `list` is created before the adapter so both point at the same instance.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        // Falls back to "" when no token is stored.
        token = SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MulitOrderAdapter(getActivity(), list, new MulitOrderAdapter.OnItemClickListener() {
            @Override
            public void onEvaluateClick(int position) {
                Intent intent = new Intent(requireContext(), OrderEvaluateActivity.class);
                // `OrderEvaluateActivity` reads this with `getIntExtra("id", -1)`, so it sees -1
                // if the extra is absent or not an int.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onSureClick(int position) {
                new AlertDialog.Builder(requireContext())
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage("是否确认收货?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sureOrder(position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }

            @Override
            public void onCancelClick(int position) {
                new AlertDialog.Builder(requireContext())
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage("是否取消订单?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }

            @Override
            public void onPayClick(int position) {
                Log.e("MyOrderFragment", "onPayClick" + type);
                Intent intent = new Intent(requireActivity(), ConfirmOrderActivity.class);
                // Sent as a String, e.g. id 42 becomes "42".
                intent.putExtra("orderId", list.get(position).getId() + "");
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireContext(), OrderInfoActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        getListData();
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        // A pull-down reruns `getListData`, whose callbacks both call `finishRefresh` to stop the
        // header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData();
            }
        });
    }


    /**
     * Confirms receipt of the order at `position`. Success and failure both hide the loading
     * dialog, toast and reload, so rows show the server's state either way.
     */
    private void sureOrder(int position) {
        showLoading("加载中");
        NetBuild.service().confirmOrder(token, list.get(position).getId()).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                ToastUtil.shortToast(requireContext(), "确认收货成功");
                getListData();
            }

            @Override
            public void fail(String message) {
                hideLoading();
                ToastUtil.shortToast(requireContext(), "确认收货失败" + message);
                getListData();
            }
        });
    }

    /**
     * Cancels the order at `position`. Unlike `sureOrder`, it reloads only on success, leaving the
     * rows unchanged after a failure. Calling `hideLoading` after `getListData` makes no
     * difference, since the request is asynchronous.
     */
    private void cancelOrder(int position) {
        showLoading("加载中");
        NetBuild.service().cancelOrder(token, list.get(position).getId()).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(requireContext(), "取消订单成功");
                getListData();
                hideLoading();
            }

            @Override
            public void fail(String message) {
                ToastUtil.shortToast(requireContext(), "取消订单失败" + message);
                hideLoading();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        initAdapter();
    }

    /**
     * Fetches with an empty keyword. On success the shared `list` is cleared and refilled with the
     * result and passed to `setData`. On failure only the refresh header stops and the previous
     * rows stay.
     */
    public void getListData() {
        NetBuild.service().orderList(getToken(), type, "").enqueue(new BaseCallBack<OrderBean>() {
            @Override
            public void success(BaseRes<OrderBean> res) {
                refreshLayout.finishRefresh();
                list.clear();
                list.addAll(res.result.getList());
                adapter.setData(list);
            }

            @Override
            public void fail(String message) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Keyword search, ignored on every tab except type 1. It differs from `getListData` only in
     * the keyword and in showing a loading dialog, which both callbacks hide.
     */
    public void search(String key) {
        if (type != 1) return;
        showLoading("加载中");
        NetBuild.service().orderList(getToken(), type, key).enqueue(new BaseCallBack<OrderBean>() {
            @Override
            public void success(BaseRes<OrderBean> res) {
                refreshLayout.finishRefresh();
                list.clear();
                list.addAll(res.result.getList());
                adapter.setData(list);
                hideLoading();
            }

            @Override
            public void fail(String message) {
                refreshLayout.finishRefresh();
                hideLoading();
            }
        });
    }


    private void checkStatus(int status) {
    }

}
