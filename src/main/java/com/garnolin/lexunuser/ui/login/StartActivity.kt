/*
 * Runs the login screen, with three sign-in routes: phone number plus SMS code, Alipay
 * authorization, and a WeChat authorization request. The agreement checkbox feeds isAgree, which
 * gates every login button but not the send-code button. A successful code login saves the token
 * and profile fields to shared preferences and registers the push device with the server. It also
 * ensures IM credentials exist, calling initIm to create them when the response has none, and only
 * then opens MainActivity. Alipay success saves just the token, while an empty failure message
 * sends the user to BindPhoneActivity.
 */
package com.garnolin.lexunuser.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.garnolin.lexunuser.R
import com.garnolin.lexunuser.ali.ALiLoginUtils
import com.garnolin.lexunuser.base.net.BaseCallBack
import com.garnolin.lexunuser.base.net.NetBuild
import com.garnolin.lexunuser.base.ui.BaseActivity
import com.garnolin.lexunuser.net.BaseRes
import com.garnolin.lexunuser.push.DeviceTokenHelper
import com.garnolin.lexunuser.ui.main.MainActivity
import com.garnolin.lexunuser.ui.web.WebActivity
import com.garnolin.lexunuser.util.CountDownTimerUtils
import com.garnolin.lexunuser.util.SharedPreferenceUtil
import com.garnolin.lexunuser.util.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_login.*
import java.lang.ref.WeakReference

class StartActivity : BaseActivity() {

    /**
     * A new timer replaces this one each time a code is requested. It is bound to sendCodeBt with
     * a 60000 ms span and 1000 ms ticks.
     */
    private var mCountDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Read from the launching intent's "type" extra; it is 0 when the extra is absent.
     */
    var type = 0
    var isAgree = false
    /**
     * Filled from the "ali" preference during Alipay login and forwarded to BindPhoneActivity when
     * binding is needed.
     */
    var ali = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * Created in initView; startWxLogin dereferences it with !!, so it must not run before
     * initView.
     */
    var iwxapi: IWXAPI? = null

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        sendCodeBt.setOnClickListener {
            val phone: String = phoneEt.text.toString()
            val trim = phone.trim()
            // Only an empty input after trimming is rejected. For example, " 13 " becomes "13" and
            // is sent as-is, with no format check.
            if (trim == "") {
                ToastUtil.shortToast(this, "请输入正确的手机号")
            } else {
                // The countdown starts before the request is made, so it runs even if sending
                // fails.
                mCountDownTimerUtils = CountDownTimerUtils(sendCodeBt, 60000, 1000).start() as CountDownTimerUtils
                sendCode(trim)
            }
        }

        loginBt.setOnClickListener {
            if (!isAgree) {

                ToastUtil.shortToast(this, "请同意《用户协议》和《隐私政策》后进行登录")
            } else {
                val phone: String = phoneEt.text.toString()
                val trim = phone.trim()
                val code: String = codeEt.text.toString()
                // Both values are trimmed, but neither is checked for emptiness before the
                // request.
                loginByCode(trim, code.trim())
            }
        }

        login_agreement.setOnClickListener {
            val intent =
                Intent(this, WebActivity::class.java)
            intent.putExtra("url", "https://admin.app-portal.example/pages/6")
            intent.putExtra("title", "用户协议")
            startActivity(intent)
        }

        private_text.setOnClickListener {
            val intent =
                Intent(this, WebActivity::class.java)
            intent.putExtra("url", "https://admin.app-portal.example/pages/3")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
        // isAgree follows every checkbox change, so unchecking it blocks login again.
        login_agree.setOnCheckedChangeListener { buttonView, isChecked -> isAgree = isChecked }

        val appId = "YOUR_WECHAT_APP_ID" // 填应用AppId

        iwxapi = WXAPIFactory.createWXAPI(this@StartActivity, appId, false)
        // The app id is registered when the screen is set up, before startWxLogin can send a
        // request.
        iwxapi!!.registerApp(appId) // 将应用的appId注册到微信

        aliLogin.setOnClickListener {
            if(isAgree){
                startAliLogin()
            }else{
                ToastUtil.shortToast(this,"请同意《用户协议》和《隐私政策》后进行登录")
            }
        }
        wxLogin.setOnClickListener {
            if(!isAgree){
                Toast.makeText(this,"请同意《用户协议》和《隐私政策》后进行登录",Toast.LENGTH_SHORT).show()
            }else{
                startWxLogin()
            }
        }
    }
    private fun sendCode(phone: String) {
        showLoading("加载中")
        NetBuild.service().sendCode(phone).enqueue(object : BaseCallBack<String?>() {
            override fun fail(msg: String?) {
                hideLoading()
            }

            override fun success(baseRes: BaseRes<String?>?) {
                hideLoading()
                // Concatenating with "" turns a null msg into the text "null".
                Toast.makeText(this@StartActivity, "" + baseRes?.msg, Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun loginByCode(phone: String, code: String) {
        showLoading("加载中")
        NetBuild.service().loginByCode(phone, code)
            .enqueue(object : BaseCallBack<UserInfo?>() {
                override fun fail(msg: String?) {
                    // toString on a null msg likewise shows "null".
                    Toast.makeText(this@StartActivity, msg.toString(), Toast.LENGTH_SHORT).show()
                    hideLoading()
                }

                override fun success(baseRes: BaseRes<UserInfo?>?) {
                    // A response without a result stops here: nothing is stored, and no navigation
                    // happens.
                    if (baseRes!!.result == null) {
                        return
                    }
                    // Device binding is sent first, using the token from the response, and does
                    // not wait for the preference writes.
                    sendDevice( baseRes.result!!.token)

                    SharedPreferenceUtil.addContent(
                        this@StartActivity,
                        "token",
                        baseRes.result!!.token
                    )
                    SharedPreferenceUtil.addContent(
                        this@StartActivity,
                        "phone",
                        baseRes.result!!.phone
                    )
                    SharedPreferenceUtil.addContent(
                        this@StartActivity,
                        "name",
                        baseRes.result!!.name
                    )
                    SharedPreferenceUtil.addContent(
                        this@StartActivity,
                        "head",
                        baseRes.result!!.thumb
                    )

                    // When the account has no IM username, initIm creates one and navigates only
                    // when it succeeds. Otherwise the existing credentials are stored and
                    // MainActivity opens at once. hideLoading runs after either branch has
                    // started.
                    if (baseRes.result!!.im_username == null) {
                        initIm()
                    } else {
                        SharedPreferenceUtil.addContent(
                            this@StartActivity,
                            "im_username",
                            baseRes.result!!.im_username
                        )
                        SharedPreferenceUtil.addContent(
                            this@StartActivity,
                            "im_pwd",
                            baseRes.result!!.im_pwd
                        )
                        val intent =
                            Intent(this@StartActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                    hideLoading()
                }

            })
    }

    private fun initIm() {
        // The failure callback is empty, so if IM creation fails the user stays on this screen
        // with no message.
        NetBuild.service().initIm(token).enqueue(object : BaseCallBack<CreateImUser?>() {
            override fun success(baseRes: BaseRes<CreateImUser?>) {
                SharedPreferenceUtil.addContent(
                    this@StartActivity,
                    "im_username",
                    baseRes.result!!.im_username
                )
                SharedPreferenceUtil.addContent(
                    this@StartActivity,
                    "im_pwd",
                    baseRes.result!!.im_pwd
                )
                val intent = Intent(this@StartActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun fail(msg: String?) {}
        })
    }

    private fun sendDevice(token: String) {

        val device: String? = DeviceTokenHelper.getDevice()

        // Binding is skipped for a null or empty device token, with platform code 1. Both outcomes
        // are ignored.
        if(device!=null&&device != ""){
            NetBuild.service().bindDevice(token, 1,device).enqueue(object : BaseCallBack<String?>() {
                override fun success(baseRes: BaseRes<String?>) {

                }

                override fun fail(msg: String) {

                }
            })
        }
    }

    private fun startWxLogin() {
        // Without WeChat installed, the user gets a toast and no request is sent.
        if (!iwxapi!!.isWXAppInstalled) {
            ToastUtil.shortToast(this,"您的设备未安装微信客户端")
            return
        }
        val req = SendAuth.Req()
        // The request asks for user-info scope; sendReq hands it to WeChat, and no result is
        // handled in this class.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        iwxapi!!.sendReq(req)
    }

    /**
     * 支付宝登录授权，将授权码发送给服务器
     */
    private fun startAliLogin(){
        // Holding the activity weakly lets it be collected while authorization is pending.
        val weakReference: WeakReference<Activity> = WeakReference(this)

        ALiLoginUtils(weakReference).setOnSuccess(object : ALiLoginUtils.OnSuccessListener {
            override fun onSuccess(authCode: String) {
                // If no "ali" value is stored, the auth code is dropped and no server request is
                // made.
                ali=SharedPreferenceUtil.getContent(this@StartActivity,"ali","").toString()
                if(ali==""){
                    return
                }
                // Success stores only the token and starts MainActivity without finishing this
                // screen.
                NetBuild.service().retailAliLogin(authCode)
                    .enqueue(object : BaseCallBack<UserInfo?>(){
                        override fun success(baseRes: BaseRes<UserInfo?>) {
                            SharedPreferenceUtil.addContent(this@StartActivity,"token",baseRes.result!!.token)
                            startActivity(MainActivity::class.java)
                        }

                        override fun fail(msg: String) {
                            ToastUtil.shortToast(this@StartActivity,msg)
                            // An empty failure message is taken to mean the phone is not bound
                            // yet: after the message toast, BindPhoneActivity opens with the
                            // stored ali value and type 1.
                            if(msg==""){
                                ToastUtil.shortToast(this@StartActivity,"请先绑定手机号")
                                val intent = Intent(this@StartActivity, BindPhoneActivity::class.java)
                                intent.putExtra("ali", ali)
                                intent.putExtra("type",1);
                                startActivity(intent)
                            }
                        }

                    })
            }

            // Authorization failures are ignored here.
            override fun onFild(message: String?) {

            }
        }).authV2()
    }
    /**
     * Nothing is released here beyond what the superclass does.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Empty; all setup runs in initView.
     */
    override fun initData() {

    }

}
