/*
 * Lets the user request an invoice for a repair order and submits the request. initView reads the
 * order id from the "id" extra, starts with empty address and tax beans, and wires three radio
 * groups. Their listeners set billClass, billType and takeType and show or hide the title,
 * delivery and address rows. initData loads the order detail to fill the goods header. The tax and
 * address rows open picker screens whose results return through onActivityResult, and submit sends
 * the current choices in one fixCreateTax call. initData reads orderId, so it uses the real id
 * only if initView has already run.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.address.AddressBean;
import com.garnolin.lexunuser.ui.tax.TaxActivity;
import com.garnolin.lexunuser.ui.tax.TaxBean;
import com.garnolin.lexunuser.util.ToastUtil;

/**
 * Implements OnClickListener itself so that submit, choseTax and choseExpress share the one
 * onClick switch below.
 */
public class RepairTaxActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.taxType)
    RadioGroup taxType;
    @BindView(R.id.taxTitleType)
    RadioGroup taxTitleType;
    @BindView(R.id.sendModel)
    RadioGroup sendModel;
    @BindView(R.id.normal)
    RadioButton normal;
    @BindView(R.id.special)
    RadioButton special;
    @BindView(R.id.titlePerson)
    RadioButton titlePerson;
    @BindView(R.id.titleBusiness)
    RadioButton titleBusiness;
    @BindView(R.id.goStore)
    RadioButton goStore;
    @BindView(R.id.express)
    RadioButton express;
    @BindView(R.id.taxTitle)
    RelativeLayout taxTitle;
    @BindView(R.id.expressInfo)
    RelativeLayout expressInfo;
    @BindView(R.id.choseTax)
    TextView choseTax;
    @BindView(R.id.choseExpress)
    TextView choseExpress;
    @BindView(R.id.sendType)
    RelativeLayout sendType;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.goodsImage)
    ImageView goodsImage;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsMark)
    TextView goodsMark;


    //1是普通发票 2是专用发票
    private int billClass = 1;
    //税票抬头,1是个人，2是单位
    private int billType = 1;
    //发票领取方式，0，门店领取，1.邮寄
    private int takeType = 0;

    /**
     * Order id from the "id" intent extra, 0 when absent; both the detail fetch and the invoice
     * request use it.
     */
    private int orderId;
    /**
     * Detail returned by fixOrderDetail; it stays null until that call succeeds.
     */
    private RepairDetailBean orderBean;
    /**
     * Starts as an empty bean so that sendData can call getId() before any address is picked; the
     * result for request code 10021 replaces it.
     */
    private AddressBean addressBean;
    /**
     * Same pattern as addressBean: empty at start, replaced by the result for request code 10022.
     */
    private TaxBean taxBean;

    @Override
    protected void initData() {
        // Fetches the order detail and fills the goods image, name and fault list.
        NetBuild.service().fixOrderDetail(getToken(), orderId)
                .enqueue(new BaseCallBack<RepairDetailBean>() {
                    @Override
                    public void success(BaseRes<RepairDetailBean> res) {
                        orderBean = res.result;

                        // Only the first thumbnail is shown, with its path appended to the fixed
                        // media host prefix; a null or empty list leaves the image as laid out.
                        if (orderBean.getThumbArr() != null && !orderBean.getThumbArr().isEmpty()) {
                            Glide.with(RepairTaxActivity.this).load("http://media.example" + orderBean.getThumbArr().get(0)).into(goodsImage);
                        }
                        goodsName.setText(orderBean.getGoods_title());
                        // One line per fault name, each ending in a newline, so faults named A and
                        // B give A, newline, B, newline.
                        StringBuffer buffer = new StringBuffer();
                        for (RepairDetailBean.FaultsBean faultsBean : orderBean.getFaults()) {
                            buffer.append(faultsBean.getFault().getName() + "\n");
                        }
                        goodsMark.setText(buffer.toString());

                    }

                    // A failed fetch is ignored, and the header keeps its layout values.
                    @Override
                    public void fail(String msg) {

                    }
                });

    }

    @Override
    protected void initView() {
        submit.setOnClickListener(this);
        choseExpress.setOnClickListener(this);
        choseTax.setOnClickListener(this);
        orderId = getIntent().getIntExtra("id",0);
        addressBean = new AddressBean();
        taxBean = new TaxBean();
        title.setText("订单申请开票");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Normal sets billClass 1 and hides the delivery rows; special sets billClass 2 and forces
        // a business title.
        taxType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.normal:
                        billClass = 1;
                        sendType.setVisibility(View.GONE);
                        expressInfo.setVisibility(View.GONE);
                        break;
                    case R.id.special:
                        billClass = 2;
                        titlePerson.setChecked(false);
                        // Checking titleBusiness also fires the taxTitleType listener, which sets
                        // billType to 2 and hides sendType, so the next line is what leaves
                        // sendType shown.
                        titleBusiness.setChecked(true);
                        sendType.setVisibility(View.VISIBLE);
                        taxTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Reacts to the title choice but switches a personal title back to business while
        // billClass is 2.
        taxTitleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.titlePerson:
                        //个人
                        if (billClass == 2) {
                            //当前是专票，抬头不能是个人，改回单位
                            titlePerson.setChecked(false);
                            // Re-checking business runs this listener again through the
                            // titleBusiness case, so billType becomes 2 and sendType is hidden
                            // before the next line shows it again.
                            titleBusiness.setChecked(true);
                            sendType.setVisibility(View.VISIBLE);

                        } else {
                            //当前普票，选择个人
                            billType = 1;
                            sendType.setVisibility(View.GONE);
                            expressInfo.setVisibility(View.GONE);
                            taxTitle.setVisibility(View.GONE);
                        }
                        break;
                    // Business title sets billType 2 and shows the title row; sendType is hidden
                    // here, and the special-invoice paths show it again afterwards.
                    case R.id.titleBusiness:
                        billType = 2;
                        sendType.setVisibility(View.GONE);
                        taxTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // takeType 0 means pickup at a store and hides the address row; 1 means mailing and shows
        // the address row.
        sendModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.goStore:
                        expressInfo.setVisibility(View.GONE);
                        takeType = 0;
                        //门店领取
                        break;
                    case R.id.express:
                        //邮寄
                        takeType = 1;
                        expressInfo.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Submits the invoice request with the current selections; on success the screen closes, and
     * on failure it toasts the server message and stays open for a retry.
     */
    private void sendData() {
        showLoading("加载中");
        // Sends the tax and address ids from whatever beans are held, including the empty initial
        // ones if no picker result came back.
        NetBuild.service().fixCreateTax(getToken(), orderId, billClass, billType, taxBean.getId(), takeType, addressBean.getId())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void success(BaseRes<String> res) {
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtil.shortToast(RepairTaxActivity.this, "申请开票失败" + msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Takes picker results: 10021 carries an AddressBean under "address" and 10022 a TaxBean under
     * "tax"; each result also labels its row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked, so leaving a picker
        // without data keeps the previous selection.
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
        return R.layout.activity_repair_tax;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.submit:

                sendData();
                break;
            case R.id.choseTax:
                intent = new Intent(this, TaxActivity.class);
                intent.putExtra("type", 2);
                // Request code 10022 routes the picked TaxBean to the matching branch in
                // onActivityResult.
                startActivityForResult(intent, 10022);
                break;
            case R.id.choseExpress:
                intent = new Intent(this, AddressActivity.class);
                intent.putExtra("type", 2);
                // Request code 10021 routes the picked AddressBean to the matching branch in
                // onActivityResult.
                startActivityForResult(intent, 10021);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
