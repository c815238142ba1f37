/*
 * Lets a user who signed in through a third-party account (WeChat when the intent's type is 0,
 * Alipay otherwise) attach a phone number verified by an SMS code. initView reads the account ids
 * from the launching intent. onClick checks the input lengths and calls sendCode or bindPhone. On
 * a successful bind, the token, avatar, phone and name go into shared preferences. If the response
 * already carries IM credentials they are saved and MainActivity opens; otherwise initIm fetches
 * them with the new token first.
 */
package com.garnolin.lexunuser.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.main.MainActivity;
import com.garnolin.lexunuser.util.CountDownTimerUtils;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.phone)
    EditText phoneEdit;
    @BindView(R.id.code)
    EditText codeEdit;
    @BindView(R.id.sendCode)
    Button sendCode;
    /**
     * Countdown that drives the sendCode button once a code has been sent.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    @BindView(R.id.login_button)
    Button loginButton;
    /**
     * Third-party account ids from the launching screen; bindPhone sends only the pair that
     * matches type, and getStringExtra yields null for an absent extra.
     */
    String ali = "", wx = "", unionId = "";
    /**
     * Stays -1 until initView reads it; it is forwarded to the server as a string, so 0 is sent as
     * "0".
     */
    private int type = -1;

    @Override
    protected void initView() {
        sendCode.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Both ids are read before the type check, so the one not re-read below still holds its
        // intent value.
        ali = getIntent().getStringExtra("ali");
        wx = getIntent().getStringExtra("wx");
        // type 0 binds a WeChat account, anything else an Alipay account
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            wx = getIntent().getStringExtra("wx");
            unionId = getIntent().getStringExtra("unionId");
        } else {
            ali = getIntent().getStringExtra("ali");
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCode:
                String phone = phoneEdit.getText().toString();
                // Only the trimmed length is checked, but sendCode receives the untrimmed text; a
                // 10-character entry shows a toast and sends nothing.
                if (phone.trim().length() != 11) {
                    ToastUtil.shortToast(this, "手机号码不正确");
                    return;
                }
                sendCode(phone);
                break;
            case R.id.login_button:
                // The code is checked before the phone, so when both are wrong only the code toast
                // appears.
                String code = codeEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                if (code.length() != 6) {
                    ToastUtil.shortToast(this, "请输入正确的验证码");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.shortToast(this, "手机号码不正确");
                    return;
                }
                bindPhone(phone, code);

                break;
        }
    }

    /**
     * The two branches differ only in the first argument pair: WeChat sends wx and unionId, Alipay
     * sends ali and null, and both pass type as the last argument.
     */
    public void bindPhone(String phone, String code) {
        showLoading("加载中");
        if (type == 0) {
            NetBuild.service().retailBindPhone(wx, unionId, phone, code, type + "")
                    .enqueue(new BaseCallBack<UserInfo>() {
                        @Override
                        public void success(BaseRes<UserInfo> res) {
                            // These are written before the IM check, so the token is stored even
                            // if initIm later fails.
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "token", res.result.getToken());
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "head", res.result.getThumb());
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "phone", res.result.getPhone());
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "name", res.result.getName());
                            // Loading is hidden on this branch and in fail; on the initIm path it
                            // stays shown unless initIm fails.
                            if (res.result.getIm_pwd() != null && res.result.getIm_username() != null) {
                                SharedPreferenceUtil.addContent(BindPhoneActivity.this, "im_username", res.result.getIm_username());
                                SharedPreferenceUtil.addContent(BindPhoneActivity.this, "im_pwd", res.result.getIm_pwd());
                                ToastUtil.shortToast(BindPhoneActivity.this, "注册成功");
                                startActivity(MainActivity.class);
                                finish();
                                hideLoading();
                            } else {
                                // The token from this response authorises the IM setup request.
                                initIm(res.result.getToken());
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            ToastUtil.shortToast(BindPhoneActivity.this, "注册失败" + msg);
                            hideLoading();
                        }
                    });
        } else {
            // The Alipay path has no union id, so the second argument is null.
            NetBuild.service().retailBindPhone(ali, null, phone, code, type + "")
                    .enqueue(new BaseCallBack<UserInfo>() {
                        @Override
                        public void success(BaseRes<UserInfo> res) {
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "token", res.result.getToken());
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "head", res.result.getThumb());
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "phone", res.result.getPhone());
                            SharedPreferenceUtil.addContent(BindPhoneActivity.this, "name", res.result.getName());
                            if (res.result.getIm_pwd() != null && res.result.getIm_username() != null) {
                                SharedPreferenceUtil.addContent(BindPhoneActivity.this, "im_username", res.result.getIm_username());
                                SharedPreferenceUtil.addContent(BindPhoneActivity.this, "im_pwd", res.result.getIm_pwd());
                                ToastUtil.shortToast(BindPhoneActivity.this, "注册成功");
                                startActivity(MainActivity.class);
                                finish();
                                hideLoading();
                            } else {
                                initIm(res.result.getToken());
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            ToastUtil.shortToast(BindPhoneActivity.this, "注册失败" + msg);
                            hideLoading();
                        }
                    });
        }

    }

    /**
     * Creates IM credentials for the given token and saves them before opening MainActivity. A
     * failure leaves this screen open with the message shown.
     */
    private void initIm(String token) {
        NetBuild.service().initIm(token).enqueue(new BaseCallBack<CreateImUser>() {
            @Override
            public void success(BaseRes<CreateImUser> res) {
                ToastUtil.shortToast(BindPhoneActivity.this, "注册成功");
                SharedPreferenceUtil.addContent(BindPhoneActivity.this, "im_username", res.result.getIm_username());
                SharedPreferenceUtil.addContent(BindPhoneActivity.this, "im_pwd", res.result.getIm_pwd());
                Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void fail(String msg) {
                ToastUtil.shortToast(BindPhoneActivity.this, "注册失败" + msg);
                hideLoading();
            }
        });
    }

    /**
     * Requests an SMS code; the countdown starts and the loading dialog hides only when the
     * response code is 200.
     */
    public void sendCode(String phone) {
        showLoading("加载中");
        NetBuild.service().sendCode(phone).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                if (res.code == 200) {
                    ToastUtil.shortToast(BindPhoneActivity.this, "验证码已发送,有效期五分钟");
                    // 60000 ms in total with 1000 ms ticks, which is 60 one-second updates applied
                    // to the sendCode button passed in.
                    mCountDownTimerUtils = (CountDownTimerUtils) new CountDownTimerUtils(sendCode, 60000, 1000).start();
                    hideLoading();
                }
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });

    }
}
