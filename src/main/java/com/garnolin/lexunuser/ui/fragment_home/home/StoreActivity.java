/*
 * Shows one store's details and its staff so the user can pick a staff member for that store and
 * submit the choice. On start it reads the store and staff ids from the launching intent.
 * getDefaultList then fires two independent requests: the store list fills the header and the
 * destination coordinates, and the staff list fills the recycler and preselects a staff member.
 * Picking another store in the popup changes storeId and reruns both requests, while tapping a
 * staff row changes staffId. The address and phone rows open a map chooser and a dial prompt, and
 * submit sends the current storeId and staffId, closing the screen on success.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.main.ImageActivity;
import com.garnolin.lexunuser.util.GridDividerItemDecoration;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same list instance the staff adapter was built with; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the current staff.
     */
    private List<HomeStaffListBean> staffListBeans;
    /**
     * Replaced by each store-list response; the store popup builds its adapter from whatever list
     * this holds when the popup opens.
     */
    private List<HomeStoreListBean> storeListBeans;
    /**
     * storeId stays -1 when the intent carries no "id"; staffId is the selection that sendData
     * submits.
     */
    private int storeId = -1, staffId;
    private LocalStaffAdapter localStaffAdapter;
    /**
     * Set while scanning a staff response when a staff matches staffId, and reset again before
     * that callback ends.
     */
    private boolean isDefault = false;
    private String token = "";
    /**
     * addLat and addLng hold the chosen store's coordinates for the map launchers and stay 0 until
     * a matching store arrives; lat and lng are what getDefaultList sends with the store request.
     */
    private double addLat = 0, addLng = 0, lat, lng;
    @BindView(R.id.changStore)
    Button changStore;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.staffRecycle)
    RecyclerView staffRecycle;
    @BindView(R.id.storeImage)
    ImageView storeImage;
    @BindView(R.id.storeName)
    TextView storeName;
    @BindView(R.id.storePhone)
    TextView storePhone;
    @BindView(R.id.storeAddress)
    TextView storeAddress;
    @BindView(R.id.storeContent)
    TextView storeContent;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;

    @Override
    public int setLayoutId() {
        return R.layout.activity_store2;
    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        storePhone.setOnClickListener(this);
        storeAddress.setOnClickListener(this);
        title.setText("选择门店");
        staffListBeans = new ArrayList<>();
        storeListBeans = new ArrayList<>();
        storeId = getIntent().getIntExtra("id", -1);
        // Falls back to staffId's own value, which is still the field default 0 at this point,
        // when the intent has no "staffId".
        staffId = getIntent().getIntExtra("staffId", staffId);
        token = (String) SharedPreferenceUtil.getContent(this, "token", "");
        changStore.setOnClickListener(this);
        submit.setOnClickListener(this);
        localStaffAdapter = new LocalStaffAdapter(this, staffListBeans);
        localStaffAdapter.setOnItemClick(new LocalStaffAdapter.OnStaffClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clears every check before marking the tapped row, so exactly one staff is
                // checked; tapping position 2 checks that staff and makes its id the one submit
                // sends.
                for (HomeStaffListBean staff : staffListBeans) {
                    staff.setCheck(false);
                }
                staffListBeans.get(position).setCheck(true);
                staffId = staffListBeans.get(position).getId();
                localStaffAdapter.setList(staffListBeans);
            }

            @Override
            public void onImageClick(int position) {
                // Wraps the single thumbnail in an ArrayList, which is Serializable, because the
                // image screen takes a list under the "image" extra.
                List<String> image = new ArrayList<>();
                image.add(staffListBeans.get(position).getThumb());
                Intent intent = new Intent(StoreActivity.this, ImageActivity.class);
                intent.putExtra("image", (Serializable) image);
                startActivity(intent);
            }
        });
        staffRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        staffRecycle.setAdapter(localStaffAdapter);
    }

    @Override
    protected void initData() {
        getDefaultList();
    }

    /**
     * Both requests start at once and may finish in either order; only the store callback hides
     * the loading indicator, and the staff request uses the storeId current at call time.
     */
    private void getDefaultList() {
        showLoading("加载中");
        NetBuild.service().storeList(token, lat, lng).enqueue(new BaseCallBack<List<HomeStoreListBean>>() {
            @Override
            public void success(BaseRes<List<HomeStoreListBean>> res) {
                hideLoading();
                try {
                    storeListBeans = res.result;
                    // Only the store whose id equals storeId fills the header; if none matches,
                    // the header and addLat/addLng keep their earlier values.
                    for (HomeStoreListBean bean : storeListBeans) {
                        if (bean.getId() == storeId) {
                            storeName.setText(bean.getName());
                            Glide.with(StoreActivity.this).load("http://oss.example" + bean.getThumb()).into(storeImage);
                            storeContent.setText(bean.getDescribe());
                            // The shown address joins the province, city and area names with the
                            // street address, and this same text is later handed to the map apps
                            // as the destination name.
                            storeAddress.setText(bean.getProvice().getAreaname() + bean.getCity().getAreaname() + bean.getArea().getAreaname() + bean.getAddress());
                            storePhone.setText(bean.getPhone() + "");
                            // Coordinates arrive as strings and are parsed here so the map buttons
                            // in showMap can use them.
                            addLat = Double.parseDouble(bean.getLat());
                            addLng = Double.parseDouble(bean.getLng());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
        NetBuild.service().staffList(token, storeId).enqueue(new BaseCallBack<List<HomeStaffListBean>>() {
            @Override
            public void success(BaseRes<List<HomeStaffListBean>> res) {
                // Clear and addAll rather than reassign, which keeps the list shared with
                // localStaffAdapter.
                staffListBeans.clear();
                staffListBeans.addAll(res.result);
                // Marks the staff whose id equals the current staffId, so a selection survives a
                // store change when the new store has a staff with that id.
                for (HomeStaffListBean staff : staffListBeans) {
                    if (staff.getId() == staffId) {
                        staff.setCheck(true);
                        isDefault = true;
                    }
                }
                // With no match, the first staff becomes the selection: ids [7, 9] with staffId 0
                // check 7 and set staffId to 7. The else branch, taken on a match or an empty
                // list, clears isDefault so the next reload starts unset.
                if (!isDefault && staffListBeans != null && !staffListBeans.isEmpty()) {
                    staffListBeans.get(0).setCheck(true);
                    staffId = staffListBeans.get(0).getId();
                } else {
                    isDefault = false;
                }
                localStaffAdapter.setList(staffListBeans);
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                sendData();
                break;
            case R.id.changStore:
                showStorePopup();
                break;
            case R.id.storeAddress:
                showMap();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.storePhone:
                // The dial action is bound to the negative button; the positive button only closes
                // the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("您确定拨打电话吗?")
                        .setMessage("电话号码:" + storePhone.getText().toString().trim())
                        .setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callPhone(storePhone.getText().toString().trim());
                            }
                        })
                        .setPositiveButton("取消", null)
                        .setCancelable(true)
                        .show();
                break;
        }
    }

    /**
     * Sends the storeId and staffId current at tap time; on failure the screen stays open and the
     * server message is appended to the toast.
     */
    private void sendData() {
        NetBuild.service().selectStaff(getToken(), storeId, staffId).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                // Answers arrive on the main thread, so the toast shows and the screen closes.
                Toast.makeText(StoreActivity.this, "设置成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void fail(String message) {
                ToastUtil.shortToast(StoreActivity.this, "设置失败" + message);
            }
        });
    }


    /**
     * Bottom popup of map choices; each app button passes addLat, addLng and the displayed address
     * text and then dismisses, so before any store matched the destination is 0, 0.
     */
    private void showMap() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.popup_map, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        PopupShadow.popOutShadow(this, popupWindow);
        Button baidu = (Button) rootView.findViewById(R.id.baidu);
        Button gaode = (Button) rootView.findViewById(R.id.gaode);
        Button tengxun = (Button) rootView.findViewById(R.id.tengxun);
        ImageView close = (ImageView) rootView.findViewById(R.id.close);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.baidu:
                        goBaiduMap(addLat, addLng, storeAddress.getText().toString().trim());
                        popupWindow.dismiss();
                        break;
                    case R.id.gaode:
                        goGaodeMap(addLat, addLng, storeAddress.getText().toString().trim());
                        popupWindow.dismiss();
                        break;
                    case R.id.tengxun:
                        openTencent(addLat, addLng, storeAddress.getText().toString().trim());
                        popupWindow.dismiss();
                        break;
                    case R.id.close:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        baidu.setOnClickListener(listener);
        gaode.setOnClickListener(listener);
        tengxun.setOnClickListener(listener);
        close.setOnClickListener(listener);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void openTencent(double lat, double lng, String addr) {
        // Checks the package with checkMapAppsIsExist, then opens a route plan through the app's
        // own URI scheme, with addr as the destination name at lat, lng.
        if (checkMapAppsIsExist(this, "com.tencent.map")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from="
                    + "我的位置" + "&fromcoord=" + "0,0" + "&to=" + addr + "&tocoord=" + lat + "," + lng + "&policy=1&referer=myapp"));
            startActivity(intent);
        } else {
            Toast.makeText(this, "腾讯地图未安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断地图是否存在
     *
     * @param context     上下文
     * @param packageName 地图包名
     * @return 是否存在地图
     */
    public boolean checkMapAppsIsExist(Context context, String packageName) {
        // getPackageInfo throws when the package is not installed; the catch leaves packageInfo
        // null, which the check below turns into false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void goBaiduMap(double addressLatitude, double addressLongitude, String address) {
        // The intent URI carries the destination and the target package; Intent.getIntent parses
        // it and throws URISyntaxException on a malformed string, which is only logged, so nothing
        // opens.
        if (isInstallApk(this, "com.baidu.BaiduMap")) {
            Intent intent = null;
            try {
                intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + addressLatitude + "," + addressLongitude + "|name:" + address +        //终点
                        "&mode=driving&" +          //导航路线方式
                        "region=&" +
                        "src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("goError", e.getMessage());
            }
        } else {
            Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    private void goGaodeMap(double lat, double lng, String address) {
        // Same flow as goBaiduMap with a different package and URI scheme; a parse failure is
        // logged and no toast is shown.
        if (isInstallApk(this, "com.autonavi.minimap")) {
            Intent intent = null;
            try {
                intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "&poiname=" + address + "&lat=" + lat + "&lon=" + lng + "&dev=0");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("goError", e.getMessage());
            }
        } else {
            Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isInstallApk(Context context, String packageName) {
        // Scans the full installed-packages list for an exact name match; unlike
        // checkMapAppsIsExist it does not throw for a missing package and simply returns false
        // after the loop.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private void showStorePopup() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.popup_store_list, null);
        // Full-screen popup listing storeListBeans; tapping the shadow background closes it.
        final PopupWindow popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        PopupShadow.popOutShadow(this, popupWindow);
        RecyclerView storeRecycle = (RecyclerView) rootView.findViewById(R.id.storeRecycle);
        RelativeLayout shadowBG = (RelativeLayout) rootView.findViewById(R.id.shadowBG);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        storeRecycle.addItemDecoration(new GridDividerItemDecoration(this));
        StoreAdapter storeAdapter = new StoreAdapter(this, storeListBeans);
        storeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Choosing a store swaps storeId and reruns both requests, so the header,
                // coordinates and staff list all switch to that store while staffId is kept for
                // matching.
                storeId = storeListBeans.get(position).getId();
                getDefaultList();
                popupWindow.dismiss();
            }
        });
        shadowBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        storeRecycle.setAdapter(storeAdapter);
        storeRecycle.setLayoutManager(layoutManager);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the trimmed text of the storePhone row from the dial prompt.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL); //拨号：一个拨号界面，并显示传入的号码，用户按call拨出电话
        intent.setData(Uri.parse("tel:" + phone)); //需要拨打的号码
        startActivity(intent);
    }
}
