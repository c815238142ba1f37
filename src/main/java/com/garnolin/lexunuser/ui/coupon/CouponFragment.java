/*
 * One tab of the coupon screen, listing the user's coupons of a single type. The type travels in
 * the fragment arguments. initView reads it back and wires a CouponRecycleAdapter to
 * couponBeanList, and loadData then requests that type with the saved token and refills the same
 * list, so initView must have run first.
 */
package com.garnolin.lexunuser.ui.coupon;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment {

    @BindView(R.id.coupon_recycle)
    RecyclerView couponRecycle;


    CouponRecycleAdapter adapter;
    List<CouponsBean> couponBeanList;
    private int type;

    public CouponFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * For the fragment manager when it recreates the tab; initView reads the type back from the
     * arguments.
     */
    public CouponFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initView() {
        // requireArguments throws when no arguments were set, so a fragment needs them before
        // initView runs.
        type = requireArguments().getInt("type");
        couponBeanList = new ArrayList<>();
        adapter = new CouponRecycleAdapter(requireActivity(), couponBeanList, new CouponRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemCLick(int position) {
                ToastUtil.shortToast(requireContext(), "点击了第"+position+"优惠券");
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        couponRecycle.setLayoutManager(manager);
        couponRecycle.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Reads the saved token, or the default passed here when none is stored.
        String token = SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();
        NetBuild.service().getCouponList(token, type).enqueue(new BaseCallBack<List<CouponsBean>>() {
            @Override
            public void success(BaseRes<List<CouponsBean>> res) {
                // A null or empty result returns before clearing, so rows from an earlier load
                // stay on screen.
                if (res.result == null || res.result.isEmpty())
                    return;
                couponBeanList.clear();
                couponBeanList.addAll(res.result);
                // couponBeanList is already the adapter's list, so this call mainly triggers the
                // redraw.
                adapter.setData(couponBeanList);
            }

            // Failures are ignored; the list keeps its current rows.
            @Override
            public void fail(String message) {

            }
        });
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }
}
