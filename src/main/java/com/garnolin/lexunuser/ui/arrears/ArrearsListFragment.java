/*
 * Shows one type of arrears record in a pull-to-refresh list, fetched 20 records per page.
 * loadData reads the token and loads page 1. A pull down reloads page 1 and swaps the whole list,
 * while a pull up appends the next page only when the last page came back full. The fragment owns
 * listBeans and hands that same list to the adapter, so every update changes it and then calls
 * setData. A submit tap opens the pay-back screen and a goods tap opens the detail screen, each
 * with the record's id.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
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
import com.garnolin.lexunuser.util.OnTwiceItemClickListener;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;
import com.garnolin.lexunuser.util.TopSpacesDecoration;

import java.util.ArrayList;
import java.util.List;

public class ArrearsListFragment extends BaseFragment {

    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String token;
    private ArrearsListAdapter arrearsListAdapter;
    /**
     * The one list shown by the adapter; network callbacks change it in place, and only on
     * success.
     */
    private List<ArrearsDetailBean> listBeans;
    private int size = 20;
    /**
     * 1-based number of the last page requested; together with size it decides whether a load more
     * runs.
     */
    private int page = 1;
    int type;

    @Override
    public void initView() {
        // Read from the arguments rather than the field, so the value survives recreation through
        // the no-arg constructor; requireArguments throws IllegalStateException if none were set.
        type = requireArguments().getInt("type");

        listBeans = new ArrayList<ArrearsDetailBean>();
        arrearsListAdapter = new ArrearsListAdapter(listBeans, requireActivity());
        arrearsListAdapter.setOnSubmitClickListener(new ArrearsListAdapter.OnSubmitClickListener() {
            @Override
            public void onSubmitClick(int position) {
                Intent intent=new Intent(requireContext(),ArrearsPayBackActivity.class);
                intent.putExtra("id",listBeans.get(position).getId());
                startActivity(intent);
            }
        });
        arrearsListAdapter.setOnTwiceItemClickListener(new OnTwiceItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int position) {
                Intent intent=new Intent(requireContext(), ArrearsDetailActivity.class);
                // Only the card position is used, so the detail screen gets the record id
                // whichever goods row was tapped.
                intent.putExtra("id",listBeans.get(groupPosition).getId());
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(arrearsListAdapter);
        recyclerView.addItemDecoration(new TopSpacesDecoration(20));

        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(requireActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDefaultListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A full last page means more data may be available
                if (listBeans.size()==page*size){
                    // e.g. page 2 with 40 records loaded asks for page 3, while 35 records means
                    // page 2 came back short.
                    getLoadMoreListData();
                }else{
                    // The footer is closed and a no-more-data toast is shown instead of a request.
                    refreshLayout.finishLoadMore();
                    ToastUtil.shortToast(requireActivity(),"没有更多数据了");
                }
            }
        });

    }

    public void getLoadMoreListData(){
        // The counter moves forward before the request, so the call asks for the page after the
        // last one requested.
        page++;
        NetBuild.service().arrearsList(token,page,size,type).enqueue(new BaseCallBack<List<ArrearsDetailBean>>() {
            @Override
            public void success(BaseRes<List<ArrearsDetailBean>> baseRes) {
                // Appends the new page and passes the same list back to the adapter for a full
                // redraw.
                listBeans.addAll(baseRes.result);
                arrearsListAdapter.setData(listBeans);
                refreshLayout.finishLoadMore();
                }

            @Override
            public void fail(String msg) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void getDefaultListData(){
        // Restarts paging at page 1 so a later load more counts from the first page.
        page=1;
        NetBuild.service().arrearsList(token,page,size,type).enqueue(new BaseCallBack<List<ArrearsDetailBean>>() {
            @Override
            public void success(BaseRes<List<ArrearsDetailBean>> baseRes) {

                // Clearing only after a successful reply keeps the old rows on screen when the
                // request fails.
                listBeans.clear();
                listBeans.addAll(baseRes.result);
                arrearsListAdapter.setData(listBeans);
                refreshLayout.finishRefresh();
            }

            @Override
            public void fail(String msg) {
                refreshLayout.finishRefresh();
            }
        });
    }

 
    /**
     * Stores type both in the field and in the arguments under "type", where initView reads it.
     */
    public ArrearsListFragment(int type,Activity activity) {
        this.type = type;
        this.activity=activity;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * For the fragment manager when it recreates the page; initView reads the type back from the
     * arguments.
     */
    public ArrearsListFragment() {
    }
    Activity activity;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        // The token comes from shared preferences under "token" with an empty default, and it must
        // be set before the first request, which the next call makes.
        token = SharedPreferenceUtil.getContent(requireActivity(), "token", "").toString();
        getDefaultListData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_arrears;
    }
}
