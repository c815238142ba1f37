/*
 * Gives any Activity extension properties named after the login layout's view ids, so screens that
 * import this package can write phoneEt instead of a lookup. Each read runs findViewById again on
 * the activity's current view tree. Nothing is cached, so the views are found only while that
 * layout is the content view.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.garnolin.lexunuser.R

/*
 * The views of layout activity_login by their ids, as the kotlin-android-extensions plugin would
 * give them to the screens that import this package (the plugin is not used here).
 */

val Activity.phoneEt: EditText get() = findViewById(R.id.phoneEt)
val Activity.codeEt: EditText get() = findViewById(R.id.codeEt)
val Activity.sendCodeBt: Button get() = findViewById(R.id.sendCodeBt)
val Activity.loginBt: Button get() = findViewById(R.id.loginBt)
val Activity.login_agree: CheckBox get() = findViewById(R.id.login_agree)
val Activity.login_agreement: TextView get() = findViewById(R.id.login_agreement)
val Activity.private_text: TextView get() = findViewById(R.id.private_text)
val Activity.aliLogin: TextView get() = findViewById(R.id.aliLogin)
val Activity.wxLogin: TextView get() = findViewById(R.id.wxLogin)
