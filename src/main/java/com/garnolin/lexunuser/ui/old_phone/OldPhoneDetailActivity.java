/*
 * Shows a pending trade-in order and lets the user manage the payout account or cancel the order.
 * initView reads the token and order id. onResume calls initData whenever a non-empty token is
 * stored, so the accounts are fetched again each time the screen returns, including after
 * AddPayActivity closes. initData requests the member's payout accounts to choose between the
 * add-account and account rows, and also requests the assessment detail. cancel sends the
 * cancellation and closes the screen on success.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.general.AddPayActivity;
import com.garnolin.lexunuser.ui.general.PayInfoBean;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OldPhoneDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Account list from the last successful load. It starts as an empty list in initView and is
     * replaced by each response.
     */
    private List<PayInfoBean> payInfoBeans;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.payInfo)
    TextView payInfo;
    @BindView(R.id.payName)
    TextView payName;
    @BindView(R.id.linearPay)
    LinearLayout linearPay;
    @BindView(R.id.addPay)
    RelativeLayout addPay;
    @BindView(R.id.linearAdd)
    LinearLayout linearAdd;
    @BindView(R.id.contactButton)
    Button contactButton;
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.changePay)
    TextView changePay;
    private String token;
    private int id;

    @Override
    protected void initData() {
        showLoading("加载中");
        // The account and detail requests are started one after the other without waiting, so
        // their callbacks may arrive in either order.
        NetBuild.service().findMemberAccount(token).enqueue(new BaseCallBack<List<PayInfoBean>>() {
            @Override
            public void success(BaseRes<List<PayInfoBean>> baseRes) {
                hideLoading();
                payInfoBeans = baseRes.result;
                // An empty list shows only the add-account row, and any entry shows only the
                // account row.
                if (payInfoBeans.isEmpty()) {
                    linearAdd.setVisibility(View.VISIBLE);
                    linearPay.setVisibility(View.GONE);
                } else {
                    linearAdd.setVisibility(View.GONE);
                    linearPay.setVisibility(View.VISIBLE);
                }
                // The text is written for each entry whose is_default is 0, so when several match,
                // the last one wins. Type 1 is labelled 支付宝 and others 微信.
                for (PayInfoBean infoBean : payInfoBeans) {
                    if (infoBean.getIs_default() == 0) {
                        payInfo.setText((infoBean.getType() == 1 ? "支付宝" : "微信") + infoBean.getNum());
                        payName.setText(infoBean.getName());
                    }
                }

            }

            @Override
            public void fail(String errorMsg) {

            }
        });


        showLoading("加载中");
        NetBuild.service().assessDetail(token, id).enqueue(new BaseCallBack<OldDetailBean>() {
            @Override
            public void success(BaseRes<OldDetailBean> baseRes) {
                hideLoading();
            }

            @Override
            public void fail(String errorMsg) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips both requests when the stored token is empty or not yet read.
        if (token != null && !token.equals("")) {
            initData();
        }
    }

    @Override
    protected void initView() {
        token = SharedPreferenceUtil.getContent(OldPhoneDetailActivity.this, "token", "").toString();
        // Order id from the "id" intent extra, -1 when absent; cancel and the detail request send
        // it as is.
        id = getIntent().getIntExtra("id", -1);
        title.setText("订单详情");
        // The list is non-null before the first response arrives.
        payInfoBeans = new ArrayList<>();
        back.setOnClickListener(OldPhoneDetailActivity.this);
        addPay.setOnClickListener(OldPhoneDetailActivity.this);
        contactButton.setOnClickListener(OldPhoneDetailActivity.this);
        cancelButton.setOnClickListener(OldPhoneDetailActivity.this);
        changePay.setOnClickListener(OldPhoneDetailActivity.this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_old_phone_detail;
    }

    @Override
    public void onClick(View v) {
        // One intent serves both addPay and changePay, and both open AddPayActivity with request
        // code 10011.
        Intent intent = new Intent(OldPhoneDetailActivity.this, AddPayActivity.class);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addPay:
                startActivityForResult(intent, 10011);
                break;
            case R.id.changePay:
                startActivityForResult(intent, 10011);
                break;
            case R.id.cancelButton:
                cancel();
                break;
        }
    }

    /**
     * Cancels the order id read in initView. On success a toast confirms and the screen closes; on
     * failure the toast appends the server message and the screen stays open.
     */
    public void cancel() {
        NetBuild.service().cancelAssess(token, id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> baseRes) {
                ToastUtil.shortToast(OldPhoneDetailActivity.this, "取消订单成功");
                finish();
            }

            @Override
            public void fail(String errorMsg) {
                ToastUtil.shortToast(OldPhoneDetailActivity.this, "取消订单失败" + errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that finished with RESULT_OK are considered.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10011:
                    String result = data.getStringExtra("");
                    break;
            }
        }


    }
}
