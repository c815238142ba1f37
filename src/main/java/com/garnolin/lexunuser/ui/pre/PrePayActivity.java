/*
 * Pays the deposit of one pre-sale order. initView reads the order id from the intent, registers
 * with the WeChat SDK and wires the buttons, while initData loads the order detail for that id and
 * fills the summary views. The text in payName doubles as the chosen payment method:
 * checkPayType's popup rewrites it, and the submit button reads it to pick payWx or payAli. Both
 * methods ask the server for payment parameters for the same id and hand them to the WeChat or
 * Alipay SDK. The Alipay outcome comes back through mHandler, which opens the order list on
 * success.
 */
package com.garnolin.lexunuser.ui.pre;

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

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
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

import java.util.Map;

public class PrePayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.payImage)
    ImageView payImage;
    @BindView(R.id.payName)
    TextView payName;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.changePay)
    RelativeLayout changePay;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.order_name)
    TextView order_name;
    @BindView(R.id.order_price)
    TextView order_price;
    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.order_light)
    TextView order_light;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.total)
    TextView total;

    /**
     * Order id parsed from the "id" string extra; stays 0 when the extra is absent.
     */
    private int id;
    /**
     * Value of Message.what that lets mHandler recognise the Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 1;
    IWXAPI iwxapi;
    /**
     * Holds the last loaded detail; it is set only in the success callback.
     */
    private PreOrderDetailBean detailBean;

    @Override
    public int setLayoutId() {
        return R.layout.activity_pre_pay;
    }

    @Override
    protected void initData() {
        showLoading("加载中");
        // Sends id, which initView fills, so this relies on initView having run first; otherwise
        // the request goes out with id 0.
        NetBuild.service().preOrderDetail(getToken(), id).enqueue(new BaseCallBack<PreOrderDetailBean>() {
            @Override
            public void success(BaseRes<PreOrderDetailBean> res) {
                hideLoading();
                detailBean = res.result;
                Glide.with(PrePayActivity.this).load("http://oss.example" + detailBean.getGoods_base().getThumb()).into(image);
                order_name.setText(detailBean.getGoods_base().getTitle());
                order_price.setText("¥" + detailBean.getPrice());
                order_number.setText("x" + detailBean.getNum());
                // Underscores are stripped from the item name, so "a_b" is shown as "ab".
                order_light.setText(detailBean.getItem_name().replace("_", ""));
                money.setText("¥" + detailBean.getDingjin());
                // The total multiplies the count by the deposit, not the price: num 2 and dingjin
                // "50" give 共2件,合计:¥100.0, the ".0" coming from the double. A non-numeric dingjin
                // makes Double.valueOf throw NumberFormatException.
                total.setText("共" + detailBean.getNum() + "件,合计:¥" + detailBean.getNum() * Double.valueOf(detailBean.getDingjin()));

            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });
    }

    @Override
    protected void initView() {
        // A missing extra gives id 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        id = Integer.parseInt(getIntent().getStringExtra("id") == null ? "0" : getIntent().getStringExtra("id"));
        // The app must be registered with the WeChat SDK here, before payWx calls iwxapi.sendReq.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        title.setText("订单详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        changePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPayType();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any label other than 微信支付, including whatever text the layout starts with, leads
                // to the Alipay path.
                if (payName.getText().toString().trim().equals("微信支付")) {
                    payWx();
                } else {
                    payAli();
                }
            }
        });
    }


    /**
     * Builds and shows a payment-method popup at the bottom of the screen. The tick marks mirror
     * the current payName text, and choosing WeChat or Alipay rewrites payName and payImage, which
     * submit reads later.
     */
    private void checkPayType() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_pay, null);

        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int w = outSize.x;
        int h = outSize.y;

        // Width is the screen width minus 80 px, so a 1080 px screen gives 1000. Passing focusable
        // as true lets the popup take touches and the back key.
        PopupWindow pop = new PopupWindow(popupView, w - 80, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout wxPay = (RelativeLayout) popupView.findViewById(R.id.wxPay);
        RelativeLayout aliPay = (RelativeLayout) popupView.findViewById(R.id.aliPay);
        RelativeLayout cashPay = (RelativeLayout) popupView.findViewById(R.id.cashPay);
        ImageView close = (ImageView) popupView.findViewById(R.id.close);
        ImageView wx_status = (ImageView) popupView.findViewById(R.id.wx_status);
        ImageView ali_status = (ImageView) popupView.findViewById(R.id.ali_status);
        ImageView cash_status = (ImageView) popupView.findViewById(R.id.cash_status);

        // If payName matches none of the three labels, no tick is set and the layout's own images
        // show.
        if (payName.getText().toString().equals("微信支付")) {
            wx_status.setImageResource(R.mipmap.select);
            ali_status.setImageResource(R.mipmap.unselect);
            cash_status.setImageResource(R.mipmap.unselect);
        } else if (payName.getText().toString().equals("支付宝")) {
            wx_status.setImageResource(R.mipmap.unselect);
            ali_status.setImageResource(R.mipmap.select);
            cash_status.setImageResource(R.mipmap.unselect);
        } else if (payName.getText().toString().equals("货到付款")) {
            wx_status.setImageResource(R.mipmap.unselect);
            ali_status.setImageResource(R.mipmap.unselect);
            cash_status.setImageResource(R.mipmap.select);
        }


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.wxPay:
                        payName.setText("微信支付");
                        payImage.setImageResource(R.mipmap.wx_pay);
                        pop.dismiss();
                        break;
                    case R.id.aliPay:
                        payName.setText("支付宝");
                        payImage.setImageResource(R.mipmap.ali_pay);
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

        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        PopupShadow.popOutShadow(this, pop);
        //判断是否存在虚拟按键
        if (NavigationUtils.checkDeviceHasNavigationBar(this)) {
            // Lifts the popup above the navigation bar: with a 126 px bar it sits 158 px from the
            // bottom instead of 32.
            pop.showAtLocation(popupView, Gravity.BOTTOM, 0, 32 + NavigationUtils.getNavigationBarHeight(this));
        } else {
            pop.showAtLocation(popupView, Gravity.BOTTOM, 0, 32);
        }
    }


    /**
     * Fetches WeChat pay parameters for this order and hands them to the WeChat app through
     * iwxapi. The outcome of that payment is not delivered back to this method.
     */
    private void payWx() {

        showLoading("加载中");
        // The third argument is 1 here and 2 in payAli.
        NetBuild.service().prePayDepositWx(getToken(), id, 1).enqueue(new BaseCallBack<WxPayBean>() {
            @Override
            public void success(BaseRes<WxPayBean> res) {

                WxPayBean wxPayBean = res.result;

                PayReq request = new PayReq();
                request.appId = wxPayBean.getConfig().getAppid();
                request.partnerId = wxPayBean.getConfig().getPartnerid();
                request.prepayId = wxPayBean.getConfig().getPrepayid();
                request.nonceStr = wxPayBean.getConfig().getNoncestr();
                request.timeStamp = wxPayBean.getConfig().getTimestamp();
                // Fixed package value that the WeChat SDK expects for app payments; every other
                // field is copied unchanged from the server's config.
                request.packageValue = "Sign=WXPay";
                request.sign = wxPayBean.getConfig().getSign();
                iwxapi.sendReq(request);

                hideLoading();
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });

    }


    /**
     * Fetches the order string for Alipay for this id and passes it to payV2. The loading dialog
     * is hidden right after the payment thread starts, not when payment ends.
     */
    private void payAli() {
        showLoading("加载中");
        NetBuild.service().prePayDepositAli(getToken(), id, 2).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                payV2(res.result);
                hideLoading();
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler and handled on the thread that owns that handler.
     */
    public void payV2(String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PrePayActivity.this);
                // The second argument asks the Alipay SDK to show its own progress indicator while
                // it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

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
     * Built as a field initializer, so it binds to the looper of the thread that creates the
     * activity, the main thread. That is why handleMessage may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, opens the order list with request code 10013; any other
                        // status shows a toast that includes the result text.
                        Intent intent = new Intent(PrePayActivity.this, MyOrderActivity.class);
                        startActivityForResult(intent, 10013);
                    } else {
                        ToastUtil.shortToast(PrePayActivity.this, "支付失败,请重试" + payResult.getResult());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {

    }

}
