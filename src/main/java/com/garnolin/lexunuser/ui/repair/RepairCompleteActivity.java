/*
 * Shows a finished repair order and lets the user pay for it, request or view its invoice, or
 * evaluate it. initView wires the clicks, reads the order id and registers the WeChat API. Each
 * onResume runs initData, which fetches the order, fills the views and uses the status fields to
 * decide which buttons appear and what they say. Those button labels and the payType text are the
 * state that onClick reads to choose the next screen or payment path. toPay asks the server for
 * WeChat request parameters or an Alipay order string, and Alipay results come back through payV2
 * and mHandler as a toast.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.garnolin.lexunuser.util.NavigationUtils;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class RepairCompleteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.repairPay)
    Button repairPay;
    @BindView(R.id.repairBill)
    Button repairBill;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goodsImage)
    ImageView goodsImage;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsMark)
    TextView goodsMark;
    @BindView(R.id.orderRemark)
    TextView orderRemark;
    @BindView(R.id.orderSN)
    TextView orderSN;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.partyRecycle)
    RecyclerView partyRecycle;
    @BindView(R.id.fixPrice)
    TextView fixPrice;
    @BindView(R.id.payTag)
    RelativeLayout payTag;
    @BindView(R.id.payMoney)
    LinearLayout payMoney;

    private PartsAdapter partsAdapter;
    /**
     * WeChat API handle created and registered in initView; toPay sends payment requests through
     * it, so initView must have run before any payment.
     */
    private IWXAPI iwxapi;
    /**
     * Payment channel sent to the server. onClick sets 1 for the WeChat label and 2 for the Alipay
     * label; any other label keeps the previous value, which starts at 0.
     */
    private int type = 0;
    /**
     * Order id from the intent extra "id", or -1 when that extra is absent; used for the detail
     * request and both payment requests.
     */
    private int orderId;
    /**
     * Latest order detail stored by initData; its own id, not orderId, is what the invoice and
     * evaluation screens receive.
     */
    private RepairDetailBean repairDetailBean;

    @Override
    protected void initView() {
        repairPay.setOnClickListener(this);
        orderId = getIntent().getIntExtra("id",-1);
        payTag.setOnClickListener(this);
        back.setOnClickListener(this);
        repairBill.setOnClickListener(this);
        title.setText("订单完成");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        partsAdapter = new PartsAdapter();
        partyRecycle.setAdapter(partsAdapter);
    }

    @Override
    protected void initData() {
        showLoading("加载中");
        // Detail request; both callbacks hide the loading indicator, and fail leaves every view as
        // it was.
        NetBuild.service().fixOrderDetail(getToken(),orderId).enqueue(new BaseCallBack<RepairDetailBean>() {
            @Override
            public void success(BaseRes<RepairDetailBean> res) {
                hideLoading();
                repairDetailBean = res.result;
                // goodsImage is null once the bindings have been cleared, so the callback stops
                // here before touching any view; repairDetailBean has already been stored by this
                // point.
                if(goodsImage == null){
                    return;
                }
                // Only the first thumbnail is loaded, appended to a fixed image host prefix; a
                // null or empty list leaves the image untouched.
                if(repairDetailBean.getThumbArr()!=null && !repairDetailBean.getThumbArr().isEmpty()){
                    Glide.with(RepairCompleteActivity.this).load("http://images.example"+repairDetailBean.getThumbArr().get(0)).into(goodsImage);
                }
                goodsName.setText(repairDetailBean.getGoods_title());
                // Underscores are stripped from the item name, e.g. "a_b" is shown as "ab".
                goodsMark.setText(repairDetailBean.getItem_name().replace("_",""));
                orderRemark.setText(repairDetailBean.getRemark());
                orderSN.setText(repairDetailBean.getOrder_sn());
                orderTime.setText(repairDetailBean.getCreated_at());
                fixPrice.setText("¥" + repairDetailBean.getFix_price());
                //判断是否需要支付
                if (repairDetailBean.getIs_accept() == 1 && repairDetailBean.getStatus() == 3 && repairDetailBean.getMember_goods_status() == 2 && repairDetailBean.getPay_status() < 3) {
                    // Reached only when all four conditions hold, e.g. accepted 1, status 3, goods
                    // status 2 and pay status 2. With pay status 3 or more the else branch hides
                    // the payment views, and the evaluation check below may show the button again.
                    repairPay.setVisibility(View.VISIBLE);
                    // onClick compares this button's label with the evaluation label, so any other
                    // text, this one included, leads to toPay.
                    repairPay.setText("立即支付");
                    payTag.setVisibility(View.VISIBLE);
                    payMoney.setVisibility(View.VISIBLE);
                } else {
                    repairPay.setVisibility(View.GONE);
                    payTag.setVisibility(View.GONE);
                    payMoney.setVisibility(View.GONE);
                }

                //判断是否能发票
                if (repairDetailBean.getOrderBill() == null) {
                    // onClick tells the invoice request screen from the invoice view screen only
                    // by this label text, so the two strings must match the ones it compares.
                    repairBill.setText("申请发票");
                    repairBill.setVisibility(View.VISIBLE);
                } else {
                    repairBill.setVisibility(View.VISIBLE);
                    repairBill.setText("查看发票");
                }

                //已支付则可评价
                if (repairDetailBean.getIs_accept() == 1 && repairDetailBean.getStatus() == 3 && repairDetailBean.getPay_status() >= 3) {
                    // Runs after the payment block and overrides it, whatever the goods status.
                    // For example, with accepted 1, status 3 and pay status 3, the button hidden
                    // above is shown again with the evaluation label.
                    repairPay.setText("评价");
                    repairPay.setVisibility(View.VISIBLE);
                    payTag.setVisibility(View.GONE);
                    payMoney.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(String errorMessages) {
                hideLoading();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_complate;
    }

    private void checkPayType() {
        // A fresh copy of this screen's layout serves only as the parent view passed to
        // showAtLocation.
        final View parent = LayoutInflater.from(this).inflate(R.layout.activity_repair_complate, null);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_pay, null);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // The popup is as wide as the display less 80 px, e.g. 1080 becomes 1000, and its height
        // wraps its content; the last argument makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(dialogView, width - 80, WindowManager.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout wxPay = dialogView.findViewById(R.id.wxPay);
        RelativeLayout aliPay = dialogView.findViewById(R.id.aliPay);
        RelativeLayout cashPay = dialogView.findViewById(R.id.cashPay);
        ImageView close = dialogView.findViewById(R.id.close);
        ImageView wxStatus = dialogView.findViewById(R.id.wx_status);
        ImageView aliStatus = dialogView.findViewById(R.id.ali_status);
        ImageView cashStatus = dialogView.findViewById(R.id.cash_status);

        // The check icons mirror the current payType text; if the text matches none of the three
        // labels, every icon keeps its layout default.
        if(payType.getText().toString().equals("微信支付")){
            wxStatus.setImageResource(R.mipmap.select);
            aliStatus.setImageResource(R.mipmap.unselect);
            cashStatus.setImageResource(R.mipmap.unselect);
        }else if(payType.getText().toString().equals("支付宝")){
            wxStatus.setImageResource(R.mipmap.unselect);
            aliStatus.setImageResource(R.mipmap.select);
            cashStatus.setImageResource(R.mipmap.unselect);
        }else if(payType.getText().toString().equals("货到付款")){
            wxStatus.setImageResource(R.mipmap.unselect);
            aliStatus.setImageResource(R.mipmap.unselect);
            cashStatus.setImageResource(R.mipmap.select);
        }


        // One listener serves all four views and switches on the clicked id. Choosing WeChat or
        // Alipay rewrites payType's text and its left icon, and onClick later reads that text to
        // set type.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable;
                switch (v.getId()) {
                    case R.id.wxPay:
                        payType.setText("微信支付");
                        drawable = getResources().getDrawable(R.mipmap.wx_pay);
                        payType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        popupWindow.dismiss();
                        break;

                    case R.id.aliPay:
                        payType.setText("支付宝");
                        drawable = getResources().getDrawable(R.mipmap.ali_pay);
                        payType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        popupWindow.dismiss();
                        break;

                    case R.id.cashPay:
                        break;

                    case R.id.close:
                        popupWindow.dismiss();
                        break;
                }
            }
        };

        wxPay.setOnClickListener(onClickListener);
        aliPay.setOnClickListener(onClickListener);
        cashPay.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);

        //背景透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        PopupShadow.popOutShadow(this, popupWindow);

        // The bottom offset is 32 px, plus the navigation bar height when the device has one, e.g.
        // a 126 px bar gives 158 px.
        if (NavigationUtils.checkDeviceHasNavigationBar(this)) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, NavigationUtils.getNavigationBarHeight(this) + 32);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 32);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked id. The invoice and pay buttons choose their action from the
        // label text that initData last set.
        switch (v.getId()) {
            case R.id.payTag:
                checkPayType();
                break;
            case R.id.repairBill:
                if(repairBill.getText().toString().trim().equals("查看发票")){
                    Intent intent = new Intent(this,RepairTaxCheckActivity.class);
                    intent.putExtra("id",repairDetailBean.getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this,RepairTaxActivity.class);
                    intent.putExtra("id",repairDetailBean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.repairPay:
                if(repairPay.getText().toString().trim().equals("评价")){
                    Intent intent = new Intent(this,RepairEvaluateActivity.class);
                    intent.putExtra("id",repairDetailBean.getId());
                    startActivity(intent);
                }else{
                    // Maps the chosen label to type; toPay treats 1 as WeChat and any other value
                    // as Alipay.
                    if (payType.getText().toString().equals("微信支付")) {
                        type = 1;
                    } else if (payType.getText().toString().equals("支付宝")) {
                        type = 2;
                    }
                    toPay();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads the order every time the screen is shown again, so its labels and buttons follow
        // the server's latest status.
        super.onResume();
        initData();
    }

    private void toPay() {
        if (type == 1) {
            showLoading("加载中");
            //获取微信支付参数
            NetBuild.service().payFixOrderWX(getToken(),orderId, type).enqueue(new BaseCallBack<WxPayBean>() {
                @Override
                public void success(BaseRes<WxPayBean> res) {
                    // Copies the config fields from the server, including the signature, into the
                    // WeChat request.
                    WxPayBean wxPayBean = res.result;
                    PayReq req = new PayReq();
                    req.appId = wxPayBean.getConfig().getAppid();//你的微信appid
                    req.partnerId = wxPayBean.getConfig().getPartnerid();//商户号
                    req.prepayId = wxPayBean.getConfig().getPrepayid();//预支付交易会话ID
                    req.nonceStr = wxPayBean.getConfig().getNoncestr();//随机字符串
                    req.timeStamp = wxPayBean.getConfig().getTimestamp();//时间戳
                    req.packageValue = "Sign=WXPay";//扩展字段,这里固定填写Sign=WXPay
                    req.sign = wxPayBean.getConfig().getSign();
                    // No payment outcome returns to this callback from sendReq; the loading
                    // indicator is hidden as soon as the request is handed to WeChat.
                    iwxapi.sendReq(req);

                    hideLoading();
                }

                @Override
                public void fail(String errorMessages) {
                    hideLoading();
                }
            });
        } else {
            //调取支付宝
            showLoading("加载中");
            NetBuild.service().payFixOrderAli(getToken(),orderId, type).enqueue(new BaseCallBack<String>() {
                @Override
                public void success(BaseRes<String> res) {
                    // The result string is passed unchanged to the Alipay SDK as its order info.
                    String orderInfo = res.result;
                    payV2(orderInfo);
                    hideLoading();
                }
                @Override
                public void fail(String errorMessages) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends and must not run on the main thread, so it
     * runs on a new thread. The result map is posted to mHandler as an SDK_PAY_FLAG message.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RepairCompleteActivity.this);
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
     * Message code that marks Alipay results, so handleMessage can tell them apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string decides which toast is shown; the result text is
                    // appended to either message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.shortToast(RepairCompleteActivity.this, "支付成功" + resultInfo);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.shortToast(RepairCompleteActivity.this, "支付失败,请重试" + resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
