/*
 * Screen for filing a return or exchange on an order, or for viewing one, chosen by the "type"
 * intent extra. With type 0 it loads the order's goods for picking; any other value fills the
 * reason and remark from a serialized "goods" extra and locks the form. In create mode, tapping
 * rows adds goods to or removes them from chooseList, the radio group sets isReturn, and voucher
 * pictures come from the camera or gallery through a popup. Each picked picture is shown in
 * imageList at once and uploaded straight away; its URL reaches uploadedUrls only on success.
 * Submitting checks the reason and the chosen goods, turns the goods into JSON and posts them with
 * the URLs to the return or exchange endpoint, then opens the after-sale list and closes this
 * screen.
 */
package com.garnolin.lexunuser.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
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
import com.garnolin.lexunuser.ui.after_sales.AfterSaleActivity;
import com.garnolin.lexunuser.ui.after_sales.ReturnDetailGoodsBean;
import com.garnolin.lexunuser.ui.general.ImageDisplayAdapter;
import com.garnolin.lexunuser.ui.goods.GoodsAdapter;
import com.garnolin.lexunuser.ui.order.OrderDetailBean;
import com.garnolin.lexunuser.util.GlideEngine;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.SaveImageToLocal;
import com.garnolin.lexunuser.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.activity_back_iv)
    ImageView back;
    @BindView(R.id.activity_title_tv)
    TextView title;
    @BindView(R.id.return_recycle)
    RecyclerView returnRecycle;

    @BindView(R.id.return_radio)
    RadioGroup radioGroup;
    @BindView(R.id.return_return)
    RadioButton returnReturn;
    @BindView(R.id.return_exchange)
    RadioButton returnExchange;

    @BindView(R.id.return_reason)
    EditText returnReason;
    @BindView(R.id.return_remark)
    EditText returnRemark;

    @BindView(R.id.return_voucher)
    RecyclerView voucherRecycle;
    @BindView(R.id.confirm)
    Button submit;

    @BindView(R.id.hintReason)
    TextView hintReason;

    /**
     * Order id from the "id" extra, used only by getOrderDetail; it is -1 when the extra is
     * absent.
     */
    private int id;
    /**
     * Set only when the order detail arrives. sendData reads its id, and goods can only be chosen
     * after it is set, because the rows come from the same response.
     */
    private OrderDetailBean orderBean;
    private ReturnGoodsBean goodsBean;
    List<OrderDetailBean.OrderGoodsBean> orderGoodsBeans;
    List<ReturnDetailGoodsBean.ReturnOrderGoodsBean> returnList;

    /**
     * Paths shown in the voucher grid, in display order. In create mode the list may end with
     * defaultImage, the placeholder tile that opens the picker.
     */
    private List<String> imageList;

    /**
     * Local file path of the saved placeholder bitmap. It is matched by value in imageList to find
     * and remove the tile.
     */
    private String defaultImage = "";

    /**
     * URLs from successful uploads, in order of completion rather than display order. They are
     * sent with the application, and null is sent instead when the list is empty.
     */
    private List<String> uploadedUrls;
    /** The picked path each entry of uploadedUrls came from, at the same index. */
    private List<String> uploadedPaths;

    GoodsAdapter goodsAdapter;
    ReturnGoodsAdapter returnGoodsAdapter;

    private ImageDisplayAdapter imageDisplayAdapter;
    private ReturnImageAdapter returnImageAdapter;

    private PopupWindow popupWindow;


    private int type = -1;

    private boolean isReturn = true;//true表示退货，false表示换货

    /**
     * Goods the user ticked; sendData turns each one into a request map.
     */
    Set<OrderDetailBean.OrderGoodsBean> chooseList;
    /**
     * Request maps rebuilt from chooseList on every submit. Because it is a HashSet of HashMaps,
     * two goods with equal values for all four keys collapse into one map.
     */
    Set<Map<String, String>> mapList;

    @Override
    protected void initView() {
        title.setText("申请退货");
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        uploadedUrls = new ArrayList<>();
        uploadedPaths = new ArrayList<>();
        imageList = new ArrayList<>();
        mapList = new HashSet<>();
        orderGoodsBeans = new ArrayList<>();
        returnList = new ArrayList<>();
        chooseList = new HashSet<>();


        // Only 0 takes the create branch below. Any other value takes the read-only branch, and of
        // those only 1 gets the after-sale goods adapter; the rest keep GoodsAdapter.
        type = getIntent().getIntExtra("type", -1);//0表示新增退货单，1表示查看

        returnRecycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        Bitmap defaultbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_image);
        // The placeholder is decoded from a resource and written to a file, so it can sit in
        // imageList as a path like the picked pictures. The file name is appended to what
        // saveBitmap returns to form that path.
        defaultImage = SaveImageToLocal.saveBitmap("defaultImage.png", defaultbitmap, this) + "defaultImage.png";
        imageDisplayAdapter = new ImageDisplayAdapter(imageList, this, new ImageDisplayAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // The picture is dropped, and with it its upload's URL if that has come back. The
                // placeholder returns if a ninth picture had taken its place.
                int uploaded = uploadedPaths.indexOf(imageList.remove(position));
                // uploadedPaths is matched by path, not by position, because uploads finish in any
                // order. With imageList [a, b, placeholder] and uploadedPaths [b, a], deleting
                // position 0 removes a from index 1 of both upload lists.
                if (uploaded >= 0) {
                    uploadedPaths.remove(uploaded);
                    uploadedUrls.remove(uploaded);
                }
                if (!imageList.contains(defaultImage)) {
                    imageList.add(defaultImage);
                }
                imageDisplayAdapter.setData(imageList);
            }

            @Override
            public void onAddClick(int position) {
                showPopup();
            }
        });

        // The read-only adapter shares this same imageList instance.
        returnImageAdapter = new ReturnImageAdapter(imageList, this);
        voucherRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        // In create mode the inputs are enabled, the placeholder is seeded as the only tile, and
        // the order is fetched.
        if (type == 0) {//新建退货单
            id = getIntent().getIntExtra("id", -1);
            // The success callback writes into goodsAdapter, which is assigned further down in
            // this method.
            getOrderDetail();
            returnReason.setEnabled(true);
            returnRemark.setEnabled(true);
            radioGroup.setEnabled(true);
            returnReturn.setEnabled(true);
            returnExchange.setEnabled(true);
            imageList.add(defaultImage);
            submit.setVisibility(View.VISIBLE);
            voucherRecycle.setAdapter(imageDisplayAdapter);
        } else {//查看退单详情
            // View mode fills the reason and remark from this bean. It then disables each input,
            // including both radio buttons and not only the group.
            goodsBean = (ReturnGoodsBean) getIntent().getSerializableExtra("goods");
            title.setText("售后详情");

            returnReason.setText(goodsBean.getReason());
            returnRemark.setText(goodsBean.getRemark());
            returnReason.setEnabled(false);
            returnRemark.setEnabled(false);
            radioGroup.setEnabled(false);
            returnReturn.setEnabled(false);
            returnExchange.setEnabled(false);
            submit.setVisibility(View.GONE);
            voucherRecycle.setAdapter(returnImageAdapter);
        }

        if (type == 1) {
            returnGoodsAdapter = new ReturnGoodsAdapter(returnList, this);
            returnRecycle.setAdapter(returnGoodsAdapter);
            returnImageAdapter.setData(imageList);
        } else {
            goodsAdapter = new GoodsAdapter(orderGoodsBeans, this, 0);
            goodsAdapter.setOnItemClickListener(new OnCheckItemClickListener() {
                @Override
                public void onAddClick(int position) {
                    // Ticking adds the bean and marks it checked, then hands the whole list back
                    // to the adapter to redraw it.
                    chooseList.add(orderGoodsBeans.get(position));
                    orderGoodsBeans.get(position).setCheck(true);
                    goodsAdapter.setData(orderGoodsBeans);
                }

                @Override
                public void onCloseClick(int position) {
                    // Unticking mirrors ticking: the bean leaves the set and is marked unchecked.
                    chooseList.remove(orderGoodsBeans.get(position));
                    orderGoodsBeans.get(position).setCheck(false);
                    goodsAdapter.setData(orderGoodsBeans);
                }
            });
            returnRecycle.setAdapter(goodsAdapter);
        }


    }

    @Override
    protected void initData() {

    }

    public void getOrderDetail() {
        NetBuild.service().getOrderDetail(getToken(), id).enqueue(new BaseCallBack<OrderDetailBean>() {
            @Override
            public void fail(String message) {

            }

            @Override
            public void success(BaseRes<OrderDetailBean> res) {
                orderBean = res.result;
                // The list is replaced rather than appended to, so a repeated call leaves one copy
                // of each line.
                orderGoodsBeans.clear();
                orderGoodsBeans.addAll(orderBean.getOrder_goods());
                goodsAdapter.setData(orderGoodsBeans);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_return_goods;
    }

    @Override
    public void onClick(View view) {
        // Only the back icon and the confirm button are registered with this listener.
        switch (view.getId()) {
            case R.id.activity_back_iv:
                finish();
                break;
            case R.id.confirm:
                String reason = returnReason.getText().toString().trim();
                // The reason is trimmed first, so a reason made only of spaces counts as empty and
                // a toast asks for one. The remark may be left empty.
                if (reason.equals("")) {
                    ToastUtil.shortToast(this, "请输入退货原因");
                    return;
                }
                sendData(reason, returnRemark.getText().toString().trim());
                break;
        }

    }

    public void sendData(String reason, String remark) {
        // With no goods chosen, nothing is sent and no loading indicator is shown.
        if (chooseList.isEmpty()) {
            ToastUtil.shortToast(this, "请选择需要退换货的商品");
            return;
        }
        // The set is cleared so that a retry after a failure does not keep maps from the earlier
        // attempt.
        mapList.clear();
        for (OrderDetailBean.OrderGoodsBean orderGoodsBean : chooseList) {
            Map<String, String> map = new HashMap<>();
            // Ids and count are sent as strings. For example, goods_id 5, item_id 12 and num 2
            // give {"goods_id":"5","item_id":"12","item_name":…,"num":"2"}, with key order
            // following the HashMap.
            map.put("goods_id", orderGoodsBean.getGoods_id() + "");
            map.put("item_id", orderGoodsBean.getItem_id() + "");
            map.put("item_name", orderGoodsBean.getItem_name());
            map.put("num", orderGoodsBean.getNum() + "");
            mapList.add(map);
        }
        // Gson writes the set as a JSON array, in the set's iteration order.
        String goodsJson = new Gson().toJson(mapList);
        showLoading("加载中");
        // The two calls take the same arguments and differ only in the endpoint and the toast
        // text.
        if (isReturn) {
            NetBuild.service().returnGoods(getToken(), orderBean.getId(), goodsJson, reason, remark,
                    uploadedUrls.isEmpty() ? null : uploadedUrls).enqueue(new BaseCallBack<String>() {
                @Override
                public void fail(String message) {
                    ToastUtil.shortToast(ReturnGoodsActivity.this, "申请退货失败" + message);
                    // On failure the loading indicator is hidden and the screen stays open, so the
                    // user can submit again with the same choices.
                    hideLoading();

                }

                @Override
                public void success(BaseRes<String> res) {
                    ToastUtil.shortToast(ReturnGoodsActivity.this, "申请退货成功");
                    // On success the after-sale list is opened and this screen is finished.
                    Intent intent = new Intent(ReturnGoodsActivity.this, AfterSaleActivity.class);
                    startActivity(intent);
                    ReturnGoodsActivity.this.finish();
                    hideLoading();
                }
            });
        } else {
            NetBuild.service().exchangeGoods(getToken(), orderBean.getId(), goodsJson, reason, remark,
                    uploadedUrls.isEmpty() ? null : uploadedUrls).enqueue(new BaseCallBack<String>() {
                @Override
                public void fail(String message) {
                    ToastUtil.shortToast(ReturnGoodsActivity.this, "申请换货失败" + message);
                    hideLoading();
                }

                @Override
                public void success(BaseRes<String> res) {
                    ToastUtil.shortToast(ReturnGoodsActivity.this, "申请换货成功");
                    Intent intent = new Intent(ReturnGoodsActivity.this, AfterSaleActivity.class);
                    startActivity(intent);
                    ReturnGoodsActivity.this.finish();
                    hideLoading();
                }
            });
        }

    }


    //构建弹出菜单效果
    public void showPopup() {
        // A new popup is built on every call and replaces the stored one. Each of its buttons
        // dismisses it first, and only camera and image then go on to start a picker.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_chose_image, null);
        // Full width, height fitted to content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击弹窗外隐藏自身
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PopupShadow.popOutShadow(this, popupWindow);

        Button camera = view.findViewById(R.id.camera);
        Button image = view.findViewById(R.id.image);
        Button cancels = view.findViewById(R.id.cancels);

        android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                switch (v.getId()) {
                    case R.id.camera:
                        popupWindow.dismiss();
                        choseCamera();
                        break;
                    case R.id.image:
                        popupWindow.dismiss();
                        chosePicture();
                        break;
                    // Cancel only closes the popup. The placeholder was never removed, so the grid
                    // stays as it was.
                    case R.id.cancels:
                        popupWindow.dismiss();
                        break;

                }
            }
        };
        cancels.setOnClickListener(onClickListener);
        image.setOnClickListener(onClickListener);
        camera.setOnClickListener(onClickListener);
        // The popup is anchored to the bottom of the window with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only these two buttons change isReturn and the label above the reason field.
        switch (checkedId) {
            case R.id.return_return:
                isReturn = true;
                hintReason.setText("退货原因");
                break;
            case R.id.return_exchange:
                isReturn = false;
                hintReason.setText("换货原因");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the picker, adds no pictures. It only restores
        // the placeholder that chosePicture or choseCamera removed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择图片
                case PictureConfig.CHOOSE_REQUEST:
                    // Each picked path is shown at once. Its server URL is added to uploadedUrls
                    // only when the upload succeeds.
                    List<LocalMedia> galleryResult = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < galleryResult.size(); i++) {
                        imageList.add(galleryResult.get(i).getPath());
                        uploadImage(SaveImageToLocal.uri2File(this, galleryResult.get(i).getPath()), galleryResult.get(i).getPath());
                    }
                    // The placeholder is re-added only while fewer than 9 entries remain. With 7
                    // pictures, one pick makes 8 and the placeholder brings the grid to 9. With 8
                    // pictures, one pick makes 9, no placeholder follows, and no add tile is
                    // shown.
                    if (imageList.size() < 9) {
                        imageList.add(defaultImage);
                    }
                    imageDisplayAdapter.setData(imageList);
                    break;

                //选择相机
                case PictureConfig.REQUEST_CAMERA:
                    // A camera result is handled like a gallery result: each path is shown and
                    // uploaded, then the placeholder is restored if there are fewer than 9
                    // entries.
                    List<LocalMedia> cameraResult = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < cameraResult.size(); i++) {
                        imageList.add(cameraResult.get(i).getPath());
                        uploadImage(SaveImageToLocal.uri2File(this, cameraResult.get(i).getPath()), cameraResult.get(i).getPath());
                    }
                    if (imageList.size() < 9) {
                        imageList.add(defaultImage);
                    }
                    imageDisplayAdapter.setData(imageList);

                    break;
            }

        } else {
            // The same limit of 9 applies here as on a successful result.
            if (imageList.size() < 9) {
                imageList.add(defaultImage);
            }
            imageDisplayAdapter.setData(imageList);
        }
    }

    //选择图片
    public void chosePicture() {

        // The placeholder comes out before the picker opens, so picked paths are appended after
        // the real pictures. onActivityResult then puts it back at the end.
        imageList.remove(defaultImage);
        PictureSelector.create(ReturnGoodsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //拍照
    public void choseCamera() {

        // The placeholder is removed here for the same reason as in chosePicture.
        imageList.remove(defaultImage);
        //点击相机按钮的事件
        PictureSelector.create(ReturnGoodsActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    //上传图片
    public void uploadImage(File file, String path) {
        // Each upload shows the loading indicator, and each of its callbacks hides it again.
        showLoading("加载中");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);//创建requestbody
        // The file is sent as a multipart part named "imgFile", carrying the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);//创建一个MultipartBody.Part，用于request的参数
        NetBuild.service().uploadImage(body).enqueue(new BaseCallBack<FileBean>() {
            @Override
            public void fail(String message) {
                // A failed upload records nothing, but the picture stays in imageList, so it is
                // shown without being sent.
                hideLoading();
            }

            @Override
            public void success(BaseRes<FileBean> res) {
                hideLoading();
                // The URL and the path are appended together so they share one index, which
                // onDeleteClick depends on.
                uploadedUrls.add(res.result.getUrl());
                uploadedPaths.add(path);
            }
        });
    }

}
