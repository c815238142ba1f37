/*
 * Shows an order awaiting confirmation, lets the user choose delivery mode, address, payment
 * method, coupons and invoice name, then submits it and starts a WeChat or Alipay payment.
 * initView reads orderId from the launching intent, builds the lists and adapters, and requests
 * the order detail. That detail fills the goods list, and its prices are summed into totalMoney
 * and localTotalMoney. Coupon choices are held both in couponIds and in the check flags of
 * couponBeans; the popup adapter's callbacks keep the two in step, and after confirming, the shown
 * total is replaced by the server's coupon-adjusted amount. Submitting passes the payment label,
 * address and delivery mode to sureOrder, which hands a WeChat request to the WeChat app or runs
 * Alipay on a worker thread whose result returns through mHandler.
 */
package com.garnolin.lexunuser.ui.order;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ali.PayResult;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.bean.WxPayBean;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.address.AddressBean;
import com.garnolin.lexunuser.ui.coupon.CouponPopupAdapter;
import com.garnolin.lexunuser.ui.coupon.OrderCouponBean;
import com.garnolin.lexunuser.ui.main.EditActivity;
import com.garnolin.lexunuser.util.NavigationUtils;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles every clickable view of the screen in onClick and owns the two payment popups plus the
 * coupon popup, all of which read and write the fields below.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.car_submit)
    Button submit;
    @BindView(R.id.relative_1)
    RelativeLayout relative_1;
    @BindView(R.id.addressInfo1)
    RelativeLayout addressInfo1;
    @BindView(R.id.addressInfo2)
    RelativeLayout addressInfo2;
    @BindView(R.id.changeName)
    TextView changeName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.order_info_recycle)
    RecyclerView goodsRecycle;
    @BindView(R.id.order_info_address)
    TextView address;
    @BindView(R.id.order_info_name)
    TextView name;
    @BindView(R.id.order_info_phone)
    TextView phone;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.sure_pay_type)
    TextView chosePay;
    //商品数量
    @BindView(R.id.goods_num)
    TextView goodsNum;
    //总金额
    @BindView(R.id.goods_money)
    TextView goodsMoney;
    //价格
    @BindView(R.id.goodsPrice)
    TextView goodsPrice;
    //门店名称
    @BindView(R.id.storeName)
    TextView storeName;
    //门店电话
    @BindView(R.id.storePhone)
    TextView storePhone;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.taxTag)
    TextView taxTag;

    @BindView(R.id.taxName)
    TextView taxName;
    @BindView(R.id.personName)
    TextView personName;

    /**
     * Goods of the order, filled once by getOrderInfo and shared by reference with
     * confirmOrderAdapter.
     */
    private List<ConfirmOrderBean.OrderGoodsBean> list;
    private ConfirmOrderAdapter confirmOrderAdapter;

    /**
     * Stays -1 until an address arrives from the order detail or from AddressActivity; submitting
     * is refused while it is -1.
     */
    private int addressId = -1;


    private IWXAPI iwxapi;
    /**
     * Parsed from the "orderId" intent extra in initView and then sent with every order, coupon
     * and payment request.
     */
    private int orderId = -1;
    /**
     * The what code that payV2's worker thread uses for its message and that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;


    private List<String> choseCoupon;

    //优惠卷弹框填充
    private List<OrderCouponBean> couponBeans;
    private CouponPopupAdapter couponPopupAdapter;

    /**
     * Selected coupon ids as strings; being a set, selecting the same coupon twice still counts
     * once toward the number shown.
     */
    private Set<String> couponIds=new HashSet<>();


    /**
     * Sent as the type argument of sureOrder: 0 for the first tab, 1 for the second. It starts at
     * 0 because TabLayout selects the first added tab before the listener is attached, so the
     * listener is not called for that tab.
     */
    private int deliveryMode=0;

    private int totalNum=0;
    /**
     * Running sum of goods prices, added to on each successful detail response and shown as the
     * order total.
     */
    private double totalMoney=0;

    /**
     * Read from the intent with a default of 1; nothing in this class reads it afterwards.
     */
    private int orderType = 1;

    /**
     * Pre-coupon total, used to restore goodsMoney when the coupon popup is confirmed with nothing
     * selected.
     */
    private double localTotalMoney=0;

    @Override
    protected void initData() {
        // Loads the coupons usable for this order into couponBeans. It depends on couponBeans and
        // couponPopupAdapter already having been built in initView, and on orderId having been
        // parsed there; on failure the list is left as it was.
        NetBuild.service().searchCouponToOrder(getToken(),orderId).enqueue(new BaseCallBack<List<OrderCouponBean>>() {
            @Override
            public void success(BaseRes<List<OrderCouponBean>> res) {
                hideLoading();
                couponBeans.clear();
                couponBeans.addAll(res.result);
                couponPopupAdapter.setData(couponBeans);
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void initView() {
        title.setText("确认订单");
        back.setOnClickListener(this);
        // The "orderId" extra must be present and numeric; otherwise Integer.valueOf throws and
        // the screen cannot open.
        orderId = Integer.valueOf(getIntent().getStringExtra("orderId"));
        orderType = getIntent().getIntExtra("orderType",1);
        getOrderInfo(orderId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        goodsRecycle.setLayoutManager(linearLayoutManager);
        // Registration with the app id has to happen before sureOrder can call iwxapi.sendReq.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        list = new ArrayList<>();
        choseCoupon = new ArrayList<>();
        couponBeans = new ArrayList<>();
        storePhone.setText(getStoreAddress()+getStorePhone());
        storeName.setText("去门店"+getStore());

        confirmOrderAdapter = new ConfirmOrderAdapter(list, this);
        goodsRecycle.setAdapter(confirmOrderAdapter);

        tabLayout.addTab(tabLayout.newTab().setText("门店自提"));
        tabLayout.addTab(tabLayout.newTab().setText("快递配送"));
        // The listener tells the tabs apart by their label text rather than by position, so
        // renaming the first tab's text would send every selection down the else branch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getText().equals("门店自提")){
                    addressInfo1.setVisibility(View.VISIBLE);
                    addressInfo2.setVisibility(View.GONE);
                    deliveryMode=0;
                }else{
                    addressInfo1.setVisibility(View.GONE);
                    addressInfo2.setVisibility(View.VISIBLE);
                    deliveryMode=1;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        submit.setOnClickListener(this);
        addressInfo1.setOnClickListener(this);
        changeName.setOnClickListener(this);
        relative_1.setOnClickListener(this);
        coupon.setOnClickListener(this);
        taxName.setOnClickListener(this);
        addressInfo2.setOnClickListener(this);

        couponPopupAdapter = new CouponPopupAdapter(this,couponBeans);
        // Each callback updates both couponIds and the bean's check flag, because the popup counts
        // with the set and sums prices from the flags.
        couponPopupAdapter.setOnItemClick(new CouponPopupAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(int position) {
                couponIds.add(couponBeans.get(position).getId()+"");
                couponBeans.get(position).setCheck(true);
                // handler is created only when the coupon popup is opened, so before that it is
                // null and the message is skipped; the what value 6 is ignored by the handler.
                if(handler!=null){
                    handler.sendEmptyMessage(6);
                }
            }
            @Override
            public void onCloseClick(int position) {
                couponIds.remove(couponBeans.get(position).getId()+"");
                couponBeans.get(position).setCheck(false);
                if(handler!=null){
                    handler.sendEmptyMessage(6);
                }
            }
        });
    }

    /**
     * Requests the order detail, fills the goods list and the address fields, and sums the order
     * total. Address selection prefers the member's default address, then the order's default
     * address; if neither exists, AddressActivity is opened with request code 10010.
     */
    public void getOrderInfo(int id){
        NetBuild.service().getConfirmOrderDetail(getToken(),id).enqueue(new BaseCallBack<ConfirmOrderBean>() {
            @Override
            public void success(BaseRes<ConfirmOrderBean> res) {
                // addAll appends, so a second successful call would list the goods twice and also
                // add them to the totals again.
                list.addAll(res.result.getOrder_goods());
                confirmOrderAdapter.setData(list);
                // When the member address is used, it also supplies addressId, which unlocks
                // submitting.
                if(res.result.getDefaultMemberAddress()!=null) {
                    address.setText(res.result.getDefaultMemberAddress().getAddress());
                    name.setText(res.result.getDefaultMemberAddress().getName());
                    phone.setText(res.result.getDefaultMemberAddress().getPhone());
                    addressId = res.result.getDefaultMemberAddress().getId();
                    personName.setText("提货人:"+res.result.getDefaultMemberAddress().getName()+res.result.getDefaultMemberAddress().getPhone());
                }else if(res.result.getDefault_address()!=null){
                    address.setText(res.result.getDefault_address().getAddress());
                    name.setText(res.result.getDefault_address().getName());
                    phone.setText(res.result.getDefault_address().getPhone());
                    addressId = res.result.getDefault_address().getId();
                    personName.setText("提货人:"+res.result.getDefault_address().getName()+res.result.getDefault_address().getPhone());
                }else{
                    ToastUtil.shortToast(ConfirmOrderActivity.this,"请新建地址");
                    Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                    intent.putExtra("type",2);
                    startActivityForResult(intent, 10010);
                }
                for(ConfirmOrderBean.OrderGoodsBean bean:list){
                    // Each line's total_price string is parsed and added to totalMoney, and the
                    // new sum is copied into localTotalMoney. For example, lines "12.50" and "7.5"
                    // give 20.0 in both fields.
                    localTotalMoney = totalMoney += Double.parseDouble(bean.getTotal_price());
                    totalNum+=bean.getNum();
                }
                if(res.result.getMember()!=null) {
                    taxName.setText(res.result.getMember().getPerson_bill_name());
                }
                taxTag.setText(res.result.getKaiBillName());

                goodsNum.setText("共"+totalNum+"件，合计：¥");
                // The pattern always keeps two decimals and at least one integer digit, so 20.0
                // shows as "20.00" and 0.5 as "0.50".
                DecimalFormat format = new DecimalFormat("########0.00");
                goodsMoney.setText(format.format(totalMoney)+"");
                goodsPrice.setText("¥"+format.format(totalMoney));

            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views share one listener, and the branch is chosen by view id.
        switch (v.getId()) {
            case R.id.back:
                // Result code 10012 is returned to the caller before the activity closes.
                setResult(10012);
                finish();
                break;
            case R.id.relative_1:
                //支付方式
                checkPayType();
                break;
            case R.id.addressInfo2:
            case R.id.changeName:
                Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                intent.putExtra("type",2);
                startActivityForResult(intent, 10010);
                break;
            case R.id.car_submit:
                if (addressId == -1) {
                    ToastUtil.shortToast(this, "请选择地址");
                    return;
                }
                // The payment type is derived from the label text: "微信支付" gives 1, "支付宝" gives 2,
                // "小程序用" gives 3, and any other text keeps the default 1.
                int payType = 1;
                if (chosePay.getText().toString().equals("微信支付")) {
                    payType = 1;
                } else if (chosePay.getText().toString().equals("支付宝")) {
                    payType = 2;
                } else if (chosePay.getText().toString().equals("小程序用")) {
                    payType = 3;
                }
                // The coupon ids are copied into a list because the request takes a List, not the
                // set.
                String remarkText = remark.getText().toString().trim();
                // A copy of the selected coupon ids in set iteration order.
                List<String> ids = new ArrayList<>();
                ids.addAll(couponIds);
                sureOrder(orderId, payType, addressId, deliveryMode, ids, remarkText);
                break;
            case R.id.coupon:
                showCouponPopup();
                break;
            case R.id.taxName:
                //姓名
                Intent intent1 = new Intent(ConfirmOrderActivity.this, EditActivity.class);
                intent1.putExtra("tag","tax");
                startActivityForResult(intent1, 10003);
                break;
        }
    }

    /**
     * Assigned in showCouponPopup and bound to that popup's text views; a later popup replaces it
     * with a handler for its own views.
     */
    Handler handler;
    /**
     * Builds the coupon popup, filling its header with the current selection count and the summed
     * coupon value, and wires the confirm button to send the selection to the server.
     */
    private void showCouponPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.recycle_coupon_popup, null);
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The popup spans the full screen width and is 350 pixels shorter than the screen height.
        final PopupWindow popupWindow = new PopupWindow(contentView, point.x, point.y - 350, true);
        RecyclerView couponRecycle = contentView.findViewById(R.id.coupon_recycle);
        Button sure = contentView.findViewById(R.id.coupon_sure);
        ImageView close = contentView.findViewById(R.id.coupon_close);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);

        TextView totalNumber = contentView.findViewById(R.id.totalNumber);
        TextView totalMoney = contentView.findViewById(R.id.totalMoney);
        // The initial header reflects selections kept from earlier popups. For example, two
        // checked coupons priced "5" and "10" show a count of 2 and "¥15.00".
        if(couponIds.isEmpty()){
            totalNumber.setText("您已选中0张优惠券可抵用");
            totalMoney.setText("¥0.00");
        }else{
            double total = 0;
            for(OrderCouponBean bean:couponBeans){
                if(bean.isCheck()){
                    total+=Double.valueOf(bean.getCoupon().getPrice());
                }
            }
            totalNumber.setText("您已选中"+couponIds.size()+"张优惠券可抵用");
            DecimalFormat format = new DecimalFormat("#######0.00");
            totalMoney.setText("¥"+format.format(total));
        }
        // Recomputes the header on every add or remove message from the coupon adapter, summing
        // prices only from beans whose check flag is set.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                double total = 0;
                for(OrderCouponBean bean:couponBeans){
                    if(bean.isCheck()){
                        total+=Double.valueOf(bean.getCoupon().getPrice());
                    }
                }
                // An empty selection switches the prompt to "请选择优惠券", unlike the zero-count text
                // shown when the popup opens.
                if(couponIds.isEmpty()){
                    totalNumber.setText("请选择优惠券");
                    totalMoney.setText("¥0.00");
                }else{
                    totalNumber.setText("您已选中"+couponIds.size()+"张优惠券可抵用");
                    DecimalFormat format = new DecimalFormat("#######0.00");
                    totalMoney.setText("¥"+format.format(total));
                }
            }
        };

        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing selected, no request is sent and the total returns to
                // localTotalMoney.
                if(couponIds.isEmpty()){
                    popupWindow.dismiss();
                    coupon.setText("请选择优惠券");
                    goodsMoney.setText(new DecimalFormat("########0.00").format(localTotalMoney));
                }else {
                    List<String> ids = new ArrayList<>();
                    ids.addAll(couponIds);
                    // The server applies the chosen coupons to the order and returns the amount to
                    // pay as a string.
                    NetBuild.service().couponToOrder(getToken(), orderId, ids).enqueue(new BaseCallBack<String>() {
                        @Override
                        public void success(BaseRes<String> res) {
                            popupWindow.dismiss();
                            if(couponIds.isEmpty()){
                                coupon.setText("请选择优惠券");
                                goodsMoney.setText(new DecimalFormat("########0.00").format(localTotalMoney));
                            }else {
                                coupon.setText("已使用"+couponIds.size()+"张优惠券");
                                // A returned amount containing "-" is shown as "0.00", so a result
                                // such as "-3.00" displays as zero.
                                goodsMoney.setText(res.result.contains("-")?"0.00":res.result);
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            popupWindow.dismiss();
                            ToastUtil.shortToast(ConfirmOrderActivity.this,"设置优惠券失败"+msg);
                        }
                    });
                }
            }
        });

        couponRecycle.setAdapter(couponPopupAdapter);
        couponRecycle.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));



        // A background drawable is set so that the popup can be drawn with a transparent backdrop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupShadow.popOutShadow(ConfirmOrderActivity.this, popupWindow);
        // The popup sits 32 pixels above the bottom edge, plus the navigation bar height when the
        // device has one.
        if (NavigationUtils.checkDeviceHasNavigationBar(this)) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, NavigationUtils.getNavigationBarHeight(this) + 32);
        } else {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 32);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_confirm_order;
    }

    private void setCouponRemark() {

    }

    //支付方式选择
    private void checkPayType() {
        // An inflated copy of the activity layout is used as the anchor passed to showAtLocation.
        View parentView = LayoutInflater.from(this).inflate(R.layout.activity_confirm_order, null);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_pay, null);
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The popup width is the screen width less 80 pixels; its height wraps its content.
        final PopupWindow popupWindow = new PopupWindow(contentView, point.x - 80, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout wxPay = contentView.findViewById(R.id.wxPay);
        RelativeLayout aliPay = contentView.findViewById(R.id.aliPay);
        RelativeLayout cashPay = contentView.findViewById(R.id.cashPay);
        ImageView close = contentView.findViewById(R.id.close);
        ImageView wx_status = contentView.findViewById(R.id.wx_status);
        ImageView ali_status = contentView.findViewById(R.id.ali_status);
        ImageView cash_status = contentView.findViewById(R.id.cash_status);
        //状态改变
        if(chosePay.getText().toString().equals("微信支付")){
            wx_status.setImageResource(R.mipmap.select);
            ali_status.setImageResource(R.mipmap.unselect);
            cash_status.setImageResource(R.mipmap.unselect);
        }else if(chosePay.getText().toString().equals("支付宝")){
            wx_status.setImageResource(R.mipmap.unselect);
            ali_status.setImageResource(R.mipmap.select);
            cash_status.setImageResource(R.mipmap.unselect);
        }else if(chosePay.getText().toString().equals("货到付款")){
            wx_status.setImageResource(R.mipmap.unselect);
            ali_status.setImageResource(R.mipmap.unselect);
            cash_status.setImageResource(R.mipmap.select);
        }

        // Choosing an option rewrites chosePay's text and icon; that label is what onClick later
        // maps to a payment type.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.wxPay:
                        chosePay.setText("微信支付");
                        Drawable wxDrawable = getResources().getDrawable(R.mipmap.wx_pay);
                        chosePay.setCompoundDrawablesWithIntrinsicBounds(wxDrawable, null, null, null);
                        popupWindow.dismiss();
                        break;
                    case R.id.aliPay:
                        chosePay.setText("支付宝");
                        Drawable aliDrawable = getResources().getDrawable(R.mipmap.ali_pay);
                        chosePay.setCompoundDrawablesWithIntrinsicBounds(aliDrawable, null, null, null);
                        popupWindow.dismiss();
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
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        PopupShadow.popOutShadow(ConfirmOrderActivity.this, popupWindow);
        if (NavigationUtils.checkDeviceHasNavigationBar(this)) {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, NavigationUtils.getNavigationBarHeight(this) + 32);
        } else {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 32);
        }
    }

    //确定下单
    public void sureOrder(int orderId, int payType, int addressId, int type, List<String> couponId, String remark) {
        // While the invoice-name view still reads "修改", the order is refused with a prompt to set
        // an invoice name. Only payType 1 (WeChat) and 2 (Alipay) send a request.
        if(taxName.getText().toString().trim().equals("修改")){
            ToastUtil.shortToast(ConfirmOrderActivity.this,"请设置默认开票姓名");
            return;
        }
        showLoading("加载中");
        if (payType == 1) {
            // The server answers with a WeChat payment config, which is copied field by field into
            // the PayReq.
            NetBuild.service().wxsureOrder(getToken(),orderId,payType,addressId,type,couponId,remark).enqueue(new BaseCallBack<WxPayBean>() {
                @Override
                public void success(BaseRes<WxPayBean> res) {
                    WxPayBean wxPayBean=res.result;
                    PayReq req = new PayReq();
                    req.appId=wxPayBean.getConfig().getAppid();
                    req.partnerId = wxPayBean.getConfig().getPartnerid();
                    req.prepayId= wxPayBean.getConfig().getPrepayid();
                    req.nonceStr=wxPayBean.getConfig().getNoncestr();
                    req.timeStamp=wxPayBean.getConfig().getTimestamp();
                    // The package value is fixed rather than taken from the server config.
                    req.packageValue="Sign=WXPay";
                    req.sign=wxPayBean.getConfig().getSign();
                    // Without the WeChat app installed, no request is sent and only a toast is
                    // shown.
                    if(iwxapi.isWXAppInstalled()){
                        iwxapi.sendReq(req);
                        // The order id is stored under the "orderId" key once the request has been
                        // handed to WeChat.
                        SharedPreferenceUtil.addContent(ConfirmOrderActivity.this,"orderId",orderId);
                    }else{
                        ToastUtil.shortToast(ConfirmOrderActivity.this,"请安装微信后支付");
                    }
                    hideLoading();
                }
                @Override
                public void fail(String msg) {
                    // A failure message that contains "成功" is handled as a completed payment and
                    // opens PaySuccessActivity with the order id.
                    if(msg.contains("成功")){
                        ToastUtil.shortToast(ConfirmOrderActivity.this,"支付成功");
                        Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
                        intent.putExtra("id",orderId);
                        startActivityForResult(intent,10013);
                    }
                    hideLoading();
                }
            });
        } else if (payType == 2) {
            // For Alipay, the server returns the signed order string that payV2 passes to the
            // Alipay SDK.
            NetBuild.service().sureOrder(getToken(),orderId, payType, addressId,type,couponId, remark).enqueue(new BaseCallBack<String>() {
                @Override
                public void success(BaseRes<String> res) {
                    // payV2 returns at once because the payment runs on its own thread, so the
                    // loading view is hidden before the payment completes.
                    payV2(res.result);
                    hideLoading();
                }
                @Override
                public void fail(String msg) {
                    hideLoading();
                    // As with WeChat, a failure message containing "成功" counts as paid, but here
                    // it opens MyOrderActivity.
                    if(msg.contains("成功")){
                        ToastUtil.shortToast(ConfirmOrderActivity.this,"支付成功");
                        Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
                        intent.putExtra("id",orderId);
                        startActivityForResult(intent,10013);
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled branches require a non-null result intent. Request code 10010 carries the
        // chosen AddressBean, which replaces the shown address and sets addressId.
        if (data != null && requestCode == 10010) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
            name.setText(addressBean.getName());
            address.setText(addressBean.getAddress());
            phone.setText(addressBean.getPhone());
            addressId = addressBean.getId();
            personName.setText("提货人:"+addressBean.getName()+addressBean.getPhone());
        } else if (data != null && resultCode == 10002) {

        } else if (data != null && requestCode == 10003) {
            // Request code 10003 returns the edited invoice name, which is shown and then saved on
            // the server by sendTax.
            taxName.setText(data.getStringExtra("tax"));
            sendTax();
        }
    }

    //设置默认开票姓名
    private void sendTax() {
        // Saves the name currently shown in taxName as the default invoice name; on failure the
        // new text stays on screen and a toast reports the error.
        showLoading("加载中");
        NetBuild.service().changeTax(getToken(),taxName.getText().toString().trim()).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
            }
            @Override
            public void fail(String msg) {
                ToastUtil.shortToast(ConfirmOrderActivity.this,"设置失败"+msg);
                hideLoading();
            }
        });
    }

    /**
     * Created on the thread that constructs the activity, so the Alipay result posted by payV2's
     * worker thread is handled on that thread, where views and activities can be used.
     */
    private Handler mHandler = new Handler() {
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
                        //支付成功
                        Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
                        intent.putExtra("id",orderId);
                        // After a successful payment the success screen is opened and this
                        // activity closes, so back navigation skips the confirmation screen.
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other status keeps the screen open and appends the SDK's result text
                        // to the failure toast.
                        ToastUtil.shortToast(ConfirmOrderActivity.this,"支付失败,请重试"+payResult.getResult());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs inside this Runnable on a
        // new thread instead of the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // A new thread is started on each call, and its only link back to the UI is the message
        // sent to mHandler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
