/*
 * Shows one order record, picked by the int id passed in the launching intent, and lets the user
 * cancel it. initView reads the id and wires the click handlers. initData then fetches the record
 * with the stored token and fills the bound views, choosing a status label and icon from the
 * record's fields. The loaded record is kept in detailBean, and its attribute list goes into the
 * shared adapter, so the detail popup only works once that request has succeeded. The cancel
 * button sends a cancel request for the same id and closes the screen on success.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

/**
 * Clicks on back, goods detail and cancel all go to this activity's own onClick.
 */
public class OldPhoneCancelActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.personName)
    TextView personName;
    @BindView(R.id.personAddress)
    TextView personAddress;
    @BindView(R.id.personPhone)
    TextView personPhone;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.goodsDetail)
    TextView goodsDetail;
    @BindView(R.id.goodsImage)
    ImageView image;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsMark)
    TextView goodsMark;
    @BindView(R.id.orderSN)
    TextView orderSN;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.orderType)
    TextView orderType;
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.status)
    TextView status;


    /**
     * Read from shared preferences in initData; sendCancel uses getToken() rather than this field.
     */
    private String token;
    /**
     * Order id from the intent extra "id", or -1 when the extra is absent; that -1 is still sent
     * to both requests.
     */
    private int id;
    /**
     * Created in initView and filled in the success callback. The popup reuses it as its
     * RecyclerView adapter, so both show the same attribute list.
     */
    private OldGoodsItemAdapter oldGoodsItemAdapter;
    /**
     * Null until the detail request succeeds; showDetailPopup returns early while it is null.
     */
    private OldDetailBean detailBean;

    @Override
    public int setLayoutId() {
        return R.layout.activity_old_phone_cancel;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id",-1);
        title.setText("订单详情");
        goodsDetail.setOnClickListener(this);
        back.setOnClickListener(this);
        oldGoodsItemAdapter = new OldGoodsItemAdapter();
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no token is stored.
        token = SharedPreferenceUtil.getContent(OldPhoneCancelActivity.this, "token", "").toString();
        NetBuild.service().assessDetail(token,id).enqueue(new BaseCallBack<OldDetailBean>() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void success(BaseRes<OldDetailBean> res) {
                // Keeping the record here is what lets the popup open later.
                detailBean = res.result;
                goodsName.setText(detailBean.getGoods_title());
                // Each attribute value gets a trailing ';', so values A and B give "A;B;"; an
                // empty list leaves the text empty.
                StringBuffer stringBuffer = new StringBuffer();
                for(OldDetailBean.AssessAttrBean assessAttrBean:detailBean.getAssess_attr()){
                    stringBuffer.append(assessAttrBean.getVal()+";");
                }
                goodsMark.setText(stringBuffer.toString());
                // Concatenating with "" turns the value into a String before it reaches setText.
                orderSN.setText(""+detailBean.getOrder_sn());
                orderTime.setText(detailBean.getCreated_at());
                personName.setText(detailBean.getMember().getName());
                // Shows the member's address id as text, not a formatted address.
                personAddress.setText(""+detailBean.getMember().getAddress_id());
                personPhone.setText(detailBean.getMember().getPhone());
                // Only the first thumbnail is loaded, and nothing is loaded when the list is null
                // or empty.
                if (detailBean.getThumbArr() != null && !detailBean.getThumbArr().isEmpty()) {
                    Glide.with(OldPhoneCancelActivity.this).load("http://oss.example" + detailBean.getThumbArr().get(0)).into(image);
                }
                // The branches are checked in order and the first match wins. Status 0 shows the
                // cancelled label and hides the button. Status 1 with no pre_price is the only
                // branch that makes the button visible. The later branches split accepted records
                // on the nested order's status, delivery type and pay_at. When no branch matches,
                // the status view and the button keep their layout state.
                if(detailBean.getStatus()==0){
                    cancelButton.setVisibility(View.GONE);
                    status.setText("已取消");
                    Drawable icon = getResources().getDrawable(R.mipmap.wrong_white_icon);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }else if(detailBean.getStatus()==1&&detailBean.getPre_price()==null){
                    status.setText("估价中");
                    cancelButton.setVisibility(View.VISIBLE);
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }else if(detailBean.getIs_accept()==1&&detailBean.getOld_goods_order().getStatus()==1&&detailBean.getOld_goods_order().getDelivery_type()==1){
                    status.setText("等待上门取件");
                    cancelButton.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }
                else if(detailBean.getIs_accept()==1&&detailBean.getOld_goods_order().getStatus()==1&&detailBean.getOld_goods_order().getDelivery_type()==2){
                    status.setText("等待接收快递");
                    cancelButton.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }
                else if(detailBean.getIs_accept()==1&&detailBean.getOld_goods_order().getStatus()==1&&detailBean.getOld_goods_order().getDelivery_type()==3){
                    status.setText("等待到达门店");
                    cancelButton.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }else if(detailBean.getIs_accept()==1&&detailBean.getOld_goods_order().getStatus()!=1&&detailBean.getOld_goods_order().getPay_at()==null){
                    status.setText("等待支付");
                    cancelButton.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.old_more_white);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }else if(detailBean.getIs_accept()==1&&detailBean.getOld_goods_order().getPay_at()!=null){
                    status.setText("已到账");
                    cancelButton.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.mipmap.right_white_icon);
                    status.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    status.setCompoundDrawablePadding(4);
                }
                // Replaces the adapter's data, which the popup's list then shows.
                oldGoodsItemAdapter.setNewInstance(detailBean.getAssess_attr());
            }

            // On failure the views keep their layout text and detailBean stays null, so the detail
            // popup will not open.
            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Bottom sheet listing the goods image, title and attribute list; it shows nothing until
     * detailBean is loaded.
     */
    private void showDetailPopup() {
        if (detailBean == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupView = layoutInflater.inflate(R.layout.popup_old_detail, null);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        // Half the screen height; for example, a 2400 px display gives a 1200 px popup.
        int heightPopup = height/2;
        // The popup spans the full width.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, heightPopup);
        // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PopupShadow.popOutShadow(this, popupWindow);
        ImageView imageView = popupView.findViewById(R.id.goodsImage);
        TextView textView = popupView.findViewById(R.id.goodsTitle);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycle);
        Button button = popupView.findViewById(R.id.ok);
        ImageView close = popupView.findViewById(R.id.close);
        if (detailBean.getThumbArr() != null && !detailBean.getThumbArr().isEmpty()) {
            Glide.with(this).load("http://oss.example" + detailBean.getThumbArr().get(0)).into(imageView);
        }
        textView.setText(detailBean.getGoods_title());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Reuses the activity's adapter, which already holds the attribute list from initData.
        recyclerView.setAdapter(oldGoodsItemAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and OK both only dismiss the popup.
                switch (v.getId()) {
                    case R.id.close:
                        popupWindow.dismiss();
                        break;
                    case R.id.ok:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        close.setOnClickListener(onClickListener);
        button.setOnClickListener(onClickListener);
        // Anchored to the bottom edge with no offset, so it rises from the bottom of the screen.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the three views registered in initView.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.goodsDetail:
                showDetailPopup();
                break;
            case R.id.cancelButton:
                sendCancel();
                break;
        }
    }

    /**
     * Sends the same id with the token from getToken(). On success it shows a toast and finishes;
     * on failure it appends the server message to a toast and stays open.
     */
    private void sendCancel() {
        NetBuild.service().cancelAssess(getToken(),id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(OldPhoneCancelActivity.this,"取消估价成功");
                finish();
            }

            @Override
            public void fail(String msg) {
                ToastUtil.shortToast(OldPhoneCancelActivity.this,"取消估价失败"+msg);
            }
        });
    }
}
