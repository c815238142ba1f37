/*
 * Shows the signed-in user's account settings and lets them change them. On start it fetches the
 * profile with the stored token and fills the avatar, name, phone and promotion-code views. Every
 * tappable row goes through one click handler. Name, phone and promotion-code edits open separate
 * activities for a result, using request codes 10020 to 10022, and their replies come back through
 * onActivityResult. A new avatar goes through a chain of steps: a popup offers camera or gallery,
 * the picked image is shown at once, turned into a File and uploaded, and the returned URL is kept
 * in headUrl before changeHead sends it to the account.
 */
package com.garnolin.lexunuser.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.hyphenate.chat.EMClient
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.garnolin.lexunuser.R
import com.garnolin.lexunuser.base.net.BaseCallBack
import com.garnolin.lexunuser.base.net.NetBuild
import com.garnolin.lexunuser.base.ui.BaseActivity
import com.garnolin.lexunuser.bean.FileBean
import com.garnolin.lexunuser.net.BaseRes
import com.garnolin.lexunuser.ui.login.UserInfo
import com.garnolin.lexunuser.ui.web.WebActivity
import com.garnolin.lexunuser.util.GlideEngine
import com.garnolin.lexunuser.util.PopupShadow
import com.garnolin.lexunuser.util.SaveImageToLocal
import com.garnolin.lexunuser.util.SharedPreferenceUtil
import com.garnolin.lexunuser.util.ToastUtil

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Serves as the shared click listener for the rows registered in initView; headUrl and userInfo
 * are the only state carried between its network callbacks.
 */
class SetActivity: BaseActivity(),View.OnClickListener{
    /**
     * Holds the URL from the last successful upload; it stays empty until uploadImage succeeds,
     * and changeHead, which reads it, is only called from that success path.
     */
    private var headUrl:String = ""
    /**
     * Assigned only in initData's success callback, so it is uninitialised until the profile
     * response arrives; the promotion-code click checks isInitialized before reading it.
     */
    lateinit var userInfo :UserInfo
    override fun setLayoutId(): Int = R.layout.activity_set

    override fun initData() {
        // The indicator is hidden in both success and fail, so it does not stay up after a failed
        // request.
        showLoading("加载中")
        NetBuild.service().let { net->
            net.getUserInfo(getToken(),null,null).enqueue(object :BaseCallBack<UserInfo>(){
                override fun success(baseRes: BaseRes<UserInfo>) {
                    hideLoading()
                    userInfo = baseRes.result
                    val url :String? = baseRes.result?.thumb
                    // A thumb that already contains "http" is loaded as it is; any other value,
                    // such as a relative path, is appended to the fixed image host prefix. A null
                    // thumb makes the comparison false and takes the prefixed branch.
                    if (url?.contains("http") == true) {
                        Glide.with(this@SetActivity).load(baseRes.result?.thumb).placeholder(R.mipmap.icon)
                            .into(findViewById<CircleImageView>(R.id.setHead))
                    } else {
                        Glide.with(this@SetActivity).load(
                            "http://images.example" + baseRes.result?.thumb
                        ).placeholder(R.mipmap.icon)
                            .into(findViewById<CircleImageView>(R.id.setHead))
                    }
                    findViewById<TextView>(R.id.setName).text = baseRes.result?.name
                    findViewById<TextView>(R.id.phoneCode).text = baseRes.result.phone
                    findViewById<TextView>(R.id.extendCode).text = baseRes.result.extendCode
                    // The editExtend view is shown only while no promotion code is set, which
                    // matches the rule in onClick that a code can be set once.
                    if (TextUtils.isEmpty(baseRes.result.extendCode)){
                        findViewById<TextView>(R.id.editExtend).visibility = View.VISIBLE
                    }else{
                        findViewById<TextView>(R.id.editExtend).visibility = View.GONE
                    }

                }

                override fun fail(msg: String?) {
                    hideLoading()
                }
            })
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.title_left_image).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.setPhone).setOnClickListener(this)
        findViewById<TextView>(R.id.title_mid_text).text = "设置"
        findViewById<TextView>(R.id.editPhone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.set_name).setOnClickListener(this)
        findViewById<Button>(R.id.set_exit).setOnClickListener(this)
        findViewById<CircleImageView>(R.id.setHead).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.setExtend).setOnClickListener(this)
        findViewById<TextView>(R.id.help).setOnClickListener(this)
        findViewById<TextView>(R.id.term).setOnClickListener(this)
        findViewById<TextView>(R.id.logoff).setOnClickListener(this)
    }

    /**
     * Dispatches on the view id; a null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {

        when(v?.id){
            R.id.setPhone, R.id.editPhone -> {
                //修改手机号
                val intent = Intent(this,EditPhoneActivity::class.java)
                intent.putExtra("tag","phone")
                // The request codes 10020, 10021 and 10022 tell onActivityResult which edit screen
                // returned, and they are matched there by number.
                startActivityForResult(intent,10020)
            }
            R.id.set_name ->{
                //修改昵称
                val intent = Intent(this,EditActivity::class.java)
                intent.putExtra("tag","name")
                startActivityForResult(intent,10021)
            }
            R.id.set_exit ->{
                // Logs out of the chat client before wiping local preferences, then closes this
                // screen and opens MainActivity.
                EMClient.getInstance().logout(true)
                SharedPreferenceUtil.clearAll(this)
                finish()
                startActivity(MainActivity::class.java)

            }
            R.id.setHead ->{
                //修改头像
                showPopup()
            }
            R.id.setExtend ->{
                //修改推广码
                if (::userInfo.isInitialized && userInfo.extendCode != null&&!TextUtils.isEmpty(userInfo.extendCode)){
                    ToastUtil.shortToast(this, "已经设置过推广码,无法再次设置")
                }else{
                    val intent = Intent(this,EditActivity::class.java)
                    intent.putExtra("tag","extend")
                    startActivityForResult(intent,10022)
                }
            }

            R.id.help -> {
                val intent = Intent(this, WebActivity::class.java)
                // Help and terms both reuse WebActivity and differ only in the url and title
                // extras.
                intent.putExtra("url","https://site.example/pages/1")
                intent.putExtra("title","使用帮助")
                startActivity(intent)
            }
            R.id.term -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url","https://site.example/pages/5")
                intent.putExtra("title","条款信息")
                startActivity(intent)
            }
            R.id.logoff -> {
                showLoginOff()
            }
        }

    }


    fun showLoginOff(){
        // The negative button has a null listener, so it only dismisses the dialog; sendLogOff
        // runs only from the positive button.
        AlertDialog.Builder(this)
            .setTitle("警告")
            .setMessage("您是否注销本账号")
            .setNegativeButton("取消",null)
            .setPositiveButton("确定") { _, _ ->
                sendLogOff()
            }.create().show()

    }

    fun sendLogOff(){
        showLoading("注销中...")
        NetBuild.service().logoff(getToken()).enqueue(object :BaseCallBack<String>(){
            override fun success(baseRes: BaseRes<String>) {
                hideLoading()
                // The result dialog cannot be cancelled, so the user must press its single button,
                // which clears preferences and returns to MainActivity; the server's msg is shown
                // as it is.
                AlertDialog.Builder(this@SetActivity).setTitle("警告").setCancelable(false)
                    .setMessage(baseRes.msg)
                    .setPositiveButton("确定"){_,_->
                        SharedPreferenceUtil.clearAll(this@SetActivity)
                        startActivity(MainActivity::class.java)
                        finish()
                    }.create().show()
            }

            // On failure only the loading indicator is hidden and the user stays on this screen.
            override fun fail(msg: String?) {
                hideLoading()
            }
        })
    }

    fun showPopup(){

        val view = LayoutInflater.from(this).inflate(R.layout.popup_chose_image,null)
        // The popup is full width and as tall as its content; focusable together with
        // outside-touchable lets a tap outside close it.
        val  popupWindow = PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        PopupShadow.popOutShadow(this,popupWindow)
        val camera = view.findViewById<Button>(R.id.camera)
        val image = view.findViewById<Button>(R.id.image)
        val cancels = view.findViewById<Button>(R.id.cancels)

        // One listener serves all three buttons by id; the camera and gallery branches start the
        // picker before dismissing the popup, and cancel only dismisses it.
        val listener = View.OnClickListener { view ->

            when(view.id){
                R.id.camera ->{
                    //相机
                    choseCamera()
                    popupWindow.dismiss()
                }
                R.id.image ->{
                    //相册
                    chosePicture()
                    popupWindow.dismiss()
                }
                R.id.cancels ->{
                    //取消
                    popupWindow.dismiss()
                }
            }
        }


        image.setOnClickListener(listener)
        camera.setOnClickListener(listener)
        cancels.setOnClickListener(listener)

        // Shown at the bottom of the window with zero offsets.
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0)
    }

    fun chosePicture(){
        // Max and min selection are both 1, so the gallery picker returns a single image under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .selectionMode(PictureConfig.MULTIPLE)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
    /**
     * The camera result arrives under REQUEST_CAMERA, which onActivityResult handles the same way
     * as the gallery result.
     */
    fun choseCamera(){
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as the user backing out of a picker or an edit
        // screen, is ignored for every request code.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                PictureConfig.CHOOSE_REQUEST->{
                    val selectList: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    var path =""
                    // The loop keeps the last path. With one image selected, this is that image's
                    // path, and with an empty list the path stays "".
                    for (media :LocalMedia in selectList) {
                        path = media.path
                    }
                    // Shows the local image at once, before and apart from the outcome of the
                    // upload.
                    Glide.with(this).load(path)
                        .into(findViewById<CircleImageView>(R.id.setHead))
                    //本地转文件
                    val file = SaveImageToLocal.uri2File(this, path)
                    //上传头像
                    uploadImage(file)

                }
                // Same steps as the gallery branch, because a camera shot also comes back as a
                // LocalMedia list.
                PictureConfig.REQUEST_CAMERA->{
                    val selectList: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    var path =""
                    for (media :LocalMedia in selectList) {
                        path = media.path
                    }
                    Glide.with(this).load(path)
                        .into(findViewById<CircleImageView>(R.id.setHead))
                    //本地转文件
                    val file = SaveImageToLocal.uri2File(this, path)
                    //上传头像
                    uploadImage(file)
                }
                10021 ->{
                    //修改昵称
                    findViewById<TextView>(R.id.setName).text = data!!.getStringExtra("name")
                    changeName("${data.getStringExtra("name")}")
                }
                10022 ->{
                    //修改推广码
                    findViewById<TextView>(R.id.extendCode).text = data!!.getStringExtra("extend")
                }
            }
        }

    }

    /**
     * 修改手机号
     */
    fun changePhone(phone:String,code:String){

        // Sends the new phone number and verification code with the token; both callbacks have
        // empty bodies.
        NetBuild.service().changePhone(getToken(),phone,code).enqueue(object : BaseCallBack<String>(){
            override fun success(baseRes: BaseRes<String>) {

            }

            override fun fail(msg: String?) {

            }
        })
    }
    
    /**
     * 修改昵称
     */
    fun changeName(name:String){
        showLoading("加载中")
        // Loading is hidden on both outcomes, and no toast is shown either way.
        NetBuild.service().changeName(getToken(),name).enqueue(object :BaseCallBack<String>(){
            override fun success(baseRes: BaseRes<String>) {
                hideLoading()
            }

            override fun fail(msg: String) {
                hideLoading()
            }

        })
    }

    /**
     * 修改头像
     */
    fun changeHead(){
        showLoading("加载中")
        // Sends headUrl, so it must run after uploadImage's success has set it; both outcomes show
        // a toast, and the failure toast has the message appended.
        NetBuild.service().changeAvatar(getToken(),headUrl).enqueue(object :BaseCallBack<String>(){
            override fun success(baseRes: BaseRes<String>) {
                hideLoading()
                ToastUtil.shortToast(this@SetActivity,"头像设置成功")
            }

            override fun fail(msg: String?) {
                hideLoading()
                ToastUtil.shortToast(this@SetActivity,"头像设置失败$msg")
            }

        })
    }

    /***上传图片*/
    fun uploadImage(file: File) {
        // Wraps the file as a multipart part named imgFile that carries the file's own name.
        val photoRequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val photo = MultipartBody.Part.createFormData("imgFile", file.name, photoRequestBody)
        // The safe call makes no request if uploadImage returns null; on failure nothing is shown
        // and headUrl keeps its previous value.
        NetBuild.service().uploadImage(photo)?.enqueue(object : BaseCallBack<FileBean>() {
            override fun success(baseRes: BaseRes<FileBean>) {
                // Two steps in order: the upload returns a URL, then `changeHead` binds that URL
                // to the account. `changeHead` must run after `headUrl` is set.
                headUrl = baseRes.result.url
                changeHead()
            }

            override fun fail(msg: String?) {
            }
        })
    }

}
