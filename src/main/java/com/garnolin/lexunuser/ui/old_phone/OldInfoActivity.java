/*
 * Loads an item's spec groups and attribute groups from the server and shows them as selectable
 * options, with the first option in every group checked. It also lets the user add photos from the
 * gallery or the camera. Option clicks from both adapters come back here: the bean check flags are
 * updated, the adapter is refreshed, and setChose rebuilds attrList and itemList from those flags.
 * Each picked photo is appended to imageList for display and uploaded at once, and its returned
 * URL is appended to uploadedUrls. The default image stays at the end of the grid as the add tile.
 * Submit sends the goods id, both id lists and the URLs, then opens the list screen.
 */
package com.garnolin.lexunuser.ui.old_phone;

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
import com.garnolin.lexunuser.util.OnParentClickListener;
import com.garnolin.lexunuser.util.SaveImageToLocal;
import com.garnolin.lexunuser.util.SpacesItemDecoration;
import com.garnolin.lexunuser.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen for the valuation details of one used item, identified by the "id" extra. It collects the
 * checked spec ids into attrList, the checked attribute ids into itemList and the uploaded image
 * URLs into uploadedUrls, and submits all three together.
 */
public class OldInfoActivity extends BaseActivity implements  View.OnClickListener{

    @BindView(R.id.setRecycle)
    RecyclerView setRecycle;
    @BindView(R.id.imageRecycle)
    RecyclerView imageRecycle;
    @BindView(R.id.title_right_text)
    TextView rightText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.AttrRecycle)
    RecyclerView AttrRecycle;
    @BindView(R.id.goodsName)
    TextView goodsName;
    /**
     * Paths shown in the photo grid. Photo i sits at the same index as URL i in uploadedUrls, and
     * the default image path, when present, is the last entry and acts as the add tile.
     */
    private List<String> imageList;
    private ImageDisplayAdapter imageDisplayAdapter;
    private List<OldInfoDetailBean.CateSpecListBean> cateSpecListBeans;
    private List<OldInfoDetailBean.AttrItemArrBean> attrItemArrBeans;
    private OldAttrAdapter attrAdapter;
    /**
     * Ids of the checked spec options, kept as decimal strings and rebuilt by setChose after every
     * click.
     */
    private final List<String> attrList = new ArrayList<>();
    /**
     * Ids of the checked attribute options, kept as decimal strings and filled the same way as
     * attrList.
     */
    private List<String> itemList =new ArrayList<>();
    private OldItemAdapter itemAdapter;
    /**
     * Set from the "id" extra, or -1 when the extra is missing; it is used for both the detail
     * request and the submit.
     */
    private int goodsId;
    private PopupWindow popupWindow;
    /**
     * Full local path of the placeholder bitmap, matched by equals when it is removed from or
     * looked up in imageList.
     */
    private String defaultImage;
    private List<String> uploadedUrls;

    //上传图片
    public void uploadImage(File file){
        // The loading dialog stays up until success or fail hides it. The file is sent as a
        // multipart part named imgFile, under the file's own name.
        showLoading("加载中");
        RequestBody requestFile=
                RequestBody.create(MediaType.parse("multipart/form-data"),file);
        MultipartBody.Part body=
                MultipartBody.Part.createFormData("imgFile",file.getName(),requestFile);
        NetBuild.service().uploadImage(body).enqueue(new BaseCallBack<FileBean>() {
            @Override
            public void success(BaseRes<FileBean> res) {
                // Appending here keeps URL order the same as the order in which uploads finish.
                uploadedUrls.add(res.result.getUrl());
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
                ToastUtil.shortToast(OldInfoActivity.this, "上传图片失败" + message);
                // The photo is taken off the grid again, so that the grid keeps step with
                // uploadedUrls. Uploads run one at a time behind the loading dialog, so the
                // failed photo is the one after those already uploaded.
                imageList.remove(uploadedUrls.size());
                // The chooser methods took the tile out before the picker opened, and
                // onActivityResult may already have put it back. It is added only when absent, so
                // the grid keeps a single tile.
                if (!imageList.contains(defaultImage)) {
                    imageList.add(defaultImage);
                }
                imageDisplayAdapter.setData(imageList);
            }
        });
    }
    @Override
    protected void initView() {
        rightText.setText("更换机型");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        title.setText("估价信息");
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        // With no extra the value is -1, and it is still passed to getInfo and later to sendData.
        goodsId = getIntent().getIntExtra("id",-1);
        uploadedUrls =new ArrayList<>();
        imageList =new ArrayList<>();
        // These instances are handed to the adapters below and are later cleared and refilled in
        // place by getInfo, so the adapters and this activity share the same lists.
        attrItemArrBeans =new ArrayList<>();
        cateSpecListBeans =new ArrayList<>();
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        setRecycle.setLayoutManager(linearLayoutManager);
        attrAdapter =new OldAttrAdapter(cateSpecListBeans,this);
        // A spec group is single choice. Every option in the clicked group is unchecked, then the
        // clicked one is checked. For example, with options A, B and C in group 0, a click on C
        // leaves only C checked; setChose then rebuilds both id lists from all flags.
        attrAdapter.setOnParentClickListener(new OnParentClickListener() {
            @Override
            public void onParentClick(int parentPosition, int position) {
                for (OldInfoDetailBean.CateSpecListBean.ItemArrBean item: cateSpecListBeans.get(parentPosition).getItemArr()) {
                    item.setCheck(false);
                }
                cateSpecListBeans.get(parentPosition).getItemArr().get(position).setCheck(true);
                attrAdapter.setCateSpecListBeans(cateSpecListBeans);
                setChose();
            }
        });
        setRecycle.setAdapter(attrAdapter);
        itemAdapter =new OldItemAdapter(attrItemArrBeans,this);
        itemAdapter.setOnParentClick(new OldItemAdapter.OnParentTwiceClickListener() {
            @Override
            public void onAddClick(int parentPosition, int childPosition) {
                // In the one group whose name equals this literal, a click only checks the clicked
                // option and leaves the others alone, so several can stay checked. Every other
                // attribute group is single choice.
                if(attrItemArrBeans.get(parentPosition).getName().equals("其他异常")){
                    for (OldInfoDetailBean.AttrItemArrBean.ItemArrBeanX item:attrItemArrBeans.get(parentPosition).getItemArr()){
                        // Comparing by identity picks out the clicked bean object itself.
                        if(item==attrItemArrBeans.get(parentPosition).getItemArr().get(childPosition)){
                            item.setCheck(true);
                        }
                    }

                }else {
                    for (OldInfoDetailBean.AttrItemArrBean.ItemArrBeanX item:attrItemArrBeans.get(parentPosition).getItemArr()){
                        if(item==attrItemArrBeans.get(parentPosition).getItemArr().get(childPosition)){
                            item.setCheck(true);
                        }else {
                            item.setCheck(false);
                        }
                    }
                }
                itemAdapter.setListBeans(attrItemArrBeans);
                setChose();
            }

            // The child adapter disables checked boxes, so the user never unchecks one directly.
            // Options are cleared only when another option is checked in a single-choice group.
            @Override
            public void onCloseClick(int parentPosition, int childPosition) {

            }
        });
        AttrRecycle.setAdapter(itemAdapter);
        LinearLayoutManager linearLayoutManager2 =new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        AttrRecycle.setLayoutManager(linearLayoutManager2);
        // The placeholder is written to local storage so it can sit in imageList as a path, like
        // the picked photos. The path is the directory string returned by saveBitmap joined with
        // the file name.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_image);
        String defaultImagePath = SaveImageToLocal.saveBitmap("defaultImage.png", bitmap,this);
        defaultImage=defaultImagePath+ "defaultImage.png";
        imageList.add(defaultImage);
        imageDisplayAdapter =new ImageDisplayAdapter(imageList, this, new ImageDisplayAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // Nothing is removed while no upload has succeeded.
                if(uploadedUrls.isEmpty()){
                    return;
                }
                // The same index is used in both lists, because photo i in the grid matches URL i.
                uploadedUrls.remove(position);
                imageList.remove(position);
                imageDisplayAdapter.setData(imageList);
            }

            @Override
            public void onAddClick(int position) {
                showPopup();
            }
        });
        // Three-column grid with 20 units of spacing between cells.
        imageRecycle.addItemDecoration(new SpacesItemDecoration(20));
        imageRecycle.setLayoutManager(new GridLayoutManager(this,3));
        imageRecycle.setAdapter(imageDisplayAdapter);
        // The detail request fills the shared lists and sets the default choices.
        getInfo(goodsId);
    }

    /**
     * Checks the first option of each group and unchecks the rest, appending each first option's
     * id to itemList or attrList. For example, options with ids 5, 6 and 7 leave only 5 checked
     * and append "5". A group with no options adds nothing, and the lists are not cleared first.
     */
    public void setDefaultChose(){
        for (OldInfoDetailBean.AttrItemArrBean attrItemArrBean: attrItemArrBeans) {
            for (int i = 0; i <attrItemArrBean.getItemArr().size() ; i++) {
                if( i==0){
                    attrItemArrBean.getItemArr().get(i).setCheck(true);
                    itemList.add(attrItemArrBean.getItemArr().get(i).getId()+"");
                }else {
                    attrItemArrBean.getItemArr().get(i).setCheck(false);
                }
            }

        }
        for (OldInfoDetailBean.CateSpecListBean cateSpecListBean: cateSpecListBeans) {
            for (int i = 0; i <cateSpecListBean.getItemArr().size() ; i++) {
                if( i==0){
                    cateSpecListBean.getItemArr().get(i).setCheck(true);
                    attrList.add(cateSpecListBean.getItemArr().get(i).getId()+"");
                }else {
                    cateSpecListBean.getItemArr().get(i).setCheck(false);
                }
            }
        }

    }
    /**
     * Clears both id lists and refills them from every checked flag, so after each call they match
     * the beans. Attribute ids go to itemList and spec ids to attrList, each as a decimal string;
     * for example, 12 becomes "12".
     */
    public void setChose(){
        itemList.clear();
        attrList.clear();
        for (OldInfoDetailBean.AttrItemArrBean attrItemArrBean: attrItemArrBeans) {
            for (OldInfoDetailBean.AttrItemArrBean.ItemArrBeanX item:attrItemArrBean.getItemArr()) {
                   if(item.isCheck()){
                       itemList.add(item.getId()+"");
                   }
            }
        }

        for (OldInfoDetailBean.CateSpecListBean cateSpecListBean: cateSpecListBeans) {
            for (OldInfoDetailBean.CateSpecListBean.ItemArrBean itemArrBean: cateSpecListBean.getItemArr()) {
                if(itemArrBean.isCheck()){
                    attrList.add(itemArrBean.getId()+"");
                }
            }
        }
    }

    /**
     * Builds a new popup on every call and stores it in popupWindow, which the button listener
     * dismisses before it starts a picker.
     */
    public void showPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_chose_image, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // With focusable and outside-touchable set, a touch outside the popup or the back key
        // dismisses it. That runs the dismiss listener set in popOutShadow.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Dims the activity window to 0.7 alpha while the popup is open.
        popOutShadow(popupWindow);
        Button camera = contentView.findViewById(R.id.camera);
        Button image = contentView.findViewById(R.id.image);
        Button cancels= contentView.findViewById(R.id.cancels);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.camera:
                        popupWindow.dismiss();
                        choseCamera();
                        break;
                    case R.id.image:
                        popupWindow.dismiss();
                        chosePicture();
                        break;
                    case R.id.cancels:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        cancels.setOnClickListener(listener);
        image.setOnClickListener(listener);
        camera.setOnClickListener(listener);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The add tile is taken out before the gallery opens, so the picked path lands after the
     * existing photos. onActivityResult puts the tile back at the end, or restores it if the pick
     * is cancelled.
     */
    public void chosePicture() {
        imageList.remove(defaultImage);
        // Exactly one image is picked from the gallery each time.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    public void choseCamera(){
        // Same tile handling as chosePicture, for a photo taken with the camera.
        imageList.remove(defaultImage);
        PictureSelector
                .create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * 蒙层效果
     *
     * @param popupWindow
     */
    private void popOutShadow(PopupWindow popupWindow) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Restoring alpha on dismiss covers every way the popup closes, including all three
        // buttons.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void initData() {

    }
    /**
     * Clears and refills the lists the adapters already hold, then sets the default choices before
     * refreshing both adapters, so the first render shows the first options checked. On failure
     * only the loading dialog is hidden and the lists stay as they were.
     */
    public void getInfo(int goodsId) {
        showLoading("加载中");
        NetBuild.service().oldGoodsInfoDetail(goodsId).enqueue(new BaseCallBack<OldInfoDetailBean>() {
            @Override
            public void success(BaseRes<OldInfoDetailBean> res) {
                hideLoading();
                attrItemArrBeans.clear();
                cateSpecListBeans.clear();
                attrItemArrBeans.addAll(res.result.getAttrItemArr());
                cateSpecListBeans.addAll(res.result.getCateSpecList());
                goodsName.setText(res.result.getGoodsName());
                // This must run after addAll; on empty lists it would check nothing and add no
                // ids.
                setDefaultChose();
                attrAdapter.setCateSpecListBeans(cateSpecListBeans);
                itemAdapter.setListBeans(attrItemArrBeans);
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }
    /**
     * Sends the current contents of attrList, itemList and uploadedUrls along with the session
     * token. On success this screen finishes and OldListActivity opens. On failure the screen
     * stays open and shows a toast, so the user can submit again.
     */
    public void sendData(){
        showLoading("加载中");
        NetBuild.service().submitOldGoodsInfo(getToken(),goodsId,attrList,itemList,uploadedUrls)
                .enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                ToastUtil.shortToast(OldInfoActivity.this,"提交评估信息成功");
                finish();
                Intent intent =new Intent(OldInfoActivity.this,OldListActivity.class);
                startActivity(intent);
            }

            @Override
            public void fail(String message) {
                hideLoading();
                ToastUtil.shortToast(OldInfoActivity.this,"提交评估信息失败"+message);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_old_info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            // The right-hand title text closes the screen, just as back does.
            case R.id.title_right_text:
                finish();
                break;
            case R.id.submit:
                sendData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 处理选择的照片的地址
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick goes to the else branch, where the add tile removed by the
        // chooser methods is put back.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST||requestCode == PictureConfig.REQUEST_CAMERA) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia image : images) {
                    // The path is shown first and its upload starts immediately, so that its URL
                    // takes the same index in uploadedUrls.
                    imageList.add(image.getPath());
                    File file = SaveImageToLocal.uri2File(this,image.getPath());
                    uploadImage(file);
                }
                // The tile is shown only while the grid has fewer than nine entries. For example,
                // eight photos leave room for the tile as the ninth entry, while nine photos hide
                // it.
                if (imageList.size() < 9 && !imageList.contains(defaultImage)) {
                    imageList.add(defaultImage);
                }
                imageDisplayAdapter.setData(imageList);
            }
        } else {
            // The tile is added back while fewer than nine entries remain.
            if (imageList.size() < 9) {
                imageList.add(defaultImage);
            }
            imageDisplayAdapter.setData(imageList);
        }

    }
}
