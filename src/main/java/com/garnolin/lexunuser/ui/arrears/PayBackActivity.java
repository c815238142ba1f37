/*
 * Lets the user repay an arrears record: it shows the amounts and ordered goods from the
 * ArrearsDetailBean passed as the "bean" extra, and collects a receiving account, a payment date,
 * a card type and a payment voucher picture. initData fetches the accounts and flattens the two
 * groups in the response into accountListBeans. showStoreAccount's popup shares that list with
 * StoreListAdapter and records the single choice in choseAccount. Voucher pictures come through a
 * bottom popup that opens the gallery or camera; onActivityResult shows each picked path and
 * uploads it, and only successful uploads land in uploadedUrls, which sendData checks along with
 * choseAccount. initView creates the lists every later step uses, so the account response and all
 * picture handling rely on it having run.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.bean.FileBean;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.general.ImageDisplayAdapter;
import com.garnolin.lexunuser.util.GlideEngine;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.SaveImageToLocal;
import com.garnolin.lexunuser.util.SpacesItemDecoration;
import com.garnolin.lexunuser.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Handles clicks for back, accountInfo, choseTime and submit itself through onClick; the popups,
 * pickers and radio group use their own listeners.
 */
public class PayBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.goodsRecycle)
    RecyclerView goodsRecycle;
    @BindView(R.id.totalMoney)
    TextView totalMoney;

    @BindView(R.id.orderMoney)
    TextView orderMoney;

    @BindView(R.id.accountInfo)
    TextView accountInfo;
    @BindView(R.id.accountName)
    TextView accountName;
    @BindView(R.id.accountNum)
    TextView accountNum;
    @BindView(R.id.moneyAccount)
    RadioGroup moneyAccount;
    @BindView(R.id.choseTime)
    TextView choseTime;

    @BindView(R.id.imageRecycle)
    RecyclerView imageRecycle;

    @BindView(R.id.submit)
    Button submit;

    /**
     * Entries built from the account response, bank accounts first with type 0 and then the second
     * group with type 1, each starting unchecked; the same list object is handed to
     * StoreListAdapter, so check flags set here appear in the popup rows.
     */
    private List<AccountListBean> accountListBeans;
    //当前选择的转账账户
    private AccountListBean choseAccount;

    private ArrearsGoodsAdapter goodAdapter;

    private ImageDisplayAdapter imageDisplayAdapter;

    /**
     * imageList holds the paths shown in imageRecycle, with defaultImage as the placeholder while
     * nothing is picked. uploadedUrls holds the URLs of successful uploads; sendData requires it
     * to be non-empty. uploadedPaths holds, at the same index, the picked path each URL came from.
     */
    private ArrayList<String> imageList;
    private ArrayList<String> uploadedUrls;
    private ArrayList<String> uploadedPaths;
    private String defaultImage;

    @Override
    public int setLayoutId() {
        return R.layout.activity_pay_back;
    }

    /**
     * The chosen payment date as year-month-day text, kept identical to choseTime's text; it
     * starts as today.
     */
    private String payDate;

    //传递过来的数据
    private ArrearsDetailBean listBean;

    /**
     * The raw account response, kept after its entries are copied into accountListBeans.
     */
    private AccountBean accountBean;

    @Override
    protected void initData() {
        // The callback appends to accountListBeans, which initView creates, so that list must
        // exist when the response arrives. A failure is ignored, and the account popup then shows
        // no rows.
        NetBuild.service().accountList(getToken()).enqueue(new BaseCallBack<AccountBean>() {
            @Override
            public void success(BaseRes<AccountBean> bean) {
                accountBean = bean.result;
                // Bank accounts are added before the second group, so they come first in the
                // popup; both loops copy the same four fields and differ only in the type value.
                for (AccountBean.BankAccountBean bankAccountBean : accountBean.getBank_account()) {
                    AccountListBean listBean = new AccountListBean();
                    listBean.setCheck(false);
                    listBean.setId(bankAccountBean.getId());
                    listBean.setName(bankAccountBean.getName());
                    listBean.setNum(bankAccountBean.getNum());
                    listBean.setType(0);
                    accountListBeans.add(listBean);
                }
                for (AccountBean.WxAliAccountBean wxAliAccountBean : accountBean.getWx_ali_account()) {
                    AccountListBean listBean = new AccountListBean();
                    listBean.setCheck(false);
                    listBean.setId(wxAliAccountBean.getId());
                    listBean.setName(wxAliAccountBean.getName());
                    listBean.setNum(wxAliAccountBean.getNum());
                    listBean.setType(1);
                    accountListBeans.add(listBean);
                }
            }

            @Override
            public void fail(String errorMsg) {
            }
        });
    }

    @Override
    protected void initView() {
        title.setText("还款");
        // CopyOnWriteArrayList iterators walk a snapshot, so the for-each in the popup's check
        // handler never throws ConcurrentModificationException even if entries are appended while
        // it runs.
        accountListBeans = new CopyOnWriteArrayList<>();
        // The same pattern is used in showTimeSelector, so the initial text and any picked date
        // look alike: a four-digit year, month and day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        choseTime.setText(format.format(new Date()));
        payDate = format.format(new Date());
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        accountInfo.setOnClickListener(this);
        choseTime.setOnClickListener(this);
        // Maps the two card buttons to is_credit, 0 for cashCard and 1 for creditCard; any other
        // id leaves the value unchanged, and it is 0 until the first change.
        moneyAccount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.cashCard:
                        is_credit = 0;
                        break;
                    case R.id.creditCard:
                        is_credit = 1;
                        break;
                    default:
                       break;
                }
            }
        });

        //获取传值的数据
        listBean = (ArrearsDetailBean) getIntent().getSerializableExtra("bean");

        // Without the extra, the amount texts, the goods list and every voucher list and adapter
        // below stay unset.
        if(listBean == null) return;

        // Both amount fields show the record's money string unchanged.
        totalMoney.setText(listBean.getMoney());
        orderMoney.setText(listBean.getMoney());

        //加载订单信息列表
        goodAdapter = new ArrearsGoodsAdapter(listBean.getOrder().getOrder_goods(),this);
        goodsRecycle.setAdapter(goodAdapter);
        LinearLayoutManager layoutManagerGood = new LinearLayoutManager(this);
        layoutManagerGood.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecycle.setLayoutManager(layoutManagerGood);
        //---------------------------------end--------------------------------------


        //打款凭证相关-------------------------------------------------------------
        //数据
        imageList = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        uploadedPaths = new ArrayList<>();
        //默认图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_image);
        // saveBitmap's return value serves as a prefix; with the file name appended on the next
        // line it forms the placeholder's path, which is later matched by equals when it is
        // removed from imageList.
        defaultImage = SaveImageToLocal.saveBitmap("defaultImage.png", bitmap,this);
        defaultImage += "defaultImage.png";
        // The list starts with the placeholder, so the strip shows one entry before anything is
        // picked.
        imageList.add(defaultImage);

        //适配器
        imageDisplayAdapter = new ImageDisplayAdapter(imageList, this, new ImageDisplayAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // Removes the picture and, if its upload has come back, that upload's URL; the
                // placeholder returns once the list is empty.
                int uploaded = uploadedPaths.indexOf(imageList.remove(position));
                // For imageList holding p1 and p2 with only p2 uploaded, deleting position 1 finds
                // p2 at index 0 of uploadedPaths, so p2 and its URL go; deleting position 0 finds
                // -1 and leaves both upload lists alone.
                if (uploaded >= 0) {
                    uploadedPaths.remove(uploaded);
                    uploadedUrls.remove(uploaded);
                }
                if(imageList.size() < 1){
                    imageList.add(defaultImage);
                }
                imageDisplayAdapter.setData(imageList);
            }

            @Override
            public void onAddClick(int position) {
                // The tapped position is not used; every add tap opens the same chooser popup.
                showPopup();
            }
        });
        //管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycle.addItemDecoration(new SpacesItemDecoration(20));
        imageRecycle.setLayoutManager(layoutManager);
        imageRecycle.setAdapter(imageDisplayAdapter);
        //---------------------------------end-------------------------------------

    }

    //弹窗显示时使背景变暗，关闭时恢复
    private void popOutShadow(PopupWindow popupWindow) {
        // Dims the whole window to 70% opacity; the dismiss listener set here restores full
        // opacity, replacing any dismiss listener the popup had, so the screen brightens again
        // however the popup closes, including an outside tap.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    //打开图片相关者选择
    public void showPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_chose_image, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        popupWindow.setFocusable(true);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popOutShadow(popupWindow);

        Button camera = popupView.findViewById(R.id.camera);
        Button image = popupView.findViewById(R.id.image);

        //设置监听
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.camera:
                        //跳转相机
                        popupWindow.dismiss();
                        choseCamera();
                        break;
                    case R.id.image:
                        //跳转相册
                        popupWindow.dismiss();
                        chosePicture();
                        break;
                    default:
                        break;
                }
            }
        };
        image.setOnClickListener(onClickListener);
        camera.setOnClickListener(onClickListener);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    //打开图库
    public void chosePicture(){
        // The placeholder is removed before the gallery opens so a picked path is not shown beside
        // it; if the user cancels, the non-OK branch of onActivityResult puts it back once
        // imageList is empty.
        imageList.remove(defaultImage);
        // CHOOSE_REQUEST is matched in onActivityResult; exactly one image can be picked.
        PictureSelector.create(PayBackActivity.this).openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //打开相机
    public void choseCamera(){
        // Same placeholder handling as chosePicture; the photo's path comes back through the
        // REQUEST_CAMERA branch.
        imageList.remove(defaultImage);
        // REQUEST_CAMERA is matched in onActivityResult.
        PictureSelector.create(PayBackActivity.this).openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }


    /**
     * The voucher check runs before the account check, so with neither done only the voucher toast
     * shows. A picture whose upload is still pending or has failed does not count, since
     * uploadedUrls grows only in the upload success callback, and an account whose id is 0 is
     * treated as none chosen.
     */
    public void sendData(){
        if(uploadedUrls.isEmpty()){
            ToastUtil.shortToast(this,"请上传打款凭证");
            return;
        }

        if (choseAccount==null || choseAccount.getId()==0){
            ToastUtil.shortToast(this,"请选择打款账户");
            return;
        }
    }


    /**
     * Card type from the radio group: 0 for cashCard, 1 for creditCard.
     */
    private int is_credit = 0;
    //显示收款账户
    public void showStoreAccount(){
        // rootView is a fresh inflation of this activity's layout, not the one on screen, and is
        // used only as the anchor passed to showAtLocation.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_pay_back, null);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_account, null);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        //客户端的屏幕宽度
        int width = point.x;
        int high = point.y;

        // The popup is the screen width minus 100 pixels wide, e.g. 980 on a 1080-pixel-wide
        // display, and as tall as its content.
        final PopupWindow popupWindow = new PopupWindow(popupView,width-100, ViewGroup.LayoutParams.WRAP_CONTENT);

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popOutShadow(popupWindow);

        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        popupWindow.setFocusable(true);

        //账号列表
        RecyclerView accountRecycle = popupView.findViewById(R.id.popup_account_recycle);
        // The adapter gets the same list object, so check flags set on the entries below change
        // what its rows show after setListBeans.
        StoreListAdapter adapter = new StoreListAdapter(this,accountListBeans);
        adapter.setOnCheckItemClickListener(new OnCheckItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // Compares by reference with the tapped entry, so exactly one entry ends up
                // checked; tapping row 1 of three leaves the flags false, true, false.
                // choseAccount changes at once, before the popup's submit button is pressed, and
                // stays set even if the popup is closed with the close icon.
                for (AccountListBean listBean : accountListBeans) {
                    if(listBean == accountListBeans.get(position)){
                        listBean.setCheck(true);
                    }else {
                        listBean.setCheck(false);
                    }
                }
                choseAccount = accountListBeans.get(position);
                adapter.setListBeans(accountListBeans);
            }

            @Override
            public void onCloseClick(int position) {
                // Only the flag is cleared; choseAccount keeps the account last checked.
                accountListBeans.get(position).setCheck(false);
                adapter.setListBeans(accountListBeans);
            }
        });
        accountRecycle.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accountRecycle.setLayoutManager(layoutManager);
        adapter.setListBeans(accountListBeans);

        Button button = popupView.findViewById(R.id.submit);
        ImageView close = popupView.findViewById(R.id.close);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.close:
                        popupWindow.dismiss();
                        break;
                    case R.id.submit:
                        // The labels change only when an account has been checked; otherwise
                        // submit just closes the popup, like close.
                        if (choseAccount != null) {
                            accountName.setText(choseAccount.getName());
                            accountNum.setText(choseAccount.getNum());
                        }
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        close.setOnClickListener(onClickListener);
        button.setOnClickListener(onClickListener);

        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Writes the picked date to choseTime and payDate with the same format as initView, so the two
     * stay equal; no range or starting date is set on the builder.
     */
    private void showTimeSelector() {
        TimePickerView build = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                choseTime.setText(format.format(date));
                payDate = format.format(date);
            }
        }).build();
        build.show();
    }

    /**
     * back finishes the activity without any check, dropping whatever was entered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.accountInfo:
                showStoreAccount();
                break;
            case R.id.choseTime:
                showTimeSelector();
                break;
            case R.id.submit:
                sendData();
                break;
            default:
                break;
        }
    }


    //获取选择的图片或拍摄的照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, only restores the placeholder when
        // chosePicture or choseCamera emptied the list.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // Each picked path is shown at once and its file uploaded. Its URL joins
                    // uploadedUrls only when the upload succeeds, so a failed upload leaves the
                    // picture visible but not counted.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : result) {
                        imageList.add(localMedia.getRealPath());
                        // uri2File turns the real path into the File to send, and the same path
                        // string is passed along so uploadedPaths holds exactly the value stored
                        // in imageList, which the delete handler matches with indexOf.
                        uploadImage(SaveImageToLocal.uri2File(this,localMedia.getRealPath()), localMedia.getRealPath());
                    }
                    // If the gallery returned no paths, the placeholder comes back.
                    if(imageList.size() < 1){
                        imageList.add(defaultImage);
                    }
                    imageDisplayAdapter.setData(imageList);
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> cameraList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : cameraList) {
                        imageList.add(localMedia.getRealPath());
                        uploadImage(SaveImageToLocal.uri2File(this,localMedia.getRealPath()), localMedia.getRealPath());
                    }
                    imageDisplayAdapter.setData(imageList);
                    break;
                default:
                    break;
            }
        }else {
            if(imageList.size() < 1){
                imageList.add(defaultImage);
            }
        }
        // Runs on every branch, so the strip is redrawn even after a cancel.
        imageDisplayAdapter.setData(imageList);
    }

    //上传图片
    public void uploadImage(File file, String path){
        // Sends one multipart part named "imgFile" carrying the file's own name; the URL is kept
        // with the picked path it came from. An upload failure is ignored.
        RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), imgFile);
        NetBuild.service().uploadImage(part).enqueue(new BaseCallBack<FileBean>() {
            @Override
            public void success(BaseRes<FileBean> fileBeanBaseRes) {
                // URL and path are appended together so their indexes stay paired; responses can
                // arrive in any order, and the pairs follow the order in which they arrive.
                uploadedUrls.add(fileBeanBaseRes.result.getUrl());
                uploadedPaths.add(path);
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }
}
