/*
 * Shows one category of the user's repair orders in a pull-to-refresh list, filtered by the type
 * given at construction. initView reads type back from the arguments and calls initAdapter, which
 * builds the adapter over the shared list, routes row and button taps to detail, accept, evaluate
 * and cancel actions, and queues the first load. getListData refills that same list from
 * fixOrderList on start, on pull, on each resume and after a cancel; search does the same with a
 * keyword, but only for types 3 and 4. payV2 runs a payment on a worker thread and hands the
 * result to mHandler.
 */
package com.garnolin.lexunuser.ui.repair;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ali.PayResult;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.order.MyOrderActivity;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.SpacesItemDecoration;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * type is fixed at construction and kept in the arguments. It picks both which orders the server
 * returns and which screen a row opens.
 */
@SuppressLint("ValidFragment")
public class RepairListFragment extends BaseFragment {
    /**
     * Message code that mHandler treats as a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order category: tapping a row opens the cancel-detail screen for types 1, 2 and 4 and the
     * completed screen for type 3, and only types 3 and 4 allow search.
     */
    private int type;
    @BindView(R.id.my_order_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;
    RepairListAdapter adapter;
    /**
     * The one list instance the adapter also holds; each load clears and refills it in place
     * rather than replacing it.
     */
    List<RepairListBean> list;

    /**
     * The fragment manager's constructor when it restores the fragment; type comes back from the
     * arguments.
     */
    public RepairListFragment() {
    }

    public RepairListFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // setArguments must run before the fragment is attached, which is why it is done here in
        // the constructor.
        setArguments(bundle);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void search(String keyword) {
        // Other types return without sending a request, so search does nothing on those tabs.
        if (type != 3 && type != 4) {
            return;
        }
        showLoading("加载中");
        NetBuild.service().fixOrderList(getToken(), type, keyword).enqueue(new BaseCallBack<List<RepairListBean>>() {
            @Override
            public void success(BaseRes<List<RepairListBean>> res) {
                // finishRefresh runs even though search is not started by a pull, so a pull in
                // progress also stops.
                refreshLayout.finishRefresh();
                list.clear();
                // The server's result replaces the whole list content, so an empty result clears
                // every row.
                list.addAll(res.result);
                adapter.setListBeanList(list);
                hideLoading();
            }

            @Override
            public void fail(String message) {
                // On failure the old rows stay and no message is shown.
                refreshLayout.finishRefresh();
                hideLoading();
            }
        });
    }

    private void initAdapter() {
        // The list is created here and handed to the adapter, so both point at the same object
        // from now on.
        list = new ArrayList<>();
        adapter = new RepairListAdapter(list, requireContext());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Types 1, 2 and 4 open RepairCancelActivity with the same type passed on, and
                // type 3 opens RepairCompleteActivity with only the id. Any other type does
                // nothing on tap.
                if (type == 1) {
                    Intent intent = new Intent(requireActivity(), RepairCancelActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("type",1);
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(requireActivity(), RepairCancelActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("type",2);
                    startActivity(intent);
                } else if (type == 3) {
                    Intent intent = new Intent(requireContext(), RepairCompleteActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                }else if (type == 4) {
                    Intent intent = new Intent(requireActivity(), RepairCancelActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("type",4);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnRepairClickListener(new RepairListAdapter.OnRepairClickListener() {
            @Override
            public void onCancel(int position) {
                cancelOrder(position);
            }

            @Override
            public void onAccepted(int position) {
                // The accept and evaluate screens receive only the order id of the tapped row.
                Intent intent = new Intent(requireActivity(), RepairAcceptActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onEvaluate(int position) {
                Intent intent = new Intent(requireActivity(), RepairEvaluateActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        getListData();
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment resumes, so the list reflects changes made on a detail
        // screen once the user comes back.
        getListData();
    }

    private void cancelOrder(int position) {
        showLoading("加载中");
        // Uses the id at the tapped position in the current list. Success and failure both reload,
        // so the rows show the server's state either way.
        NetBuild.service().cancelFixOrder(getToken(), list.get(position).getId()).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                ToastUtil.shortToast(requireContext(), "取消订单成功");
                getListData();
            }

            @Override
            public void fail(String message) {
                hideLoading();
                // The server's message is appended after the fixed failure text.
                ToastUtil.shortToast(requireContext(), "取消订单失败" + message);
                getListData();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_list;
    }

    @Override
    public void initView() {
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // no-argument constructor works only when the system restores saved arguments. type must
        // be read before initAdapter, because the click routing and every request use it.
        type = requireArguments().getInt("type");
        initAdapter();
    }

    public void getListData() {
        // An empty keyword asks for the unfiltered list of this type. Unlike search, no loading
        // dialog is shown; only the refresh header tracks the request.
        NetBuild.service().fixOrderList(getToken(), type, "").enqueue(new BaseCallBack<List<RepairListBean>>() {
            @Override
            public void success(BaseRes<List<RepairListBean>> res) {
                refreshLayout.finishRefresh();
                list.clear();
                list.addAll(res.result);
                adapter.setListBeanList(list);
            }

            @Override
            public void fail(String message) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * orderInfo is passed unchanged to PayTask.payV2.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on this new
                // thread rather than the one that called payV2 here.
                PayTask alipay = new PayTask(requireActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The result map travels to mHandler in msg.obj, tagged with SDK_PAY_FLAG.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler made with the no-argument constructor is tied to the looper of the thread that
     * creates the fragment, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A fragment left during the payment has no screen to show its answer on; the
                    // list reloads from the server when it shows again.
                    if (!isAdded()) {
                        break;
                    }
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(requireActivity(), MyOrderActivity.class);
                        // On success the order list screen opens for a result.
                        startActivityForResult(intent, 10013);
                    } else {
                        // The failure toast ends with the raw result text from the SDK.
                        ToastUtil.shortToast(requireActivity(), "支付失败,请重试" + payResult.getResult());
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
}
