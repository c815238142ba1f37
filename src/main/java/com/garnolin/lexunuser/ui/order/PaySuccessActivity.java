/*
 * Shows the result of a paid order. initView reads the order id from the "id" extra and registers
 * this activity as click listener on the back icon and the detail button. initData then fetches
 * the order detail and fills in amount, order number, creation time, pay time and payment method.
 * The detail button opens OrderInfoActivity for the same id, and the back icon opens
 * MyOrderActivity.
 */
package com.garnolin.lexunuser.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.return_img)
    ImageView back;
    @BindView(R.id.toolbar_text)
    TextView title;
    @BindView(R.id.orderMoney)
    TextView orderMoney;
    @BindView(R.id.orderSn)
    TextView orderSn;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.orderType)
    TextView orderType;
    @BindView(R.id.payTime)
    TextView payTime;
    @BindView(R.id.orderDetail)
    Button orderDetail;
    /**
     * Last detail received; null until a success callback sets it.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * Stays 0 until initView reads the extra, which also defaults to 0 when absent.
     */
    private int orderId =0;

    @Override
    protected void initData() {
        // Requests with the current orderId, which initView sets from the intent.
        NetBuild.service().getOrderDetail(getToken(),orderId).enqueue(new BaseCallBack<OrderDetailBean>() {
            @Override
            public void success(BaseRes<OrderDetailBean> res) {
                orderDetailBean = res.result;
                orderMoney.setText(orderDetailBean.getPay_price());
                orderSn.setText(orderDetailBean.getOrder_sn());
                orderTime.setText(orderDetailBean.getCreated_at());
                payTime.setText(orderDetailBean.getPay_at());
                // Codes 1 and 3 both show the same label, 2 shows another, and every other value,
                // including 0, falls through to the offline-payment label.
                if (orderDetailBean.getPay_way()==1){//微信支付
                    orderType.setText("微信支付");
                }else if (orderDetailBean.getPay_way()==2){//支付宝支付
                    orderType.setText("支付宝");
                }else if (orderDetailBean.getPay_way()==3){
                    orderType.setText("微信支付");
                }else {//线下支付
                    orderType.setText("线下支付");
                }
            }

            // On failure the text views keep their layout contents.
            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    protected void initView() {
        orderDetail.setOnClickListener(this);
        orderId = getIntent().getIntExtra("id",0);
        back.setOnClickListener(this);
        title.setText("订单详情");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the two views registered in initView send
        // clicks here.
        switch (v.getId()){
            case R.id.orderDetail:
                Intent intent = new Intent(this,OrderInfoActivity.class);
                intent.putExtra("id",orderId);
                startActivity(intent);
                break;
            // Starts the order list screen rather than calling finish().
            case R.id.return_img:startActivity(new Intent(this,MyOrderActivity.class));
                break;
        }
    }
}
