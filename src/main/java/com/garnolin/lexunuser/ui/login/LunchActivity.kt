/*
 * Acts as the app's launch screen and decides where the user goes next. onCreate first checks
 * whether the launcher has restarted an app that is already running, and if so finishes at once.
 * Otherwise it shows the welcome layout and asynchronously requests the loading list. A successful
 * response hands the result to WelcomeActivity, and a failed one goes straight to MainActivity;
 * either way this activity finishes. startDialog builds a privacy-consent dialog whose agree
 * button stores a flag and then runs the same request.
 */
package com.garnolin.lexunuser.ui.login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.garnolin.lexunuser.R
import com.garnolin.lexunuser.base.net.BaseCallBack
import com.garnolin.lexunuser.base.net.NetBuild
import com.garnolin.lexunuser.net.BaseRes
import com.garnolin.lexunuser.ui.main.LoadingBean
import com.garnolin.lexunuser.ui.main.MainActivity
import com.garnolin.lexunuser.ui.main.WelcomeActivity
import com.garnolin.lexunuser.ui.web.WebActivity
import com.garnolin.lexunuser.util.SharedPreferenceUtil
import java.util.ArrayList

class LunchActivity : FragmentActivity() {

    /**
     * Created in onCreate before initData runs, because the network callback writes to it;
     * touching it earlier throws. After a success it holds exactly one element.
     */
    lateinit var list: ArrayList<LoadingBean>

    override fun onResume() {
        super.onResume()
        // This is a bitmask test on the launch flags: an instance brought forward from an existing
        // task closes itself instead of showing again.
        if (0 != intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            finish()
            return
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this is not the task root, other activities sit below it. When a launcher MAIN intent
        // arrives in that case, finishing before setContentView shows the existing task and skips
        // a second splash.
        if (!isTaskRoot) {
            val intent: Intent = intent
            val action: String? = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (!TextUtils.isEmpty(action)) {
                    if (action == Intent.ACTION_MAIN) {
                        finish()
                        return
                    }
                }
            }
        }
        setContentView(R.layout.activity_welcome)
        list = ArrayList()
        initData()

    }

    fun initData() {
        getAd()
    }

    private fun getAd() {
        // The request runs in the background. Both callbacks finish this activity after starting
        // the next one, so pressing back never returns to the splash.
        NetBuild.service().loadingList.enqueue(object : BaseCallBack<LoadingBean>() {
            override fun success(baseRes: BaseRes<LoadingBean>) {

                // The list is cleared before adding, so a repeated success (for example after
                // getAd is called again from the dialog) still sends a single-element list under
                // the "image" key.
                list.clear()
                list.add(baseRes.result)
                val intent = Intent(this@LunchActivity, WelcomeActivity::class.java)
                intent.putExtra("image", list)
                startActivity(intent)
                finish()
            }

            // The failure message is ignored; the welcome screen is skipped and MainActivity opens
            // directly.
            override fun fail(msg: String?) {

                val intent = Intent(this@LunchActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    /**
     * The dialog is shown before its window is configured, so the content layout and attributes
     * set below apply to the visible dialog. setCancelable(false) leaves the two buttons as the
     * only way out.
     */
    private fun startDialog() {
        val dialog: androidx.appcompat.app.AlertDialog =
            AlertDialog.Builder(this).create()
        dialog.show()
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate)
            window.setGravity(Gravity.CENTER)
            // 背景透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 宽度适配
            val wlp = window.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The flags field is assigned rather than or-ed, so dim-behind becomes the only window
            // flag; 0.5 darkens the content behind by half.
            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            wlp.dimAmount = 0.5f
            window.attributes = wlp
            val tv: TextView = window.findViewById(R.id.tv_1)
            val tvCancel: TextView = window.findViewById(R.id.tv_cancel)
            val tvAgree: TextView = window.findViewById(R.id.tv_agree)
            tvCancel.setOnClickListener(View.OnClickListener { finish() })
            tvAgree.setOnClickListener(View.OnClickListener {
                // Agreeing records that the first launch has passed and then continues exactly as
                // initData does.
                SharedPreferenceUtil.addContent(this@LunchActivity, "isFirst", false)
                getAd()
            })
            val content =
                "根据最新法律法规要求，我们更新了《隐私政策》，请您务必审慎阅读，充分理解条款内容。点击同意即代表您已阅读并同意《隐私政策》，如果您不同意隐私政策的内容，请您停止使用我们的服务。\n我们会尽力保护您的个人信息安全。"
            tv.text = content
            val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(content)
            // The span covers the first 《 and the five characters after it. Because indexOf
            // returns only the first match, only the first bracketed title becomes a link. Tapping
            // it opens WebActivity with a title and url, and the link is drawn without an
            // underline.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent: Intent =
                        Intent(this@LunchActivity, WebActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("url", "https://admin.app-portal.example/pages/6")
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // 是否显示下划线
                    ds.isUnderlineText = false
                }
            }
            // 《隐私政策》 is six characters long
            spannableStringBuilder.setSpan(
                clickableSpan, content.indexOf("《"), content
                    .indexOf("《") + 6, 0
            )
            // A ClickableSpan receives taps only when the TextView uses a link movement method.
            // The spannable text then replaces the plain text set earlier.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        }
    }

}
