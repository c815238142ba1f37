/*
 * Shows one trade-in assessment, chosen by the "id" intent extra, and collects how the phone is
 * handed over and which account receives the payout, then submits these as an order. initView
 * reads the id and registers the click handler, and initData starts three separate requests:
 * assessment detail, address list and payout accounts. Their callbacks fill the views in whatever
 * order the responses arrive. onClick changes sendType and the visible panels, and it opens the
 * address and payout screens. onActivityResult writes their results into the same fields
 * (addressId, accountName, accountCode, payType) that sendData reads on submit.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.garnolin.lexunuser.ui.general.AddPayActivity;
import com.garnolin.lexunuser.ui.general.PayInfoBean;
import com.garnolin.lexunuser.util.AddressEncodeUtil;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OldPhoneInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.goodsTitle)
    TextView goodsTitle;
    @BindView(R.id.goodsPrice)
    TextView goodsPrice;
    @BindView(R.id.orderRemark)
    TextView orderRemark;
    @BindView(R.id.pickUp)
    RadioButton pickUp;
    @BindView(R.id.express)
    RadioButton express;
    @BindView(R.id.goStore)
    RadioButton goStore;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.addressInfo)
    TextView addressInfo;
    @BindView(R.id.showExpress)
    LinearLayout showExpress;
    @BindView(R.id.showGoStore)
    LinearLayout showGoStore;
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
    @BindView(R.id.addPay)
    RelativeLayout addPay;
    @BindView(R.id.linearPay)
    LinearLayout linearPay;
    @BindView(R.id.changePay)
    TextView changePay;
    @BindView(R.id.payInfo)
    TextView payInfo;
    @BindView(R.id.payName)
    TextView payName;
    @BindView(R.id.showPickUp)
    RelativeLayout showPickUp;
    @BindView(R.id.showExpressChild)
    LinearLayout showExpressChild;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.choseAddress)
    RelativeLayout choseAddress;
    @BindView(R.id.linearAdd)
    LinearLayout linearAdd;
    @BindView(R.id.title)
    TextView title;
    /**
     * Assessment id taken from the "id" extra, or -1 when the extra is absent; it is sent
     * unchanged in both the detail request and the submit.
     */
    private int id;
    /**
     * Null until a default address arrives or the user picks one; sendData refuses pickup mode
     * (sendType 1) while it is still null.
     */
    private String addressId;
    private OldDetailBean oldDetailBean;
    /**
     * Created in initView and cleared and refilled on each address-list response.
     */
    private List<AddressBean> addressBeans;
    /**
     * Starts at 1 to match pickup mode; onClick changes it, and sendData chooses which inputs to
     * validate from it.
     */
    private int sendType = 1;         //配送方式 1自己取货 2快递 3到门店
    /**
     * Empty until the account list or the payout screen supplies a value; in initData an empty
     * name or code decides between the add-account row and the account row.
     */
    private String accountCode = "";
    private String accountName = "";

    /**
     * Stays 0 if no account ever loads or is picked, and 0 is then what submitOldOrder receives.
     */
    private int payType = 0;  //支付方式 1：支付宝 2：微信 ，默认

    /**
     * The three requests are not chained, so the views may fill in any order; every fail callback
     * is empty and leaves the screen as it was.
     */
    @Override
    protected void initData() {
        NetBuild.service()
                .assessDetail(getToken(), id)
                .enqueue(new BaseCallBack<OldDetailBean>() {
                    @Override
                    public void success(BaseRes<OldDetailBean> res) {
                        oldDetailBean = res.result;
                        // Title, price and remark come from the response, while the staff name,
                        // staff phone and store address come from the shared-preference keys
                        // "staff", "staffPhone" and "storeAddress", each defaulting to an empty
                        // string.
                        goodsTitle.setText(oldDetailBean.getGoods_title());
                        goodsPrice.setText(oldDetailBean.getPre_price());
                        staffName.setText(SharedPreferenceUtil.getContent(OldPhoneInfoActivity.this,"staff","").toString());
                        staffPhone.setText(SharedPreferenceUtil.getContent(OldPhoneInfoActivity.this,"staffPhone","").toString());
                        staffAddress.setText(SharedPreferenceUtil.getContent(OldPhoneInfoActivity.this,"storeAddress","").toString());
                        orderRemark.setText(oldDetailBean.getPre_remark());
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
        getDefaultAddress();
        NetBuild.service().findMemberAccount(getToken()).enqueue(new BaseCallBack<List<PayInfoBean>>() {
            @Override
            public void success(BaseRes<List<PayInfoBean>> res) {
                // A null or empty list leaves the panel visibility and payType untouched;
                // otherwise only the first account is used.
                if (res.result != null && !res.result.isEmpty()) {

                    accountName = res.result.get(0).getName();
                    accountCode = res.result.get(0).getNum();
                    // An empty name or an empty code counts as no usable account, so the
                    // add-account row shows and the account row hides.
                    if (accountName.equals("") || accountCode.equals("")) {
                        linearAdd.setVisibility(View.VISIBLE);
                        linearPay.setVisibility(View.GONE);
                    } else {
                        linearAdd.setVisibility(View.GONE);
                        linearPay.setVisibility(View.VISIBLE);
                    }
                    String accountType = "";
                    // Type 1 maps to payType 1; any other value, not only 2, maps to payType 2.
                    if (res.result.get(0).getType() == 1) {
                        payType = 1;
                        accountType = "支付宝";
                    } else {
                        payType = 2;
                        accountType = "微信支付";
                    }
                    payName.setText(accountName);
                    // Displayed as the type label, two tabs, then the account number.
                    payInfo.setText(accountType + "\t\t" + accountCode);
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Validates by sendType and then submits; a request that passes validation always carries all
     * eight values, including those the chosen mode never checked.
     */
    private void sendData() {
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String expressN = expressName.getText().toString().trim();
        String expressC = expressCode.getText().toString().trim();
        // Pickup (1) needs an address, a name and a phone, and courier (2) needs a courier name
        // and number. The first missing value shows a toast and returns. Store mode (3) has no
        // checks.
        if (sendType == 1) {
            if (addressId == null) {
                ToastUtil.shortToast(OldPhoneInfoActivity.this, "请选择地址");
                return;
            }
            if (name.equals("")) {
                ToastUtil.shortToast(OldPhoneInfoActivity.this, "请输入您的姓名");
                return;
            }
            if (phone.equals("")) {
                ToastUtil.shortToast(OldPhoneInfoActivity.this, "请输入您的电话");
                return;
            }


        } else if (sendType == 2) {
            if (expressN.equals("")) {
                ToastUtil.shortToast(OldPhoneInfoActivity.this, "请输入快递名称");
                return;
            }
            if (expressC.equals("")) {
                ToastUtil.shortToast(OldPhoneInfoActivity.this, "请输入快递编号");
                return;
            }
        }
        showLoading("加载中");
        // The response is typed as the payout list but is never read; success and failure both
        // hide the loader, show a toast and close the screen.
        NetBuild.service()
                .submitOldOrder(getToken(),
                        id, sendType, addressId, name, phone, expressN, expressC, payType)
                .enqueue(new BaseCallBack<List<PayInfoBean>>() {
                    @Override
                    public void success(BaseRes<List<PayInfoBean>> res) {
                        hideLoading();
                        ToastUtil.shortToast(OldPhoneInfoActivity.this, "提交成功");
                        finish();
                    }

                    @Override
                    public void fail(String msg) {
                        hideLoading();
                        ToastUtil.shortToast(OldPhoneInfoActivity.this, "提交失败");
                        finish();
                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_old_phone_info;
    }

    @Override
    protected void initView() {
        addressBeans = new ArrayList<>();
        id = getIntent().getIntExtra("id", -1);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        back.setOnClickListener(this);
        pickUp.setOnClickListener(this);
        express.setOnClickListener(this);
        goStore.setOnClickListener(this);
        choseAddress.setOnClickListener(this);
        addPay.setOnClickListener(this);
        changePay.setOnClickListener(this);
        title.setText("二手订单详情");
    }

    private void getDefaultAddress() {
        // Replaces addressBeans with the server list and fills in the address, name and phone from
        // each entry whose is_default is 1; the loop does not break, so if several are flagged the
        // last one wins.
        NetBuild.service().addressList(getToken())
                .enqueue(new BaseCallBack<List<AddressBean>>() {
                    @Override
                    public void success(BaseRes<List<AddressBean>> res) {
                        addressBeans.clear();
                        addressBeans.addAll(res.result);
                        for (AddressBean addressBean : addressBeans) {
                            if (addressBean.getIs_default() == 1) {
                                addressId = addressBean.getAddress();
                                String province = addressBean.getProvince_id() + "";
                                String city = addressBean.getCity_id() + "";
                                String area = addressBean.getArea_id() + "";
                                String detail = addressBean.getAddress();
                                // The shown text is the region label from AddressEncodeUtil for
                                // the province, city and area ids, converted to strings, followed
                                // directly by the detail with no separator.
                                addressInfo.setText(AddressEncodeUtil.getDetail(OldPhoneInfoActivity.this, province, city, area) + detail);
                                editName.setText(addressBean.getName());
                                editPhone.setText(addressBean.getPhone());
                            }
                        }
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                sendData();
                break;
            case R.id.back:
                finish();
                break;
            // Pickup shows only the pickup panel and hides the courier container; showGoStore and
            // showExpressChild keep whatever visibility they had.
            case R.id.pickUp:
                sendType = 1;
                showPickUp.setVisibility(View.VISIBLE);
                showExpress.setVisibility(View.GONE);
                break;
            // Courier mode shows the container, the store block and the courier inputs.
            case R.id.express://快递
                sendType = 2;
                showPickUp.setVisibility(View.GONE);
                showExpress.setVisibility(View.VISIBLE);
                showGoStore.setVisibility(View.VISIBLE);
                showExpressChild.setVisibility(View.VISIBLE);
                break;
            // Store mode reuses the courier container and store block but hides showExpressChild,
            // so the courier inputs are hidden and sendData checks neither of them.
            case R.id.goStore://到门店
                sendType = 3;
                showPickUp.setVisibility(View.GONE);
                showExpress.setVisibility(View.VISIBLE);
                showGoStore.setVisibility(View.VISIBLE);
                showExpressChild.setVisibility(View.GONE);
                break;
            case R.id.choseAddress:
                // The address screen gets type 2, and its choice comes back under request code
                // 10021.
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 10021);
                break;
            case R.id.addPay:
            // The add and change controls open the same payout screen under request code 10011.
            case R.id.changePay:
                startActivityForResult(new Intent(this, AddPayActivity.class), 10011);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same display as getDefaultAddress, but built from the chosen address in the "address"
        // extra.
        if (data != null && requestCode == 10021) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
            addressId = addressBean.getAddress();
            String province = addressBean.getProvince_id() + "";
            String city = addressBean.getCity_id() + "";
            String area = addressBean.getArea_id() + "";
            String detail = addressBean.getAddress();
            addressInfo.setText(AddressEncodeUtil.getDetail(OldPhoneInfoActivity.this, province, city, area) + detail);
            editName.setText(addressBean.getName());
            editPhone.setText(addressBean.getPhone());

        }
        if (data != null && requestCode == 10011) {
            accountCode = data.getStringExtra("accountCode");
            accountName = data.getStringExtra("accountName");
            String accountType = data.getStringExtra("type");
            // Only the label that initData uses for non-1 types maps to payType 2; any other type
            // string maps to 1.
            if (accountType.equals("微信支付")) {
                payType = 2;
            } else {
                payType = 1;
            }
            payName.setText(accountName);
            payInfo.setText(accountType + "\t\t" + accountCode);
            // A returned account always switches to the account row, without the empty-field test
            // that initData applies.
            linearAdd.setVisibility(View.GONE);
            linearPay.setVisibility(View.VISIBLE);
        }
    }
}
