/*
 * Screen for changing the account's phone number: back closes it, sendCode requests an SMS code
 * for the typed number, and submit sends the number and code with the user's token. Both requests
 * only check that the number is non-empty after trimming, then show a loading dialog that each
 * callback hides. A successful change ends the screen with result code 10020 so the caller can
 * react.
 */
package com.garnolin.lexunuser.ui.main;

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
import com.garnolin.lexunuser.util.ToastUtil;

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.sendCode)
    Button sendCode;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        submit.setOnClickListener(this);
        title.setText("修改手机号");
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendCode:
                send();
                break;
            case R.id.submit:
                changePhone();
                break;
        }

    }

    /**
     * The code is not checked here, so an empty code is still sent and left to the server to
     * reject.
     */
    private void changePhone() {
        String phoneText = phone.getText().toString().trim();
        String codeText = code.getText().toString().trim();
        // phoneText cannot be null after trim(), so the empty check is the one that matters.
        if (phoneText != null && !phoneText.equals("")) {
            showLoading("加载中");
            NetBuild.service().changePhone(getToken(),phoneText,codeText).enqueue(new BaseCallBack<String>() {
                @Override
                public void success(BaseRes<String> res) {
                    hideLoading();
                    ToastUtil.shortToast(EditPhoneActivity.this,"修改手机号成功");
                    // 10020 is a custom result code with no data Intent; callers must compare
                    // against this same number rather than RESULT_OK.
                    setResult(10020);
                    finish();
                }

                @Override
                public void fail(String msg) {
                    hideLoading();
                    ToastUtil.shortToast(EditPhoneActivity.this,"修改手机号失败"+msg);
                }
            });
        } else {
            ToastUtil.shortToast(this, "请输入手机号");
        }

    }

    /**
     * No length check or countdown applies here: any non-empty number is sent and the button stays
     * usable.
     */
    private void send() {
        String phoneText = phone.getText().toString().trim();
        if (phoneText != null && !phoneText.equals("")) {
            showLoading("加载中");
            NetBuild.service().sendCode(phoneText).enqueue(new BaseCallBack<String>() {
                @Override
                public void success(BaseRes<String> res) {
                    hideLoading();
                    ToastUtil.shortToast(EditPhoneActivity.this,"验证码已发送,请在五分钟内使用");
                }

                @Override
                public void fail(String msg) {
                    hideLoading();
                    ToastUtil.shortToast(EditPhoneActivity.this,"验证码发送失败"+msg);
                }
            });
        } else {
            ToastUtil.shortToast(this, "请输入手机号");
        }
    }
}
