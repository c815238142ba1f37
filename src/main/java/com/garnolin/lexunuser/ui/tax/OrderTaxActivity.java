/*
 * Lets the user request an invoice for one order. It loads the order's goods into a list and reads
 * the invoice class, title kind and delivery choice from three radio groups. A saved invoice title
 * and an address are picked on other screens and come back through onActivityResult by request
 * code. initView reads the order id and builds the list and the empty selection beans, and
 * initData fetches the order detail with that id, so initView must run first. Submit sends all
 * choices in one call and closes the screen on success.
 */
package com.garnolin.lexunuser.ui.tax;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.address.AddressBean;
import com.garnolin.lexunuser.ui.order.OrderDetailBean;
import com.garnolin.lexunuser.ui.order.OrderGoodsTaxAdapter;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTaxActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.normal)
    RadioButton normal;
    @BindView(R.id.special)
    RadioButton special;
    @BindView(R.id.taxType)
    RadioGroup taxType;
    @BindView(R.id.titlePerson)
    RadioButton titlePerson;
    @BindView(R.id.titleBusiness)
    RadioButton titleBusiness;
    @BindView(R.id.taxTitleType)
    RadioGroup taxTitleType;
    @BindView(R.id.goodsRecycle)
    RecyclerView goodsRecycle;
    @BindView(R.id.goStore)
    RadioButton goStore;
    @BindView(R.id.express)
    RadioButton express;
    @BindView(R.id.sendModel)
    RadioGroup sendModel;
    @BindView(R.id.choseExpress)
    TextView choseExpress;
    @BindView(R.id.expressInfo)
    RelativeLayout expressInfo;
    @BindView(R.id.choseTax)
    TextView choseTax;
    @BindView(R.id.taxTitle)
    RelativeLayout taxTitle;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sendType)
    RelativeLayout sendType;

    private int billClass = 1;//发票类型，1普通发票，2专用发票
    private int billType = 1;//抬头，1个人，2公司
    private int billId = 0;//发票id
    private int takeType = 0;//配送方式，0到店，1快递

    private String person = "";
    private String phone = "";
    private String address = "";
    private TaxBean taxBean;
    private AddressBean addressBean;

    /**
     * Owned by this activity and passed to the adapter. initData clears and refills this same list
     * rather than replacing it.
     */
    List<OrderDetailBean.OrderGoodsBean> list;
    private OrderGoodsTaxAdapter adapter;
    private int orderId;

    private OrderDetailBean orderBean;

    @Override
    protected void initData() {
        NetBuild.service().getOrderDetail(getToken(), orderId).enqueue(new BaseCallBack<OrderDetailBean>() {
            @Override
            public void success(BaseRes<OrderDetailBean> baseRes) {
                orderBean = baseRes.result;
                // Clearing before addAll keeps a repeated load from doubling the rows.
                list.clear();
                list.addAll(orderBean.getOrder_goods());
                adapter.setList(list);
            }

            @Override
            public void fail(String reason) {

            }
        });

    }


    @Override
    protected void initView() {
        submit.setOnClickListener(this);
        choseExpress.setOnClickListener(this);
        choseTax.setOnClickListener(this);
        list = new ArrayList<>();
        // Set to -1 when the caller gives no id, and passed unchanged to both network calls.
        orderId = getIntent().getIntExtra("id", -1);
        goodsRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderGoodsTaxAdapter(list, this);
        goodsRecycle.setAdapter(adapter);

        // Placeholders so sendData can read ids before the user picks anything. onActivityResult
        // replaces them with the returned records.
        addressBean = new AddressBean();
        taxBean = new TaxBean();


        title.setText("订单申请开票");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        taxType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A normal invoice hides the delivery choice and the address row, and leaves
                // billType as it was.
                switch (checkedId) {
                    case R.id.normal:
                        billClass = 1;
                        sendType.setVisibility(View.GONE);
                        expressInfo.setVisibility(View.GONE);
                        break;
                    case R.id.special:
                        billClass = 2;
                        // Checking titleBusiness runs the title group's business branch, which
                        // sets billType to 2 and hides sendType. The line after it shows sendType
                        // again.
                        titlePerson.setChecked(false);
                        titleBusiness.setChecked(true);
                        sendType.setVisibility(View.VISIBLE);
                        taxTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        taxTitleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.titlePerson:
                        // A special invoice cannot have a personal title. The choice is flipped
                        // back to business, whose branch hides sendType, so the next line shows
                        // sendType again.
                        if (billClass == 2) {
                            titlePerson.setChecked(false);
                            titleBusiness.setChecked(true);
                            sendType.setVisibility(View.VISIBLE);
                        } else {
                            billType = 1;
                            sendType.setVisibility(View.GONE);
                            expressInfo.setVisibility(View.GONE);
                            taxTitle.setVisibility(View.GONE);
                        }
                        break;
                    // The special-invoice paths also reach this branch through setChecked, and
                    // that is how billType becomes 2 for them.
                    case R.id.titleBusiness:
                        billType = 2;
                        sendType.setVisibility(View.GONE);
                        taxTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        sendModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // takeType goes straight into sendData: 0 is store pickup with the address row
                // hidden, 1 is express with it shown.
                switch (checkedId) {
                    case R.id.goStore:
                        expressInfo.setVisibility(View.GONE);
                        takeType = 0;
                        break;
                    case R.id.express:
                        takeType = 1;
                        expressInfo.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }


    private void sendData() {
        showLoading("加载中");
        // Sends the ids the two beans hold at this moment. Until a pick comes back, those are the
        // empty beans made in initView.
        NetBuild.service().orderCreateTax(getToken(), orderId, billClass, billType, taxBean.getId(), takeType, addressBean.getId()).enqueue(new BaseCallBack<Object>() {
            @Override
            public void success(BaseRes<Object> baseRes) {
                hideLoading();
                finish();
            }

            @Override
            public void fail(String reason) {
                ToastUtil.shortToast(OrderTaxActivity.this, "申请开票失败" + reason);
                hideLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10021 and 10022 are the request codes onClick uses for the address and tax pickers. Any
        // returned data is used, whatever the resultCode, and the picked name becomes the label.
        if (data != null && requestCode == 10021) {
            addressBean = (AddressBean) data.getSerializableExtra("address");
            choseExpress.setText(addressBean.getName());
        } else if (data != null && requestCode == 10022) {
            taxBean = (TaxBean) data.getSerializableExtra("tax");
            choseTax.setText(taxBean.getBuyer_name());
        }


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_order_tax;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choseTax:
                // The picker gets type 2, and its result comes back to onActivityResult under
                // 10022.
                Intent taxIntent = new Intent(this, TaxActivity.class);
                taxIntent.putExtra("type", 2);
                startActivityForResult(taxIntent, 10022);
                break;
            case R.id.choseExpress:
                Intent addressIntent = new Intent(this, AddressActivity.class);
                addressIntent.putExtra("type", 2);
                startActivityForResult(addressIntent, 10021);
                break;
            case R.id.submit:
                sendData();
                break;
        }
    }
}
