/*
 * Lets the user create, edit or only view an invoice title record: buyer name, tax number,
 * address, phone, bank and account. initView sets the mode from two intent extras. A serialized
 * "tax" record switches to edit mode with the fields filled in, and "type" 3 disables every field
 * and hides submit. On submit the six trimmed fields are checked in order and sent to the create
 * or edit call with the stored token. A successful reply closes the screen; a failed one keeps it
 * open and shows the reason.
 */
package com.garnolin.lexunuser.ui.tax;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

public class BillEditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tax_name)
    EditText taxName;
    @BindView(R.id.tax_sn)
    EditText taxSn;
    @BindView(R.id.tax_address)
    EditText taxAddress;
    @BindView(R.id.tax_phone)
    EditText taxPhone;
    @BindView(R.id.tax_bank)
    EditText taxBank;
    @BindView(R.id.tax_bank_acount)
    EditText taxAcount;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tax_submit)
    Button taxSubmit;
    @BindView(R.id.tax_title)
    TextView taxTitle;

    /**
     * Read once in initView from shared preferences, and empty when no token is stored. Both
     * network calls send it.
     */
    private String token;
    /**
     * Non-null only when the caller passed a record. sendEdit takes the record id from here.
     */
    private TaxBean taxBean;

    /**
     * Decides whether submit calls sendEdit or sendCreate.
     */
    private boolean isEdit;

    /**
     * Taken from the "type" extra. The value 3 means view-only; any other value, including the -1
     * default, leaves the form editable.
     */
    private int type = -1;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        taxSubmit.setOnClickListener(this);
        taxBean = (TaxBean) getIntent().getSerializableExtra("tax");
        type = getIntent().getIntExtra("type", -1);
        if (taxBean != null) {

            isEdit = true;
            title.setText("");
            // The type check below always sets the heading again, so that check decides the final
            // text.
            taxTitle.setText("查看发票");
            taxName.setText(taxBean.getBuyer_name());
            taxSn.setText(taxBean.getBuyer_tax());
            taxAddress.setText(taxBean.getBuyer_address());
            taxPhone.setText(taxBean.getBuyer_phone());
            taxBank.setText(taxBean.getBuyer_bank());
            taxAcount.setText(taxBean.getBuyer_bank_account());


        } else {
            isEdit = false;
            title.setText("");
            taxTitle.setText("新建发票");

        }
        // A record with type 3 gets "查看发票" and disabled fields. A record with type 2 gets "编辑发票".
        // No record with type -1 gets "新建发票".
        if (type == 3) {
            taxName.setEnabled(false);
            taxSn.setEnabled(false);
            taxAddress.setEnabled(false);
            taxPhone.setEnabled(false);
            taxBank.setEnabled(false);
            taxAcount.setEnabled(false);
            taxSubmit.setVisibility(View.GONE);
            taxTitle.setText("查看发票");
        } else {
            if (isEdit) {
                taxTitle.setText("编辑发票");
            } else {
                taxTitle.setText("新建发票");
            }
            taxName.setEnabled(true);
            taxSn.setEnabled(true);
            taxAddress.setEnabled(true);
            taxPhone.setEnabled(true);
            taxBank.setEnabled(true);
            taxAcount.setEnabled(true);
            taxSubmit.setVisibility(View.VISIBLE);
        }
        // toString is called on the result, so the lookup must return non-null; the "" default
        // covers a missing key.
        token = SharedPreferenceUtil.getContent(this, "token", "").toString();
    }


    private void sendCreate(String name, String sn, String address, String phone, String bank, String account) {
        showLoading("加载中");
        NetBuild.service().createTax(token, name, sn, address, phone, bank, account).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> baseRes) {
                hideLoading();
                ToastUtil.shortToast(BillEditActivity.this, "新建成功");
                finish();
            }

            @Override
            public void fail(String reason) {
                hideLoading();
                ToastUtil.shortToast(BillEditActivity.this, "新建失败" + reason);
            }
        });
    }

    private void sendEdit(String name, String sn, String address, String phone, String bank, String account) {
        showLoading("加载中");
        // The numeric id is turned into a string by concatenation before it is sent.
        NetBuild.service().editTax(token, taxBean.getId() + "", name, sn, address, phone, bank, account).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> baseRes) {
                hideLoading();
                ToastUtil.shortToast(BillEditActivity.this, "编辑成功");
                finish();
            }

            @Override
            public void fail(String reason) {
                hideLoading();
                ToastUtil.shortToast(BillEditActivity.this, "编辑失败" + reason);
            }
        });
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_bill_edit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Fields are checked top to bottom, and the first empty one stops the submit with its
            // own prompt, so only one message shows at a time. Input that is only whitespace
            // counts as empty after trim.
            case R.id.tax_submit:
                String name = taxName.getText().toString().trim();
                if (name == null || name.equals("")) {
                    ToastUtil.shortToast(this, "请输入抬头名称");
                    return;
                }
                String sn = taxSn.getText().toString().trim();
                if (sn == null || sn.equals("")) {
                    ToastUtil.shortToast(this, "请输入税号");
                    return;
                }
                String address = taxAddress.getText().toString().trim();
                if (address == null || address.equals("")) {
                    ToastUtil.shortToast(this, "请输入公司地址");
                    return;
                }
                String phone = taxPhone.getText().toString().trim();
                if (phone == null || phone.equals("")) {
                    ToastUtil.shortToast(this, "请输入联系电话");
                    return;
                }
                String bank = taxBank.getText().toString().trim();
                if (bank == null || bank.equals("")) {
                    ToastUtil.shortToast(this, "请输入银行名称");
                    return;
                }
                String account = taxAcount.getText().toString().trim();
                if (account == null || account.equals("")) {
                    ToastUtil.shortToast(this, "请输入银行账户");
                    return;
                }
                // isEdit is fixed in initView, so one screen always uses the same call on every
                // submit.
                if (isEdit) {
                    sendEdit(name, sn, address, phone, bank, account);
                } else {
                    sendCreate(name, sn, address, phone, bank, account);
                }
                break;
        }
    }
}
