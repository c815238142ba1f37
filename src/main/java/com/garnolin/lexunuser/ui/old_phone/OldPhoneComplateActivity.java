/*
 * Shows the detail of one trade-in assessment order. initView reads the order id from the
 * launching intent and the saved token, then initData requests the assessment detail and fills the
 * bound views from it. The loaded OldDetailBean is kept in detailBean, which the detail popup and
 * setPay both read, so both need a completed load. Tapping changePay opens AddPayActivity for a
 * result. The returned label becomes a pay type that setPay sends to the server, and on success
 * initData reloads the whole screen.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.general.AddPayActivity;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;

public class OldPhoneComplateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.sendStatus)
    TextView sendStatus;
    @BindView(R.id.personInfo)
    TextView personInfo;
    @BindView(R.id.personAddress)
    TextView personAddress;
    @BindView(R.id.personAccount)
    TextView personAccount;
    @BindView(R.id.personAccountName)
    TextView personAccountName;
    @BindView(R.id.orderSN)
    TextView orderSN;
    @BindView(R.id.personPhone)
    TextView personPhone;
    @BindView(R.id.recovery)
    TextView recovery;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsMark)
    TextView goodsMark;
    @BindView(R.id.goodsDetail)
    TextView goodsDetail;
    @BindView(R.id.goodsImage)
    ImageView goodsImage;
    @BindView(R.id.orderPrice)
    TextView orderPrice;
    @BindView(R.id.changePay)
    TextView changePay;
    @BindView(R.id.addressTag)
    TextView addressTag;
    @BindView(R.id.nameTag)
    TextView nameTag;
    @BindView(R.id.normalTag)
    LinearLayout normalTag;
    @BindView(R.id.expressInfo)
    LinearLayout expressInfo;
    @BindView(R.id.expressTag)
    TextView expressTag;
    @BindView(R.id.expressName)
    TextView expressName;
    @BindView(R.id.expressAddress)
    TextView expressAddress;
    @BindView(R.id.phoneTag)
    TextView phoneTag;
    /**
     * Session token, read from shared preferences in initView with an empty-string default.
     */
    private String token;
    /**
     * Assessment order id from the "id" intent extra; -1 when the extra is absent.
     */
    private int id;
    /**
     * One instance is shared by the screen and the popup: initData loads the assessment attributes
     * into it, and showDetailPopup attaches it to the popup's list.
     */
    private OldGoodsItemAdapter oldGoodsItemAdapter;
    /**
     * Last successful detail response. It is null until the first load finishes and is replaced on
     * each reload that setPay triggers.
     */
    private OldDetailBean detailBean;

    /**
     * Reads token, id and oldGoodsItemAdapter, which are set in initView, so initView has to run
     * first. setPay also calls it again after a successful change.
     */
    @Override
    protected void initData() {
        showLoading("加载中");
        NetBuild.service().assessDetail(token, id).enqueue(new BaseCallBack<OldDetailBean>() {
            @Override
            public void success(BaseRes<OldDetailBean> baseRes) {
                detailBean = baseRes.result;
                goodsName.setText(detailBean.getGoods_title());
                // Every attribute value is followed by a semicolon, so values A and B give "A;B;".
                StringBuffer buffer = new StringBuffer();
                for (OldDetailBean.AssessAttrBean bean : detailBean.getAssess_attr()) {
                    buffer.append(bean.getVal() + ";");
                }
                goodsMark.setText(buffer.toString());
                // Concatenating with "" turns the order number into text whatever its type; a
                // numeric value is therefore not passed to setText as a resource id.
                orderSN.setText("" + detailBean.getOrder_sn());
                // Pay type 1 selects the 支付宝 label and any other value selects 微信支付. The account
                // number follows after two tabs.
                personAccount.setText(detailBean.getOld_goods_order().getPay_type() == 1 ? "支付宝\t\t" + detailBean.getOld_goods_order().getPay_num() : "微信支付\t\t" + detailBean.getOld_goods_order().getPay_num());
                personAccountName.setText(detailBean.getOld_goods_order().getPay_name());
                // Only the first thumbnail path is loaded, appended to a fixed host prefix. With
                // no thumbnails the image view keeps whatever it showed before.
                if (detailBean.getThumbArr() != null && !detailBean.getThumbArr().isEmpty()) {
                    Glide.with(OldPhoneComplateActivity.this).load("http://assets.example" + detailBean.getThumbArr().get(0)).into(goodsImage);
                }
                // Delivery type picks the address block. Type 1 puts the user's own pickup details
                // in normalTag, 2 shows store and staff contact in expressInfo, and 3 reuses
                // normalTag with store details. Any other value leaves both blocks and the
                // recovery label as they were.
                if (detailBean.getOld_goods_order().getDelivery_type() == 1) {
                    recovery.setText("上门取件");
                    personInfo.setText(detailBean.getOld_goods_order().getUser_name());
                    personAddress.setText(detailBean.getOld_goods_order().getUser_address());
                    personPhone.setText(detailBean.getOld_goods_order().getUser_phone());
                    addressTag.setText("收件地址");
                    nameTag.setText("收件信息");
                    phoneTag.setText("联系方式");
                    normalTag.setVisibility(View.VISIBLE);
                    expressInfo.setVisibility(View.GONE);
                } else if (detailBean.getOld_goods_order().getDelivery_type() == 2) {
                    recovery.setText("寄快递");
                    expressTag.setText("请邮寄至" + detailBean.getStaff().getStore().getName());
                    expressName.setText(detailBean.getStaff().getName() + "\t\t" + detailBean.getStaff().getPhone());
                    expressAddress.setText(detailBean.getStaff().getStore().getAddress());
                    normalTag.setVisibility(View.GONE);
                    expressInfo.setVisibility(View.VISIBLE);
                } else if (detailBean.getOld_goods_order().getDelivery_type() == 3) {
                    recovery.setText("去门店");
                    personInfo.setText(detailBean.getStaff().getStore().getName());
                    personAddress.setText(detailBean.getStaff().getStore().getAddress());
                    personPhone.setText(detailBean.getStaff().getStore().getPhone());
                    addressTag.setText("门店地址");
                    nameTag.setText("门店名称");
                    phoneTag.setText("门店电话");
                    normalTag.setVisibility(View.VISIBLE);
                    expressInfo.setVisibility(View.GONE);
                }


                orderPrice.setText(detailBean.getOld_goods_order().getTotal_price());
                // Replaces the adapter's list with the attributes just loaded, so a popup opened
                // later shows the current values.
                oldGoodsItemAdapter.setNewInstance(detailBean.getAssess_attr());
                // Only is_accept 1 together with status 1 counts as awaiting pickup, and only then
                // is changing the account offered. Every other combination shows the finished
                // state and hides changePay.
                if (detailBean.getIs_accept() == 1 && detailBean.getStatus() == 1) {
                    status.setText("待揽件");
                    Drawable drawable = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    // The padding is in pixels: 4 px between the icon and the text.
                    status.setCompoundDrawablePadding(4);
                    changePay.setVisibility(View.VISIBLE);
                } else {
                    status.setText("已完成");
                    Drawable drawable = getResources().getDrawable(R.mipmap.right_white_icon);
                    status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    status.setCompoundDrawablePadding(4);
                    changePay.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void fail(String errorMsg) {
                // A failed load only ends the loading indicator; the views and detailBean keep
                // their previous contents.
                hideLoading();
            }
        });
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", -1);
        // getContent's result is converted with toString; the "" default applies when no token is
        // stored.
        token = SharedPreferenceUtil.getContent(OldPhoneComplateActivity.this, "token", "").toString();
        back.setOnClickListener(OldPhoneComplateActivity.this);
        goodsDetail.setOnClickListener(OldPhoneComplateActivity.this);
        title.setText("订单详情");
        // Created here, before initData runs, because both the success callback and the popup use
        // this instance.
        oldGoodsItemAdapter = new OldGoodsItemAdapter();
        changePay.setOnClickListener(OldPhoneComplateActivity.this);


    }

    /**
     * Reads detailBean, so it shows nothing until a load from initData has completed.
     */
    private void showDetailPopup() {
        if (detailBean == null) {
            return;
        }
        View popupView = LayoutInflater.from(OldPhoneComplateActivity.this).inflate(R.layout.popup_old_detail, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;

        // Full width and half the screen height in pixels, e.g. a 1920 px tall screen gives a 960
        // px popup.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PopupShadow.popOutShadow(OldPhoneComplateActivity.this, popupWindow);
        ImageView icon = popupView.findViewById(R.id.goodsImage);
        // This local shadows the activity's title field, so the lines below set the popup's
        // goodsTitle and not the screen title.
        TextView title = popupView.findViewById(R.id.goodsTitle);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycle);
        Button buttonComplete = popupView.findViewById(R.id.ok);
        ImageView close = popupView.findViewById(R.id.close);
        if (detailBean.getThumbArr() != null && !detailBean.getThumbArr().isEmpty()) {
            Glide.with(OldPhoneComplateActivity.this).load("http://assets.example" + detailBean.getThumbArr().get(0)).into(icon);
        }
        title.setText(detailBean.getGoods_title());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OldPhoneComplateActivity.this, LinearLayoutManager.VERTICAL, false);
        // Reuses the activity's adapter, so the list shows whatever initData last loaded.
        recyclerView.setAdapter(oldGoodsItemAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // One listener serves both close and ok, and each only dismisses the popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                    case R.id.ok:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        close.setOnClickListener(onClickListener);
        buttonComplete.setOnClickListener(onClickListener);
        // Shown against the bottom edge with no x or y offset.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_old_phone_complate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goodsDetail:
                showDetailPopup();
                break;
            case R.id.changePay:
                Intent intent = new Intent(OldPhoneComplateActivity.this, AddPayActivity.class);
                // Request code 10010 is matched in onActivityResult, which routes the chosen
                // account to setPay.
                startActivityForResult(intent, 10010);
                break;
        }
    }

    /**
     * Uses the old_goods_order id from detailBean, so a completed load is required. changePay only
     * becomes visible after a successful load.
     */
    private void setPay(int type) {
        showLoading("加载中");
        NetBuild.service().oldSetPayType(getToken(), detailBean.getOld_goods_order().getId(), type).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> baseRes) {
                hideLoading();
                // A full reload refreshes the account line and status with the new pay type.
                initData();
            }

            @Override
            public void fail(String errorMsg) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data under 10010 triggers a call, whatever the resultCode. A
        // "type" extra equal to 支付宝 maps to 1 and any other string maps to 2.
        if (data != null && requestCode == 10010) {
            if (data.getStringExtra("type").equals("支付宝")) {
                setPay(1);
            } else {
                setPay(2);
            }
        }


    }
}
