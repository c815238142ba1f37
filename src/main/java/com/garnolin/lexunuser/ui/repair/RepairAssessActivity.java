/*
 * Drives a repair-assessment screen. It loads one item's fault options and category specs by the
 * id passed in the intent, lets the user pick one spec item per group and any number of faults,
 * attach photos, and then submits an order. initData relies on initView having run, because the
 * adapters, shared lists and id set up there are used when the response arrives. Tap handlers flip
 * check flags in the shared bean lists, and setCateChose and setFaultChose rescan those flags into
 * the id collections that sendData sends. Photos go from the picker into imageList, then through
 * uploadImage into uploadedUrls, and only uploadedUrls reaches the server.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.flowlayout.FlowLayoutManager;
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
import com.garnolin.lexunuser.util.OnParentCheckListener;
import com.garnolin.lexunuser.util.OnParentClickListener;
import com.garnolin.lexunuser.util.SaveImageToLocal;
import com.garnolin.lexunuser.util.SpacesItemDecoration;
import com.garnolin.lexunuser.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 维修评估
 */
public class RepairAssessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.infoRecycle)
    RecyclerView infoRecycle;
    @BindView(R.id.cateRecycle)
    RecyclerView cateRecycle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_right_text)
    TextView rightText;
    @BindView(R.id.imageRecycle)
    RecyclerView imageRecycle;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.remark)
    TextView remark;
    private PopupWindow popupWindow;
    private List<RepairGoodsInfoBean.FixFaultArrBean> fixFaultArrBeans;
    private RepairFaultAdapter faultAdapter;
    private RepairCateAdapter cateAdapter;
    private List<RepairGoodsInfoBean.CateSpecListBean> cateSpecListBeans;
    /**
     * Ids of the checked category items as strings, rebuilt by setCateChose; being a set, a
     * repeated id counts once.
     */
    private Set<String> choseCateList;
    private ImageDisplayAdapter imageDisplayAdapter;
    /**
     * Entries shown in the photo grid: local paths of picked photos plus defaultImage as the add
     * tile, kept to at most 9 entries by onActivityResult.
     */
    private List<String> imageList;
    /**
     * Server URLs returned by successful uploads; this list, not imageList, is what sendData
     * submits.
     */
    private List<String> uploadedUrls;
    /**
     * Path of the saved placeholder bitmap; the string itself marks the add tile, found by equals
     * in contains and remove calls on imageList.
     */
    private String defaultImage;
    /**
     * Ids of the checked faults as strings; being a list, the same id under two fault groups would
     * be sent twice.
     */
    private List<String> choseFixList;
    /**
     * Read from the intent extra "id", or -1 when absent; used both to load the item and to submit
     * the order.
     */
    private int id;

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_assess;
    }

    @Override
    protected void initData() {
        showLoading("加载中");
        NetBuild.service().repairInfoList(id)
                .enqueue(new BaseCallBack<RepairGoodsInfoBean>() {
                    @Override
                    public void success(BaseRes<RepairGoodsInfoBean> res) {
                        hideLoading();
                        // Replaces the lists made in initView; the adapters are handed these new
                        // lists below and the click handlers read the fields, so both see the same
                        // objects.
                        fixFaultArrBeans = res.result.getFixFaultArr();
                        cateSpecListBeans = res.result.getCateSpecList();
                        //初始化分类
                        for (RepairGoodsInfoBean.CateSpecListBean cateSpecListBean : cateSpecListBeans) {
                            if (!cateSpecListBean.getItemArr().isEmpty()) {
                                cateSpecListBean.getItemArr().get(0).setCheck(true);
                            }
                        }
                        cateAdapter.setListBeans(cateSpecListBeans);
                        faultAdapter.setList(fixFaultArrBeans);
                        goodsName.setText(res.result.getGoodsName());
                        // Rebuilds the id collections from the flags just set, so submitting
                        // without touching anything still sends the preselected category items.
                        setCateChose();
                        setFaultChose();
                    }

                    @Override
                    public void fail(String message) {
                        // On failure the lists stay empty, so the screen shows no choices to pick.
                        hideLoading();
                    }
                });
    }

    @Override
    protected void initView() {
        rightText.setText("更换机型");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        title.setText("维修");
        fixFaultArrBeans = new ArrayList<>();
        cateSpecListBeans = new ArrayList<>();
        choseCateList = new HashSet<>();
        imageList = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        choseFixList = new ArrayList<>();
        id = getIntent().getIntExtra("id", -1);
        cateAdapter = new RepairCateAdapter(this, cateSpecListBeans);
        // Single choice per group: all items are unchecked, then only the tapped one is checked. A
        // group with flags [true, false, false] tapped at child 2 becomes [false, false, true],
        // and choseCateList then holds that item's id instead of the first.
        cateAdapter.setOnParentClickListener(new OnParentClickListener() {
            @Override
            public void onParentClick(int parent, int child) {
                for (RepairGoodsInfoBean.CateSpecListBean.ItemArrBean itemArrBean : cateSpecListBeans.get(parent).getItemArr()) {
                    itemArrBean.setCheck(false);
                }
                cateSpecListBeans.get(parent).getItemArr().get(child).setCheck(true);
                cateAdapter.setListBeans(cateSpecListBeans);
                setCateChose();
            }
        });
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        cateRecycle.setAdapter(cateAdapter);
        cateRecycle.setLayoutManager(flowLayoutManager);
        faultAdapter = new RepairFaultAdapter(this, fixFaultArrBeans);
        // Faults are multi-select: only the touched entry's flag changes, then every group is
        // rescanned into choseFixList.
        faultAdapter.setOnParentCheckListener(new OnParentCheckListener() {
            @Override
            public void onParent(int parent, int child, boolean checked) {
                fixFaultArrBeans.get(parent).getFault().get(child).setCheck(checked);
                setFaultChose();
            }
        });
        infoRecycle.setAdapter(faultAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRecycle.setLayoutManager(manager);

        // The placeholder is written to a local file, and that path becomes the grid's first
        // entry, the add tile.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_image);
        defaultImage = SaveImageToLocal.saveBitmap("defaultImage.png", bitmap, this) + "defaultImage.png";
        imageList.add(defaultImage);
        imageDisplayAdapter = new ImageDisplayAdapter(imageList, this, new ImageDisplayAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // Removes the same position from uploadedUrls and imageList, so the two lists are
                // taken as index-aligned; with nothing uploaded the tap does nothing.
                if (uploadedUrls.isEmpty()) {
                    return;
                }
                uploadedUrls.remove(position);
                imageList.remove(position);
                // A full grid has no add tile; a deleted photo makes room for it again.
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
        imageRecycle.addItemDecoration(new SpacesItemDecoration(20));
        // Three columns with 20 of spacing; nine entries fill three rows.
        imageRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycle.setAdapter(imageDisplayAdapter);

    }

    /**
     * 设置背景窗口渐变
     */
    private void popOutShadow(PopupWindow popupWindow) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to 70% while the popup shows; the dismiss listener restores full opacity
        // whether a button or an outside touch closed it.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    public void showPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_chose_image, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a touch outside the popup closes it and runs the
        // dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popOutShadow(popupWindow);
        Button camera = view.findViewById(R.id.camera);
        Button image = view.findViewById(R.id.image);
        Button cancels = view.findViewById(R.id.cancels);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses first, so the dim is lifted before any picker opens.
                switch (v.getId()) {
                    case R.id.camera:
                        popupWindow.dismiss();
                        choseCamera();
                        break;
                    case R.id.cancels:
                        popupWindow.dismiss();
                        break;
                    case R.id.image:
                        popupWindow.dismiss();
                        chosePicture();
                        break;
                    default:
                        break;
                }
            }
        };
        cancels.setOnClickListener(listener);
        image.setOnClickListener(listener);
        camera.setOnClickListener(listener);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 相册
     */
    public void chosePicture() {
        // The add tile is removed before the picker opens so the picked photo takes its place;
        // onActivityResult puts it back. Min and max of 1 mean exactly one photo per pick.
        imageList.remove(defaultImage);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相机
     */
    public void choseCamera() {
        // Same as the gallery path; REQUEST_CAMERA must match the request code checked in
        // onActivityResult.
        imageList.remove(defaultImage);
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * 设置选中的问题
     */
    public void setFaultChose() {
        // Cleared and rebuilt from the flags each time, so an unchecked fault drops out of the
        // list.
        choseFixList.clear();
        for (RepairGoodsInfoBean.FixFaultArrBean fixFaultArrBean : fixFaultArrBeans) {
            for (RepairGoodsInfoBean.FixFaultArrBean.FaultBean faultBean : fixFaultArrBean.getFault()) {
                if (faultBean.isCheck()) {
                    choseFixList.add(faultBean.getId() + "");
                }
            }
        }
    }

    /**
     * 设置选中的机型分类
     */
    public void setCateChose() {
        // Cleared and rebuilt the same way; the category click handler and initData call this
        // after changing flags.
        choseCateList.clear();
        for (RepairGoodsInfoBean.CateSpecListBean cateSpecListBean : cateSpecListBeans) {
            for (RepairGoodsInfoBean.CateSpecListBean.ItemArrBean itemArrBean : cateSpecListBean.getItemArr()) {
                if (itemArrBean.isCheck()) {
                    choseCateList.add(itemArrBean.getId() + "");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            // Both the back arrow and the right title text just close this screen.
            case R.id.title_right_text:
                finish();
                break;
            case R.id.submit:
                sendData();
                break;
            default:
                break;
        }
    }


    /**
     * 提交维修信息
     */
    private void sendData() {

        // The remark is trimmed, so text of only spaces is sent as an empty string.
        String remarkText = remark.getText().toString().trim();
        showLoading("加载中");
        List<String> cate = new ArrayList<>();
        // The set is copied into a list for the request.
        cate.addAll(choseCateList);
        // Only URLs whose upload already returned success are in uploadedUrls.
        NetBuild.service().submitFixOrder(getToken(), id, cate, choseFixList, uploadedUrls, remarkText)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void success(BaseRes<String> res) {
                        ToastUtil.shortToast(RepairAssessActivity.this, "维修信息提交成功");
                        // On success the repair list opens and this screen closes.
                        Intent intent = new Intent(RepairAssessActivity.this, RepairListActivity.class);
                        startActivity(intent);
                        finish();
                        hideLoading();
                    }

                    @Override
                    public void fail(String message) {
                        ToastUtil.shortToast(RepairAssessActivity.this, "维修信息提交失败" + message);
                        hideLoading();
                    }
                });
    }

    /**
     * 上传图片
     */
    public void uploadImage(File file, String path) {
        showLoading("加载中");
        // The file goes as a multipart part named imgFile, carrying the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        // Each upload shows its own loading indicator, and both outcomes hide it.
        NetBuild.service().uploadImage(body)
                .enqueue(new BaseCallBack<FileBean>() {
                    @Override
                    public void success(BaseRes<FileBean> res) {
                        // URLs are appended in the order responses arrive.
                        uploadedUrls.add(res.result.getUrl());
                        hideLoading();
                    }

                    @Override
                    public void fail(String message) {
                        hideLoading();
                        // The photo leaves the grid, so the grid holds the uploaded photos in the
                        // order of uploadedUrls, and room for the add tile.
                        imageList.remove(imageList.lastIndexOf(path));
                        if (!imageList.contains(defaultImage)) {
                            imageList.add(defaultImage);
                        }
                        imageDisplayAdapter.setData(imageList);
                        ToastUtil.shortToast(RepairAssessActivity.this, "图片上传失败" + message);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with one of the two picker request codes adds photos; any other
        // result, such as a cancelled picker, just restores the add tile.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                    // Each picked path enters the grid at once and its upload starts, so the photo
                    // shows before the upload ends; a failed upload takes it out again in
                    // uploadImage.
                    List<LocalMedia> imagePath = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : imagePath) {
                        imageList.add(localMedia.getPath());
                        File file = SaveImageToLocal.uri2File(this, localMedia.getPath());
                        uploadImage(file, localMedia.getPath()); //上传图片
                    }
                    // Caps the grid at 9: with 8 photos, one more makes 9 entries and no tile
                    // returns; with 7, the pick makes 8 and the tile is the ninth.
                    if (imageList.size() < 9 && !imageList.contains(defaultImage)) {
                        imageList.add(defaultImage);
                    }
                    imageDisplayAdapter.setData(imageList);
                }
                break;
            default:
                // Restores the tile that chosePicture or choseCamera removed, unless the grid
                // already holds 9 entries.
                if (imageList.size() < 9) {
                    imageList.add(defaultImage);
                }
                imageDisplayAdapter.setData(imageList);
                break;
        }
    }
}
