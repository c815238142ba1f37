/*
 * Collects a payout account from the form, checks it, stores it on the server and returns it to
 * the caller as the activity result. The submit button runs save. save checks the two fields in
 * order and shows a loading indicator while the request runs. On success it sets RESULT_OK with
 * the three extras and finishes. On failure it stays open with a toast, so the user can correct
 * the entry and submit again.
 */
package com.garnolin.lexunuser.ui.general;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.ToastUtil;

/**
 * The payout account for a trade-in: Alipay or WeChat, account and holder's name. It is saved as
 * the member's account of that type, then handed back as "type" (支付宝 or 微信支付), "accountCode"
 * and "accountName". Leaving without saving hands back nothing.
 */
public class AddPayActivity extends BaseActivity {
    /**
     * Checked means Alipay. Anything else, including neither radio checked, is treated as WeChat.
     */
    private RadioButton alipay;
    private EditText accountCode;
    private EditText accountName;

    @Override
    public int setLayoutId() {
        return R.layout.activity_add_pay;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("收款账户");
        alipay = findViewById(R.id.alipay);
        accountCode = findViewById(R.id.accountCode);
        accountName = findViewById(R.id.accountName);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
    }

    private void save() {
        // Both inputs are trimmed. Entries of only spaces therefore count as empty, and the
        // returned extras carry the trimmed text.
        String code = accountCode.getText().toString().trim();
        String name = accountName.getText().toString().trim();
        // The account is checked before the name, so when both are empty only the account prompt
        // appears.
        if (code.isEmpty()) {
            ToastUtil.shortToast(this, "请输入收款账号");
            return;
        }
        if (name.isEmpty()) {
            ToastUtil.shortToast(this, "请输入收款人姓名");
            return;
        }
        // The label is fixed before the request and captured by the callback. It matches the
        // numeric type sent: checked Alipay sends 1 and returns 支付宝, otherwise the request sends 2
        // and returns 微信支付.
        String type = alipay.isChecked() ? "支付宝" : "微信支付";
        showLoading("加载中");
        NetBuild.service().addMemberAccount(getToken(), alipay.isChecked() ? 1 : 2, code, name).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                // The indicator is hidden first on both outcomes, before the screen either
                // finishes or shows the toast.
                hideLoading();
                setResult(RESULT_OK, new Intent().putExtra("type", type).putExtra("accountCode", code).putExtra("accountName", name));
                finish();
            }

            @Override
            public void fail(String msg) {
                hideLoading();
                // The server's message is appended straight after the failure prefix, with no
                // separator.
                ToastUtil.shortToast(AddPayActivity.this, "保存失败" + msg);
            }
        });
    }
}
