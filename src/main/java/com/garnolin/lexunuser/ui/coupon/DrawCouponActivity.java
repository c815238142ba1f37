/*
 * Coupon center screen: initData requests one page of claimable coupons with the user's token and
 * shows them through CenterCouponAdapter. A tap on a row's button either shows a toast, when
 * get_status is 0, or claims the coupon by id. After a successful claim the list is loaded again,
 * so each row's status and button reflect the server.
 */
package com.garnolin.lexunuser.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawCouponActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * page and size stay at 1 and 20 in this class, so each load asks for page 1 with 20 entries.
     */
    private int page = 1;
    private int size = 20;
    CenterCouponAdapter adapter;

    /**
     * Shared with the adapter; the click handler reads it by position, so it must stay the same
     * instance the adapter holds.
     */
    private List<CenterListBean.ListBean> listBeans;

    @Override
    protected void initView() {
        title.setText("领券中心");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        listBeans = new ArrayList<>();
        adapter = new CenterCouponAdapter(this, listBeans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter greys the button for get_status 0 but keeps it clickable, so this
                // check stops a claim request for those rows.
                if (listBeans.get(position).getGet_status() == 0){
                    ToastUtil.shortToast(DrawCouponActivity.this, "您已经领取过了");
                }else {
                    getCoupon(listBeans.get(position).getId());
                }
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycle.setAdapter(adapter);
    }

    private void getCoupon(int id) {
        NetBuild.service().getCoupon(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(DrawCouponActivity.this, "领取成功");
                // Reloads the list so the claimed row's get_status, and with it the button style,
                // comes from the server.
                initData();
            }

            @Override
            public void fail(String message) {
                ToastUtil.shortToast(DrawCouponActivity.this, "领取失败" + message);
            }
        });
    }

    @Override
    protected void initData() {
        NetBuild.service().centerList(getToken(), page, size).enqueue(new BaseCallBack<CenterListBean>() {
            @Override
            public void success(BaseRes<CenterListBean> res) {
                // Refills the shared list in place rather than replacing it, keeping the click
                // handler and adapter on one instance.
                listBeans.clear();
                listBeans.addAll(res.result.getList());
                adapter.setListBeans(listBeans);
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_draw_coupon;
    }
}
