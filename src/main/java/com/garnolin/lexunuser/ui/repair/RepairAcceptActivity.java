/*
 * Screen for a pending repair order, where the user accepts or refuses it. initView wires the
 * click handlers and reads the order id from the intent; initData then loads the order detail and
 * the user's address list, which fill the page and the default address. Tapping one of three
 * delivery options sets sendType and switches which panels show. Accept checks the fields for that
 * option and posts them, refuse posts a rejection, and a success on either opens
 * RepairListActivity and closes this screen. An address picked in AddressActivity comes back
 * through onActivityResult and replaces the default.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.address.AddressBean;
import com.garnolin.lexunuser.util.AddressEncodeUtil;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RepairAcceptActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsItem)
    TextView goodsItem;
    @BindView(R.id.acceptPrice)
    TextView acceptPrice;
    @BindView(R.id.goodsRemark)
    TextView goodsRemark;
    @BindView(R.id.addressInfo)
    TextView addressInfo;
    @BindView(R.id.refuseButton)
    Button refuseButton;
    @BindView(R.id.acceptButton)
    Button acceptButton;
    @BindView(R.id.pickUp)
    RadioButton pickUp;
    @BindView(R.id.express)
    RadioButton express;
    @BindView(R.id.goStore)
    RadioButton goStore;
    @BindView(R.id.tag3)
    RelativeLayout tag3;
    @BindView(R.id.tag4)
    RelativeLayout tag4;
    @BindView(R.id.choseAddress)
    RelativeLayout choseAddress;
    @BindView(R.id.showPickUp)
    RelativeLayout showPickUp;
    @BindView(R.id.showExpress)
    LinearLayout showExpress;
    @BindView(R.id.staffName)
    TextView staffName;
    @BindView(R.id.staffPhone)
    TextView staffPhone;
    @BindView(R.id.staffAddress)
    TextView staffAddress;
    @BindView(R.id.expressName)
    EditText expressName;
    @BindView(R.id.expressCode)
    EditText expressCode;
    @BindView(R.id.showGoStore)
    LinearLayout showGoStore;
    @BindView(R.id.showExpressChild)
    LinearLayout showExpressChild;
    @BindView(R.id.oldRadio)
    RadioGroup oldRadio;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editName)
    EditText editName;

    /**
     * Delivery choice set by onClick: 1 for pick-up, 2 for express, 3 for go to store. It stays 0
     * until an option is tapped.
     */
    private int sendType;
    /**
     * Holds the last fetched address list. It is created in initView so the callback can clear and
     * refill it.
     */
    private List<AddressBean> addressBeans;
    /**
     * Id of the chosen address; 0 means none has been chosen, which sendData rejects for pick-up.
     */
    private int addressId = 0;
    /**
     * Order id from the intent extra "id", or -1 when the extra is absent.
     */
    private int id;
    private RepairDetailBean repairDetailBean;

    @Override
    protected void initData() {
        // Uses id, which initView reads from the intent, so this must run after initView has set
        // it. On failure nothing happens and the order fields stay empty.
        NetBuild.service().fixOrderDetail(getToken(), id).enqueue(new BaseCallBack<RepairDetailBean>() {
            @Override
            public void success(BaseRes<RepairDetailBean> res) {
                repairDetailBean = res.result;
                // The order views are filled only once the detail has arrived.
                setPageData();
            }

            @Override
            public void fail(String message) {

            }
        });

        //获取默认地址
        getDefaultAddress();
    }

    private void setPageData() {
        goodsName.setText(repairDetailBean.getGoods_title());
        StringBuilder builder = new StringBuilder();
        // Each fault name is followed by ";", the last one included, so two faults give
        // "Screen;Battery;".
        for (RepairDetailBean.FaultsBean bean : repairDetailBean.getFaults()) {
            builder.append(bean.getFault().getName()).append(";");
        }
        goodsItem.setText(builder.toString());
        acceptPrice.setText(repairDetailBean.getFix_price());
        goodsRemark.setText(repairDetailBean.getRemark());

        // Staff name, phone and store address come from shared preferences, and "" is shown when a
        // key is missing.
        staffName.setText(SharedPreferenceUtil.getContent(this, "staff", "").toString());
        staffPhone.setText(SharedPreferenceUtil.getContent(this, "staffPhone", "").toString());
        staffAddress.setText(SharedPreferenceUtil.getContent(this, "storeAddress", "").toString());

    }

    @Override
    protected void initView() {
        title.setText("待维修详情");
        back.setOnClickListener(this);
        pickUp.setOnClickListener(this);
        express.setOnClickListener(this);
        goStore.setOnClickListener(this);
        choseAddress.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        addressBeans = new ArrayList<>();
        // -1 is the default when no "id" extra was passed.
        id = getIntent().getIntExtra("id", -1);
    }

    private void getDefaultAddress() {
        NetBuild.service().addressList(getToken())
                .enqueue(new BaseCallBack<List<AddressBean>>() {
                    @Override
                    public void success(BaseRes<List<AddressBean>> res) {
                        // Replaces the contents rather than the reference, keeping the list
                        // created in initView.
                        addressBeans.clear();
                        addressBeans.addAll(res.result);

                        for (AddressBean b : addressBeans) {
                            // Every entry with is_default 1 overwrites the fields, so with several
                            // defaults the last one in the list wins. With none, addressId and the
                            // fields stay as they were.
                            if (b.getIs_default() == 1) {
                                addressId = b.getId();
                                // The text is the region name built from the province, city and
                                // area ids, followed by the street address.
                                addressInfo.setText(AddressEncodeUtil.getDetail(RepairAcceptActivity.this,
                                        b.getProvince_id(), b.getCity_id(), b.getArea_id()) + b.getAddress());
                                editName.setText(b.getName());
                                editPhone.setText(b.getPhone());
                            }
                        }
                    }

                    @Override
                    public void fail(String message) {

                    }
                });
    }
    private void sendData(){
        String name = editName.getText().toString().trim();
        String number = editPhone.getText().toString().trim();
        String expressN = expressName.getText().toString().trim();
        String expressC = expressCode.getText().toString().trim();

        // Only types 1 and 2 check fields. Type 3 and the initial 0 send the request with whatever
        // the fields hold.
        if (sendType == 1) {

            if (addressId == 0) {
                ToastUtil.shortToast(this, "请选择地址");
                return;
            }
            if (name.equals("")) {
                ToastUtil.shortToast(this, "请输入您的姓名");
                return;
            }
            if (number.equals("")) {
                ToastUtil.shortToast(this, "请输入您的电话");
                return;
            }

        }else if (sendType == 2){
            if (expressN.equals("")){
                ToastUtil.shortToast(this, "请输入快递名称");
                return;
            }

            if (expressC.equals("")){
                ToastUtil.shortToast(this, "请输入快递编号");
                return;
            }
        }
        // All fields are sent whatever the type, so an express order still carries the address id
        // and name, and a pick-up order carries the express fields.
        NetBuild.service().acceptFixOrder(getToken(),id,sendType,addressId,name,number,expressN,expressC)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void success(BaseRes<String> res) {
                        // On success the list screen opens and this one finishes. A failure leaves
                        // the user here with no message.
                        Intent intent = new Intent(RepairAcceptActivity.this, RepairListActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void fail(String message) {

                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pickUp:
                // Pick-up shows its panel and hides the express panel; showGoStore and
                // showExpressChild keep their last visibility.
                sendType = 1;
                showPickUp.setVisibility(View.VISIBLE);
                showExpress.setVisibility(View.GONE);
                break;
            case R.id.express:
                sendType = 2;
                showPickUp.setVisibility(View.GONE);
                showExpress.setVisibility(View.VISIBLE);
                // Express shows the express, store and express child panels together.
                showGoStore.setVisibility(View.VISIBLE);
                showExpressChild.setVisibility(View.VISIBLE);
                break;
            case R.id.goStore:
                sendType = 3;
                showPickUp.setVisibility(View.GONE);
                showExpress.setVisibility(View.VISIBLE);
                showGoStore.setVisibility(View.VISIBLE);
                // Go to store shows the same panels as express but hides the express child panel.
                showExpressChild.setVisibility(View.GONE);
                break;
            case R.id.choseAddress:
                Intent intent = new Intent(RepairAcceptActivity.this, AddressActivity.class);
                intent.putExtra("type", 2);
                // 10021 is the request code that onActivityResult matches to read the chosen
                // address.
                startActivityForResult(intent, 10021);
                break;
            case R.id.acceptButton:
                sendData();
                break;
            case R.id.refuseButton:
                refuseOrder();
                break;
        }
    }

    private void refuseOrder() {
        NetBuild.service().rejectFixOrder(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                Intent intent = new Intent(RepairAcceptActivity.this, RepairListActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data and has request code 10021 is used. resultCode is not
        // checked, so any returned intent with an "address" extra replaces the current address,
        // name and phone.
        if (data != null) {
            if (requestCode == 10021) {
                AddressBean bean = (AddressBean) data.getSerializableExtra("address");
                // Picking an address here also overwrites any name or phone the user has typed.
                addressId = bean.getId();
                addressInfo.setText(AddressEncodeUtil.getDetail(RepairAcceptActivity.this,
                        bean.getProvince_id(), bean.getCity_id(), bean.getArea_id()) + bean.getAddress());
                editName.setText(bean.getName());
                editPhone.setText(bean.getPhone());
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_accept;
    }
}
