/*
 * Shows one order's details and offers actions that depend on its status. initView reads the login
 * token and the order id passed in the intent, then getOrderDetail fetches the order and
 * setPageData fills in the address, delivery, payment, amounts, status tag, goods list and action
 * buttons. Button clicks either open other screens with the order id or send confirm and cancel
 * requests, and each of those requests reloads the page on success. onResume also reloads once a
 * first render has happened. payV2 runs an Alipay payment on a worker thread and reports the
 * result through mHandler.
 */
package com.garnolin.lexunuser.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.garnolin.lexunuser.ui.service.ReturnGoodsActivity;
import com.garnolin.lexunuser.ui.tax.OrderTaxActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.order_info_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.order_info_address)
    TextView address; //地址
    @BindView(R.id.order_info_name)
    TextView name;//名称
    @BindView(R.id.order_info_phone)
    TextView phone;//手机
    @BindView(R.id.text_6)
    TextView sendTitle;//配送标题
    @BindView(R.id.text_7)
    TextView sendContent;//配送标题内容
    @BindView(R.id.order_info_send_type)
    TextView sendType;//配送类型
    @BindView(R.id.order_info_send_name)
    TextView sendName; //配送名称
    @BindView(R.id.order_info_send_number)
    TextView sendNumber; //配送号码
    @BindView(R.id.order_info_number)
    TextView orderNum; //订单编号
    @BindView(R.id.order_info_info)
    TextView info; //下单时间
    @BindView(R.id.order_info_pay_type)
    TextView payType; //支付类型
    @BindView(R.id.order_info_tag)
    TextView tag;//订单状态
    @BindView(R.id.order_info_time)
    TextView time;//支付时间
    @BindView(R.id.order_info_discount)
    TextView discount; //优惠
    @BindView(R.id.order_info_total)
    TextView total; //总价
    @BindView(R.id.order_info_payment)
    TextView payment; //实付款
    @BindView(R.id.order_info_pay)
    Button pay;//支付
    @BindView(R.id.order_info_cancel)
    Button cancel; //取消
    @BindView(R.id.order_info_bill)
    Button tax;//发票
    @BindView(R.id.order_info_evaluate)
    Button evaluate;//评价
    @BindView(R.id.order_info_service)
    Button service;//申请售后
    @BindView(R.id.order_info_sure)
    Button confirm;//确认收货
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;


    /**
     * Rebuilt on every render and null until the first successful load. onResume uses it to tell
     * whether a load has already rendered.
     */
    OrderInfoAdapter orderInfoAdapter;

    /**
     * Message code that payV2's worker thread posts and mHandler matches to pick out Alipay
     * results.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The last order returned by the server. onClick, sureOrder and cancelOrder read its id and
     * bill, so it stays null until the first load succeeds.
     */
    private OrderDetailBean orderBean;
    IWXAPI iwxapi;
    /**
     * Order id taken from the intent extra "id", 0 when the extra is absent, and sent with every
     * detail request.
     */
    private int id;
    /**
     * Login token read from shared preferences in initView, with an empty default, and passed to
     * every request.
     */
    private String token = "";
    /**
     * The token must be read before getOrderDetail runs, because the detail request sends it. The
     * first load of the page starts from here.
     */
    @Override
    protected void initView() {
        title.setText("订单详情");
        token = SharedPreferenceUtil.getContent(this, "token", "").toString();
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        service.setOnClickListener(this);
        tax.setOnClickListener(this);
        pay.setOnClickListener(this);
        cancel.setOnClickListener(this);
        evaluate.setOnClickListener(this);
        // The WeChat API is created and registered with the same app id, which has to happen
        // before any payment request is sent through it.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false); // 初始化微信api
        iwxapi.registerApp("YOUR_WX_APP_ID");
        id = getIntent().getIntExtra("id", 0);
        getOrderDetail();
    }

    /**
     * Fills every part of the page from one order bean. The whole body sits in a try whose catch
     * does nothing, so a null field or a number that fails to parse stops filling at that point
     * and leaves the remaining views as they were.
     */
    public void setPageData(OrderDetailBean bean) {
        try {
            // Returns without changes when the bound views are null.
            if (name == null) return;
            name.setText(bean.getPerson());
            phone.setText(bean.getPhone());
            // The order's own address is used first, and the default address only when the order
            // has none; if both are null the text is left unchanged. Parts are joined with no
            // separator, in the order province, city, area, street.
            if (bean.getAddress() != null) {
                address.setText(bean.getAddress().getProvince().getAreaname() + bean.getAddress().getCity().getAreaname() + bean.getAddress().getArea().getAreaname() + bean.getAddress().getAddress());
            } else if (bean.getDefault_address() != null) {
                address.setText(bean.getDefault_address().getProvince().getAreaname() + bean.getDefault_address().getCity().getAreaname() + bean.getDefault_address().getArea().getAreaname() + bean.getDefault_address().getAddress());

            }
            if (bean.getDelivery_type() == 1) {//1为快递,其余为门店自提
                //订单快递
                sendTitle.setVisibility(View.VISIBLE);
                sendContent.setVisibility(View.VISIBLE);
                sendName.setVisibility(View.VISIBLE);
                sendNumber.setVisibility(View.VISIBLE);
                // A staff id of 0 means a courier company delivers, so its name and tracking
                // number are shown. Any other id shows the assigned staff member's name and phone.
                if (bean.getPs_staff_id() == 0) {
                    sendType.setText("快递配送");
                    sendTitle.setText("快递名称：");
                    sendContent.setText("快递编号：");
                    sendName.setText(bean.getLogistics_name());
                    sendNumber.setText(bean.getLogistics_home());
                } else {
                    sendType.setText("员工配送");
                    sendTitle.setText("员工名称：");
                    sendContent.setText("员工电话：");
                    sendName.setText(bean.getPs_staff().getName());
                    sendNumber.setText(bean.getPs_staff().getPhoneX());
                }

            } else {
                // Any delivery type other than 1 is treated as pickup, which hides the four
                // delivery rows that the express branch shows.
                sendType.setText("门店自提");
                sendTitle.setVisibility(View.GONE);
                sendContent.setVisibility(View.GONE);
                sendName.setVisibility(View.GONE);
                sendNumber.setVisibility(View.GONE);
            }
            orderNum.setText("" + bean.getOrder_sn());
            info.setText("" + bean.getCreated_at());

            // Pay way 1 and 3 both show WeChat and 2 shows Alipay. Any other value, including 0,
            // shows offline payment.
            if (bean.getPay_way() == 1) {
                payType.setText("微信支付");
            } else if (bean.getPay_way() == 2) {
                payType.setText("支付宝");
            } else if (bean.getPay_way() == 3) {
                payType.setText("微信支付");
            } else {
                payType.setText("线下支付");
            }
            // When a bill already exists the button offers to view it. onClick uses the same check
            // to choose which screen to open.
            if (bean.getOrderBill() != null) {
                tax.setText("查看发票");
            } else {
                tax.setText("申请开票");
            }
            // An order without a pay time shows empty text here.
            time.setText(bean.getPay_at() != null ? bean.getPay_at() : "");
            // Both values are decimal strings summed as doubles and shown with two decimals, e.g.
            // "5.00" + "2.50" shows ¥7.50.
            DecimalFormat format = new DecimalFormat("########0.00");
            // parseDouble throws on null or non-numeric text. The outer catch swallows that,
            // leaving the discount and everything after it unset.
            double des = Double.parseDouble(bean.getPreferential()) + Double.parseDouble(bean.getStore_discount());
            discount.setText("¥" + format.format(des));
            double t = 0;
            // Total is the sum of num × (price + virtual_price), e.g. 2 × (10.00 + 1.50) shows
            // ¥23.00. The paid amount below comes from the server, not from this sum.
            for (OrderDetailBean.OrderGoodsBean o : bean.getOrder_goods()) {
                t = t + o.getNum() * Double.parseDouble(o.getPrice()) + o.getNum() * Double.parseDouble(o.getVirtual_price());
            }
            total.setText("¥" + format.format(t));
            payment.setText("¥" + bean.getTotal_price());



            // big_status is a string code that sets the tag text, its left icon and which of the
            // six action buttons show. A code other than 0, 2, 3, 4 or 5 changes none of these, so
            // the layout defaults or the previous render remain.
            switch (bean.getBig_status()){
                case "2": //待付款
                    tag.setText("待付款");
                    Drawable drawable = getResources().getDrawable(R.mipmap.not_sure_icon);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so each
                    // icon is first sized to its own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tag.setCompoundDrawables(drawable, null, null, null);
                    // While awaiting payment, only pay and cancel are offered.
                    pay.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                    tax.setVisibility(View.GONE);
                    evaluate.setVisibility(View.GONE);
                    service.setVisibility(View.GONE);
                    confirm.setVisibility(View.GONE);
                    break;
                case "0": //待发货
                    tag.setText("待发货");
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.not_sure_icon);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tag.setCompoundDrawables(drawable1, null, null, null);
                    pay.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    tax.setVisibility(View.GONE);
                    evaluate.setVisibility(View.GONE);
                    service.setVisibility(View.GONE);
                    confirm.setVisibility(View.GONE);
                    break;
                case "3": //待收货
                    tag.setText("待收货");
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.not_sure_icon);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tag.setCompoundDrawables(drawable2, null, null, null);
                    pay.setVisibility(View.GONE);
                    // While awaiting receipt, cancel and confirm receipt are shown.
                    cancel.setVisibility(View.VISIBLE);
                    tax.setVisibility(View.GONE);
                    evaluate.setVisibility(View.GONE);
                    service.setVisibility(View.GONE);
                    confirm.setVisibility(View.VISIBLE);
                    break;
                case "4": //已完成
                    tag.setText("已完成");
                    Drawable drawable4 = getResources().getDrawable(R.mipmap.right_white_icon);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    tag.setCompoundDrawables(drawable4, null, null, null);
                    pay.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    // A completed order always shows the bill button. Evaluate shows only while
                    // comment is null; any comment object hides it.
                    tax.setVisibility(View.VISIBLE);
                    if (bean.getComment() == null) {
                        evaluate.setVisibility(View.VISIBLE);
                    } else {
                        evaluate.setVisibility(View.GONE);
                    }
                    // This visibility is overridden just below: the service button stays only when
                    // shouhou_status is 0, so a status of 1 hides it.
                    service.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                    if (bean.getShouhou_status() == 0){
                        service.setVisibility(View.VISIBLE);
                    }else {
                        service.setVisibility(View.GONE);
                    }
                    break;
                case "5": //已取消
                    tag.setText("已取消");
                    Drawable drawable5 = getResources().getDrawable(R.mipmap.wrong_white_icon);
                    drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                    tag.setCompoundDrawables(drawable5, null, null, null);
                    pay.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    tax.setVisibility(View.GONE);
                    evaluate.setVisibility(View.GONE);
                    service.setVisibility(View.GONE);
                    confirm.setVisibility(View.GONE);
                    break;


            }

            // A new adapter replaces the previous one on every render, so reloads after confirm or
            // cancel redraw the goods list.
            orderInfoAdapter = new OrderInfoAdapter(bean.getOrder_goods(), this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(orderInfoAdapter);
        } catch (Exception e) {

        }
    }

    /**
     * Left empty; all loading starts from initView.
     */
    @Override
    protected void initData() {

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_order_info;
    }

    /**
     * Shows a loading dialog, then fetches the order by token and id. On success the result is
     * stored in orderBean before setPageData renders it. On failure only the dialog is hidden, and
     * the page keeps whatever it showed before.
     */
    private void getOrderDetail() {
        showLoading("加载中");
        NetBuild.service().getOrderDetail(token, id).enqueue(new BaseCallBack<OrderDetailBean>() {
            @Override
            public void success(BaseRes<OrderDetailBean> res) {
                orderBean = res.result;
                hideLoading();
                setPageData(orderBean);
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch except back reads orderBean, so these buttons depend on a load that has
        // finished.
        switch (v.getId()) {
            case R.id.order_info_bill:
                // The same bill check as in setPageData chooses between viewing an existing bill
                // and requesting a new one.
                if (orderBean.getOrderBill() != null) {
                    Intent intent = new Intent(OrderInfoActivity.this, OrderTaxCheckActivity.class);
                    intent.putExtra("id", orderBean.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OrderInfoActivity.this, OrderTaxActivity.class);
                    intent.putExtra("id", orderBean.getId());
                    startActivity(intent);
                }

                break;
            case R.id.order_info_cancel:
                cancelOrder();
                break;
            case R.id.order_info_evaluate:
                Intent intent = new Intent(OrderInfoActivity.this, OrderEvaluateActivity.class);
                intent.putExtra("id", orderBean.getId());
                startActivity(intent);
                break;
            case R.id.order_info_pay:
                Intent intent1 = new Intent(OrderInfoActivity.this, ConfirmOrderActivity.class);
                // ConfirmOrderActivity receives the id as the string extra "orderId", while the
                // other screens receive an int under "id".
                intent1.putExtra("orderId", "" + orderBean.getId());
                startActivity(intent1);
                break;
            case R.id.order_info_service:
                Intent intent3 = new Intent(OrderInfoActivity.this, ReturnGoodsActivity.class);
                intent3.putExtra("id", orderBean.getId());
                intent3.putExtra("type",0);
                startActivity(intent3);
                break;
            case R.id.order_info_sure:
                sureOrder();
                break;
            case R.id.back:
                finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first render this returns early, so the load started in initView is not
        // repeated. Later resumes, such as returning from the screens opened in onClick, fetch the
        // order again.
        if (orderInfoAdapter == null) return;
        getOrderDetail();
    }

    private void toPay(int orderId, int payWay, int couponId, int addressId, List<String> ids, String remark) {
        showLoading("加载中");
        if (payWay == 1) {
            NetBuild.service().wxsureOrder(token, orderId, payWay, couponId, 1, ids, "").enqueue(new BaseCallBack<WxPayBean>() {
                @Override
                public void success(BaseRes<WxPayBean> res) {
                    WxPayBean wxPayBean = res.result;
                    PayReq req = new PayReq();
                    req.appId = wxPayBean.getConfig().getAppid();
                    req.partnerId = wxPayBean.getConfig().getPartnerid();
                    req.prepayId = wxPayBean.getConfig().getPrepayid();
                    req.nonceStr = wxPayBean.getConfig().getNoncestr();
                    req.timeStamp = wxPayBean.getConfig().getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = wxPayBean.getConfig().getSign();
                    iwxapi.sendReq(req);
                    getOrderDetail();
                    hideLoading();

                }

                @Override
                public void fail(String msg) {
                    hideLoading();
                    if (msg.contains("成功")) {
                        ToastUtil.shortToast(OrderInfoActivity.this, "支付成功");
                        Intent intent = new Intent(OrderInfoActivity.this, MyOrderActivity.class);
                        startActivityForResult(intent, 10013);
                    }
                }
            });
        } else {
            NetBuild.service().sureOrder(token, orderId, payWay, couponId, addressId, ids, remark).enqueue(new BaseCallBack<String>() {
                @Override
                public void success(BaseRes<String> res) {
                    hideLoading();
                    payV2(res.result);
                    getOrderDetail();
                }

                @Override
                public void fail(String msg) {
                    if (msg.contains("成功")) {
                        ToastUtil.shortToast(OrderInfoActivity.this, "支付成功");
                        Intent intent = new Intent(OrderInfoActivity.this, MyOrderActivity.class);
                        startActivityForResult(intent, 10013);
                    }
                }
            });
        }

    }


    /**
     * Passes the order string to Alipay's PayTask on a new thread, because PayTask.payV2 blocks
     * until the payment flow returns. payV2 itself returns at once, and the result map reaches
     * mHandler later as an SDK_PAY_FLAG message.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderInfoActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // mHandler uses the looper of the thread that built the activity, so the result
                // handling runs there rather than on the worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付成功
                        ToastUtil.shortToast(OrderInfoActivity.this, "支付成功" + payResult.getResult());
                    } else {
                        ToastUtil.shortToast(OrderInfoActivity.this, "支付失败,请重试" + payResult.getResult());
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    //确认收货
    private void sureOrder() {
        // Sends confirm receipt for the loaded order id. On failure the server message is appended
        // to the toast and the page is left unchanged.
        showLoading("加载中");
        NetBuild.service().confirmOrder(token, orderBean.getId()).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                // Reloads, as cancelOrder does, so the tag and buttons switch to the completed
                // state.
                ToastUtil.shortToast(OrderInfoActivity.this, "确认收货成功");
                getOrderDetail();
                hideLoading();
            }

            @Override
            public void fail(String msg) {
                ToastUtil.shortToast(OrderInfoActivity.this, "确认收货失败" + msg);
                hideLoading();
            }
        });
    }

    //取消订单
    private void cancelOrder() {
        showLoading("加载中");
        // On success the reload shows the cancelled tag and hides all six action buttons. On
        // failure the server message is appended to the toast.
        NetBuild.service().cancelOrder(token, orderBean.getId()).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(OrderInfoActivity.this, "取消订单成功");
                getOrderDetail();
                hideLoading();
            }

            @Override
            public void fail(String msg) {
                ToastUtil.shortToast(OrderInfoActivity.this, "取消订单失败" + msg);
                hideLoading();
            }
        });
    }


}
