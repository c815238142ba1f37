/*
 * Shows the goods of one arrears order and lets the user repay it by WeChat Pay or Alipay.
 * initView reads the order id from the launching intent, wires the list and buttons, then
 * getDefault loads the order's goods into the adapter. The chosen payment method is kept only as
 * the text of payName: the checkPayType popup rewrites it, and the submit button reads it to
 * choose payWx or payAli. payWx hands a server-built request to the WeChat SDK, while payAli runs
 * the Alipay SDK on a worker thread and posts its result back through mHandler, which opens the
 * order list on success.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ali.PayResult;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.bean.WxPayBean;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.order.MyOrderActivity;
import com.garnolin.lexunuser.util.NavigationUtils;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArrearsPayBackActivity extends BaseActivity {
    ArrearsGoodsAdapter adapter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.payImage)
    ImageView payImage;
    @BindView(R.id.payName)
    TextView payName;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.changePay)
    TextView changePay;
    /**
     * Backing list shared with the adapter; getDefault empties and refills it on each successful
     * detail load.
     */
    private List<ArrearsDetailBean.OrderBean.OrderGoodsBean> list;
    /**
     * Arrears order id taken from the "id" extra, -1 when the extra is absent, and sent unchanged
     * with the detail and both payment requests.
     */
    private int id;
    private IWXAPI iwxapi;

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", -1);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Registration happens here so that the iwxapi used later by payWx has already been
        // registered.
        iwxapi.registerApp("YOUR_WX_APP_ID");
        title.setText("欠款单还款");
        list = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter receives the same list instance that getDefault later fills.
        adapter = new ArrearsGoodsAdapter(list,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(linearLayoutManager);
        changePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPayType();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact WeChat Pay label leads to payWx; any other text, including the
                // Alipay and cash-on-delivery labels, goes to payAli.
                if (payName.getText().toString().trim().equals("微信支付")) {
                    payWx();
                } else {
                    payAli();
                }
            }
        });
        // The detail request starts last because its success callback writes to both list and
        // adapter, which must already exist.
        getDefault();
    }

    private void getDefault() {
        NetBuild.service().arrearsDetail(getToken(), id).enqueue(new BaseCallBack<ArrearsDetailBean>() {
            @Override
            public void success(BaseRes<ArrearsDetailBean> response) {
                // Clearing first keeps a repeated load from adding the same goods twice.
                list.clear();
                list.addAll(response.result.getOrder().getOrder_goods());
                adapter.setData(list);
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    private void payWx() {
        showLoading("加载中");
        // Same order id as the detail request, with 1 as the third argument where payAli passes 2.
        NetBuild.service().arrearsPayWx(getToken(), id, 1).enqueue(new BaseCallBack<WxPayBean>() {
            @Override
            public void success(BaseRes<WxPayBean> response) {
                WxPayBean wxPayBean = response.result;
                PayReq request = new PayReq();
                request.appId = wxPayBean.getConfig().getAppid();
                request.partnerId = wxPayBean.getConfig().getPartnerid();
                request.prepayId = wxPayBean.getConfig().getPrepayid();
                request.nonceStr = wxPayBean.getConfig().getNoncestr();
                request.timeStamp = wxPayBean.getConfig().getTimestamp();
                // Fixed package value that the WeChat SDK expects for an app payment, unlike the
                // other fields, which come from the server config.
                request.packageValue = "Sign=WXPay";
                request.sign = wxPayBean.getConfig().getSign();
                // sendReq only hands the request to the WeChat app; the payment outcome is not
                // handled in this class.
                iwxapi.sendReq(request);
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    private void payAli() {
        showLoading("加载中");
        NetBuild.service().arrearsPayAli(getToken(), id, 2).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> response) {
                // The result string is the order info passed to the Alipay SDK; payV2 returns at
                // once because the SDK call runs on its own thread.
                payV2(response.result);
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    private void checkPayType() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.popup_pay, null);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getSize(size);
        // 获取屏幕的高宽
        int width = size.x;
        int height = size.y;
        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(view, width - 80, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout wxPay = view.findViewById(R.id.wxPay);
        RelativeLayout aliPay = view.findViewById(R.id.aliPay);
        RelativeLayout cashPay = view.findViewById(R.id.cashPay);
        ImageView close = view.findViewById(R.id.close);
        ImageView wxStatus = view.findViewById(R.id.wx_status);
        ImageView aliStatus = view.findViewById(R.id.ali_status);
        ImageView cashStatus = view.findViewById(R.id.cash_status);
        // Marks the current method in the popup; when no label matches, all three status icons
        // keep their layout defaults.
        if (payName.getText().toString().equals("微信支付")) {
            wxStatus.setImageResource(R.mipmap.select);
            aliStatus.setImageResource(R.mipmap.unselect);
            cashStatus.setImageResource(R.mipmap.unselect);
        } else if (payName.getText().toString().equals("支付宝")) {
            wxStatus.setImageResource(R.mipmap.unselect);
            aliStatus.setImageResource(R.mipmap.select);
            cashStatus.setImageResource(R.mipmap.unselect);
        } else if (payName.getText().toString().equals("货到付款")) {
            wxStatus.setImageResource(R.mipmap.unselect);
            aliStatus.setImageResource(R.mipmap.unselect);
            cashStatus.setImageResource(R.mipmap.select);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and WeChat update both the label and the icon, so the submit handler sees
                // the new choice at once.
                switch (v.getId()) {
                    case R.id.aliPay:
                        payName.setText("支付宝");
                        payImage.setImageResource(R.mipmap.ali_pay);
                        pop.dismiss();
                        break;
                    case R.id.wxPay:
                        payName.setText("微信支付");
                        payImage.setImageResource(R.mipmap.wx_pay);
                        pop.dismiss();
                        break;
                    case R.id.close:
                        pop.dismiss();
                        break;
                }
            }
        };
        wxPay.setOnClickListener(onClickListener);
        aliPay.setOnClickListener(onClickListener);
        cashPay.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
        // PopupWindow对象设置窗口背景图片
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        PopupShadow.popOutShadow(this, pop);
        // With a navigation bar, the popup is lifted by the bar's height so that it still sits 32
        // pixels above the visible bottom edge.
        if (NavigationUtils.checkDeviceHasNavigationBar(this)) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 32 + NavigationUtils.getNavigationBarHeight(this));
        } else {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 32);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_arrears_pay_back;
    }

    /**
     * Tag for messages sent by the payV2 worker thread, matched in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on the new thread
                // rather than the main thread.
                PayTask alipay = new PayTask(ArrearsPayBackActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back through mHandler because the toast and activity start
                // that follow must run on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created during activity construction, so this Handler is tied to the main thread's looper
     * and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The unchecked cast holds because only payV2 sends SDK_PAY_FLAG, and its obj
                    // is always the map returned by the SDK.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(ArrearsPayBackActivity.this, MyOrderActivity.class);
                        // On success the order list is opened with request code 10013.
                        startActivityForResult(intent, 10013);
                    } else {
                        // The failure toast appends the SDK's raw result text to the retry
                        // message.
                        ToastUtil.shortToast(ArrearsPayBackActivity.this, "支付失败,请重试" + payResult.getResult());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
