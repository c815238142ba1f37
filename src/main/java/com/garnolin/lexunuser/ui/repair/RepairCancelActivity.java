/*
 * Shows one repair order's details and lets the user act on it. initView reads the order id and a
 * type flag from the launching intent. initData's request uses that id, then fills the views from
 * the returned RepairDetailBean. The success callback matches the order's status fields to one
 * status label and icon, and decides whether the action row and button show. It also sets
 * localType, which onClick later reads to pick the screen the action button opens. The cancel
 * button sends a cancel request and closes the screen only when that request succeeds.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.ToastUtil;

public class RepairCancelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.goodsImage)
    ImageView goodsImage;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsMark)
    TextView goodsMark;
    @BindView(R.id.orderSN)
    TextView orderSN;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.goodsDetail)
    TextView goodsDetail;
    @BindView(R.id.orderRemark)
    TextView orderRemark;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fixMoney)
    TextView fixMoney;
    @BindView(R.id.cancelButton)
    Button cancel;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.tag6)
    LinearLayout tag6;
    @BindView(R.id.acceptPrice)
    Button acceptPrice;

    /**
     * Order id taken from the "id" intent extra, or -1 when the extra is absent; it is sent with
     * both the detail and the cancel requests and passed on to the next screen.
     */
    private int id;
    /**
     * Stays null until the detail request succeeds; only the success callback reads it.
     */
    private RepairDetailBean detailBean;
    /**
     * Written only by the two status branches that show the action button; in every other state it
     * stays at 0.
     */
    private int localType = 0;//0 接受价格  2 待付款


    @Override
    protected void initData() {
        // fail is empty, so if the request fails the views keep their layout defaults and no
        // message is shown.
        NetBuild.service().fixOrderDetail(getToken(), id).enqueue(new BaseCallBack<RepairDetailBean>() {
            @Override
            public void success(BaseRes<RepairDetailBean> res) {
                RepairCancelActivity.this.detailBean = res.result;
                // Underscores are stripped from the item name, so "A_B" shows as "A(B)" after the
                // title; getItem_name must be non-null for replace to run.
                goodsName.setText("" + detailBean.getGoods_title() + "(" + detailBean.getItem_name().replace("_", "") + ")");
                StringBuilder marks = new StringBuilder();
                // Each fault name is followed by a tab, so two faults give "x\ty\t" with a
                // trailing tab; an empty list leaves the text empty.
                for (RepairDetailBean.FaultsBean faultsBean : detailBean.getFaults()) {
                    marks.append(faultsBean.getFault().getName() + "\t");
                }
                goodsMark.setText(marks.toString());
                // Concatenating "" turns the order number into text whatever its type.
                orderSN.setText(detailBean.getOrder_sn() + "");
                orderTime.setText(detailBean.getCreated_at());
                orderRemark.setText(detailBean.getRemark());
                // Only the first thumbnail path is loaded, appended to a fixed host prefix; with
                // no thumbnails the image view keeps its layout default.
                if (detailBean.getThumbArr() != null && !detailBean.getThumbArr().isEmpty()) {
                    Glide.with(RepairCancelActivity.this).load("http://images.example" + detailBean.getThumbArr().get(0)).into(goodsImage);
                }
                // This is an exact string comparison: "0.00" leaves fixMoney at its layout text,
                // while "0" or "0.0" would still be shown as a price.
                if (!detailBean.getFix_price().equals("0.00")) {
                    fixMoney.setText("¥" + detailBean.getFix_price());
                }

                // The branches are tested in order and the first match wins. Only the first two
                // exclude is_del == 1, so the cancelled branch is reached only when no
                // accepted-order branch matches. If nothing matches, the status view and buttons
                // keep their previous state.
                if (detailBean.getStatus() == 0 && detailBean.getIs_accept() == 0 && detailBean.getIs_del() != 1) {
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                    status.setText("待估价");
                    tag6.setVisibility(View.GONE);
                    acceptPrice.setVisibility(View.GONE);
                } else if (detailBean.getStatus() == 1 && detailBean.getIs_accept() == 0 && detailBean.getIs_del() != 1) {
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                    status.setText("待接受");
                    localType = 0;
                    tag6.setVisibility(View.VISIBLE);
                    acceptPrice.setText("接受价格");
                    acceptPrice.setVisibility(View.VISIBLE);
                } else if (detailBean.getIs_accept() == 1 && detailBean.getStatus() == 3 && detailBean.getMember_goods_status() == 2 && detailBean.getPay_status() < 3) {
                    status.setText("待支付");
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                    tag6.setVisibility(View.VISIBLE);
                    // localType 2 makes the button open RepairCompleteActivity for payment.
                    localType = 2;
                    acceptPrice.setVisibility(View.VISIBLE);
                    acceptPrice.setText("立即支付");
                } else if (detailBean.getIs_accept() == 1 && detailBean.getStatus() == 1 && detailBean.getMember_goods_status() == 0) {
                    status.setText("待揽件");
                    tag6.setVisibility(View.VISIBLE);
                    acceptPrice.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                } else if (detailBean.getIs_accept() == 1 && detailBean.getStatus() == 1 && detailBean.getMember_goods_status() == 1) {
                    status.setText("维修中");
                    tag6.setVisibility(View.VISIBLE);
                    acceptPrice.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                } else if (detailBean.getIs_accept() == 1 && detailBean.getStatus() == 3 && detailBean.getMember_goods_status() == 2 && detailBean.getPay_status() >= 3) {
                    status.setText("已完成");
                    acceptPrice.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.right_white_icon);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                    acceptPrice.setVisibility(View.GONE);
                    tag6.setVisibility(View.VISIBLE);
                } else if (detailBean.getIs_del() == 1) {
                    status.setText("已取消");
                    tag6.setVisibility(View.GONE);
                    acceptPrice.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.wrong_white_icon);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    @Override
    protected void initView() {
        // Read here before initData's request can use it; with no extra the request is sent with
        // -1.
        id = getIntent().getIntExtra("id", -1);
        title.setText("订单详情");
        goodsDetail.setOnClickListener(this);
        back.setOnClickListener(this);
        acceptPrice.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // A missing "type" extra counts as 1, so the cancel button shows unless the caller passes
        // a value other than 1 or 2.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1 || type == 2) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_cancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.acceptPrice:
                Intent intent;
                // Any localType other than 0 goes to the payment screen, not only 2.
                if (localType == 0) {
                    intent = new Intent(RepairCancelActivity.this, RepairAcceptActivity.class);
                } else {
                    //点击跳转支付
                    intent = new Intent(RepairCancelActivity.this, RepairCompleteActivity.class);
                }
                intent.putExtra("id", id);
                startActivity(intent);
                // This screen is closed after the next one starts, so going back from there skips
                // these details.
                finish();
                break;
            case R.id.cancelButton:
                // 取消订单请求
                sendCancel();
                break;

        }
    }

    private void sendCancel() {
        // The loading indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        showLoading("加载中");
        NetBuild.service().cancelFixOrder(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                // The screen closes on success before the toast is shown; the toast still uses
                // this activity as its context.
                finish();
                ToastUtil.shortToast(RepairCancelActivity.this, "取消订单成功");
            }

            @Override
            public void fail(String msg) {
                hideLoading();
                ToastUtil.shortToast(RepairCancelActivity.this, "取消订单失败" + msg);
            }
        });
    }
}
