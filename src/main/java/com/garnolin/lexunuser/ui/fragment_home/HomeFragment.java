/*
 * Runs the shop home tab. It fills the banner, presale, new, recommended, brand and goods sections
 * from the server, and keeps a current store and serving staff member for the user. A location fix
 * from AMap starts getUserStaff, which either reuses the user's saved store and staff from the
 * server or falls back to the first store and its first staff member, with getStoreList feeding
 * getStaffList. The choice lives in storeId, staffId and the local fields, is mirrored into
 * SharedPreferences and is sent by sendSelectStaff; the staff panel changes only the in-memory
 * copy until submit, and its close button reloads the saved values. A floating badge shows the
 * current staff and store and folds itself back through a Handler message from a countdown thread.
 * On resume, or when the tab becomes visible, defaultSet refreshes the choice, logs into the chat
 * server when a token exists and restarts the banner loop.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.bean.VersionBean;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.push.DeviceTokenHelper;
import com.garnolin.lexunuser.ui.coupon.DrawCouponActivity;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeBean;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeBrandAdapter;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeGoodsAdapter;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeGoodsListBean;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeNewAdapter;
import com.garnolin.lexunuser.ui.fragment_home.home.HomePreAdapter;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeRecommendAdapter;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeStaffListBean;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeStoreListBean;
import com.garnolin.lexunuser.ui.fragment_home.home.StaffAdapter;
import com.garnolin.lexunuser.ui.fragment_home.home.StoreActivity;
import com.garnolin.lexunuser.ui.fragment_home.home.StoreAdapter;
import com.garnolin.lexunuser.ui.login.UserInfo;
import com.garnolin.lexunuser.ui.old_phone.OldMainActivity;
import com.garnolin.lexunuser.ui.order.GoodsDetailActivity;
import com.garnolin.lexunuser.ui.order.GoodsListActivity;
import com.garnolin.lexunuser.ui.pre.ProGoodsActivity;
import com.garnolin.lexunuser.ui.repair.RepairMainActivity;
import com.garnolin.lexunuser.util.ActivityUtil;
import com.garnolin.lexunuser.util.AddressEncodeUtil;
import com.garnolin.lexunuser.util.BannerAdapter;
import com.garnolin.lexunuser.util.GridDividerItemDecoration;
import com.garnolin.lexunuser.util.LeftItemDecoration;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles taps on the header labels, page links and shortcut images through onClick. It receives
 * AMap fixes through onLocationChanged, the step that starts store and staff selection.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {


    /**
     * List inside the staff panel; StaffAdapter draws the staff of storeId with a check on the
     * current pick.
     */
    @BindView(R.id.staffRecycle)
    RecyclerView staffRecycle;
    /**
     * Backing list for the banner. The banner click handler indexes it by page position, so
     * loadData clears and refills this same list before passing it to refreshData.
     */
    List<HomeBean.BannerListBean> bannerBeans;
    List<HomeBean.PresaleListBean> presaleListBeans;
    List<HomeBean.NewListBean> newListBeans;
    @BindView(R.id.recommend_banner)
    BannerViewPager banner;
    @BindView(R.id.homeOld)
    ImageView homeOld;
    @BindView(R.id.homeRepair)
    ImageView homeRepair;
    @BindView(R.id.indicator_view)
    IndicatorView indicatorView;
    @BindView(R.id.staffPopup)
    RelativeLayout staffPopup;
    @BindView(R.id.staffName)
    TextView staffName;
    @BindView(R.id.storeName)
    TextView storeName;
    @BindView(R.id.storeHead)
    TextView storeHead;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.preToDetail)
    TextView preToDetail;
    @BindView(R.id.preSaleRecycle)
    RecyclerView preSaleRecycle;
    @BindView(R.id.newRecycle)
    RecyclerView newRecycle;
    @BindView(R.id.RecommendRecycle)
    RecyclerView recommendRecycle;
    @BindView(R.id.newTag)
    LinearLayout newTag;
    @BindView(R.id.recommendTag)
    LinearLayout recommendTag;
    @BindView(R.id.brandRecycle)
    RecyclerView brandRecycle;
    @BindView(R.id.goodsRecycle)
    RecyclerView goodsRecycle;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.searchRela)
    RelativeLayout searchRela;
    @BindView(R.id.homeCoupon)
    ImageView homeCoupon;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    List<HomeBean.RecommendListBean> recommendListBeans;
    List<HomeBean.BrandListBean> brandListBeans;
    HomeBean homeBean;
    private String token;
    /**
     * Start coordinates for the store and user queries until onLocationChanged replaces them. Both
     * are non-zero, so getStoreList already runs with them before any fix arrives.
     */
    private Double lng = 115.705217;
    private Double lat = 37.739523;
    /**
     * In-memory copy of the chosen staff and store. It can differ from SharedPreferences while the
     * staff panel or store popup is in use, and sendSelectStaff saves it only after the server
     * accepts it.
     */
    private String localStaff, localStaffPhone, localStore, localAddress, localPhone, localStaffHead;
    /**
     * Instance cached by newInstance; onDestroy clears it only when it still points at the page
     * being destroyed.
     */
    private static HomeFragment homeFragment;
    private List<HomeStoreListBean> storeListBeans;
    private List<HomeStaffListBean> staffListBeans;
    private StaffAdapter staffAdapter;
    private HomePreAdapter preAdapter;
    private HomeNewAdapter newAdapter;
    private HomeRecommendAdapter recommendAdapter;
    private HomeBrandAdapter brandAdapter;
    private HomeGoodsAdapter goodsAdapter;
    private List<HomeGoodsListBean> goodsListBeans;
    /**
     * Created in startLocal and stopped after each successful fix; defaultSet starts it again for
     * logged-in users, and onDestroy stops and releases it.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Zero until a store is picked. It goes to homeGoodsList, staffList and selectStaff, so a
     * goods request made before any store is known sends 0.
     */
    private int storeId = 0;
    private int staffId = 0;
    /**
     * True only while the staff panel is shown. getStaffList reads it to decide whether a new
     * default staff is saved and sent at once, or only shown for the user to confirm.
     */
    private boolean staffVisible = false;

    /**
     * Returns the same instance on every call after the first, until that page is destroyed with
     * its activity; the next activity then gets a new one.
     */
    public static HomeFragment newInstance() {
        if (homeFragment == null) {

            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    //更新弹窗，判断是否为强制更新
    AlertDialog updateDialog;

    /**
     * Shows a dialog that back presses and outside taps cannot dismiss, with the installed and
     * latest version in its text. Confirm opens a fixed download address through ACTION_VIEW.
     * Cancel calls ActivityUtil.exit() when isMust is 1; otherwise it only closes the dialog, so
     * the user keeps this version.
     */
    private void showUpdateDialog(String latestVersion, String address, String content, int isMust) {
        updateDialog = new AlertDialog.Builder(requireContext())
                .setMessage(content)
                .setCancelable(false)
                .setMessage("您当前的版本是" + getVersion() + ",最新版本是" + latestVersion + ".点击确定更新.")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://admin.appvendor.example/androidApp/app_user.apk"));
                        startActivity(intent);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isMust == 1) {
                            ActivityUtil.exit();
                        } else {
                            updateDialog.cancel();
                        }
                    }
                }).show();
    }

    /**
     * 手机中是否存在应用宝软件
     */
    public boolean isMobile_spExist() {
        // Loads every installed package and compares each name, ignoring case, with one fixed
        // package name. An empty list gives false.
        List<PackageInfo> packages = requireActivity().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Asks the server for the newest published version. The dialog appears only when the
        // installed version compares lower.
        NetBuild.service().versionControl(2).enqueue(new BaseCallBack<VersionBean>() {
            @Override
            public void success(BaseRes<VersionBean> baseRes) {
                // With no result body there is nothing to compare, so no dialog.
                if (baseRes.result == null) {
                    return;
                }
                VersionBean versionBean = baseRes.result;
                // Compared part by part, numbers as numbers: "1.9.0" against "1.10.0" gives a
                // negative result, so the dialog shows. An equal or later local version shows
                // nothing.
                int result = compareVersion(getVersion(), versionBean.getVersion());
                if (result >= 0) {
                    return;
                }
                showUpdateDialog(versionBean.getVersion(), versionBean.getAddress(), versionBean.getContent(), versionBean.getStatus());

            }

            // A failed check is ignored, and the page works as if no update existed.
            @Override
            public void fail(String err) {

            }
        });
    }

    /**
     * Puts back the rest of the saved choice when the staff panel closes without submit, so the
     * float and a later submit do not carry the cancelled one.
     */
    private void restoreSavedChoice() {
        // storeId is not read here. Both callers load it from preferences themselves, with -1 as
        // the default, just before calling this.
        staffId = (Integer) SharedPreferenceUtil.getContent(requireContext(), "staffId", 0);
        localStaff = SharedPreferenceUtil.getContent(requireContext(), "staff", "").toString();
        localStaffHead = SharedPreferenceUtil.getContent(requireContext(), "staffHead", "").toString();
        localStaffPhone = SharedPreferenceUtil.getContent(requireContext(), "staffPhone", "").toString();
        localStore = SharedPreferenceUtil.getContent(requireContext(), "store", "").toString();
        localAddress = SharedPreferenceUtil.getContent(requireContext(), "storeAddress", "").toString();
        localPhone = SharedPreferenceUtil.getContent(requireContext(), "storePhone", "").toString();
    }

    /**
     * Compares dotted versions part by part: parts that are both digits as numbers, others as
     * text; a missing part counts as "0".
     */
    private static int compareVersion(String local, String latest) {
        // The dot is escaped because split takes a regex. Example: "2.1" against "2.1.0" pads the
        // short side with "0", so the third step compares 0 with 0 and the result is 0. A part
        // like "0-beta" is not all digits and is compared as text, so it sorts after "0". A digit
        // part too large for a long makes parseLong throw.
        String[] a = local.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            int diff = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Reads this app's installed versionName. Any failure yields a fixed message in place of a
     * version, and compareVersion then compares that message as text parts.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager packageManager = requireActivity().getPackageManager();
            // getPackageName()是当前应用的包名，0代表不附加额外的查询标志
            PackageInfo packInfo = packageManager.getPackageInfo(requireActivity().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "无法获取到版本号";
        }
        return versionName;
    }

    /**
     * Configures the banner before any data exists: auto play every 3000 ms with an 800 ms slide,
     * the shared indicator view and the fragment lifecycle. loadData later fills bannerBeans and
     * calls refreshData.
     */
    @SuppressLint("WrongConstant")
    private void setupViewPager() {
        BannerAdapter bannerAdapter = new BannerAdapter(requireActivity());
        banner.setAutoPlay(true)
                .setScrollDuration(800)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorSliderColor(Color.parseColor("#FF6A39"), Color.parseColor("#FF6A39"))
                .setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dp_5))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setIndicatorHeight(8)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setIndicatorSliderWidth(8, 25)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(0)
                .setInterval(3000)
                .setIndicatorView(indicatorView)
                .setAdapter(bannerAdapter).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        HomeBean.BannerListBean item = bannerBeans.get(position);

                    }
                }).create();

        bannerAdapter.setOnItemClick(new BannerAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only banners of type 1 lead anywhere. They open the goods detail for their goods
                // id with goodsType 1, and other types ignore the tap.
                if (bannerBeans.get(position).getType() == 1) {
                    Intent intent = new Intent(requireContext(), GoodsDetailActivity.class);
                    intent.putExtra("id", bannerBeans.get(position).getGoods_id());
                    intent.putExtra("goodsType", 1);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Binds the push device token to the logged-in account. The call is skipped without a token,
     * and both outcomes are ignored, so a failure is not retried here.
     */
    private void sendDevice(String deviceToken) {
        if (token.equals("")) {
            return;
        }
        NetBuild.service().bindDevice(token, 1, deviceToken).enqueue(new BaseCallBack<String>() {
            @Override
            public void fail(String err) {

            }

            @Override
            public void success(BaseRes<String> stringBaseRes) {
            }
        });
    }

    @Override
    public void initView() {
        // The header labels, page links and shortcut images all go to this class's onClick.
        homeOld.setOnClickListener(this);
        homeRepair.setOnClickListener(this);
        storeName.setOnClickListener(this);
        staffName.setOnClickListener(this);
        preToDetail.setOnClickListener(this);
        searchRela.setOnClickListener(this);
        homeCoupon.setOnClickListener(this);
        // Each list is created once and handed to its adapter and click handler. Later loads clear
        // and refill it, so every holder keeps seeing the same object.
        homeBean = new HomeBean();
        storeListBeans = new ArrayList<>();
        staffListBeans = new ArrayList<>();
        bannerBeans = new ArrayList<>();
        presaleListBeans = new ArrayList<>();
        newListBeans = new ArrayList<>();
        recommendListBeans = new ArrayList<>();
        brandListBeans = new ArrayList<>();
        goodsListBeans = new ArrayList<>();

        // Token as saved at this moment. sendDevice below depends on it, and later steps read it
        // again because login can happen after this page is built.
        token = SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();
        setupViewPager();
        // The location arrives later in onLocationChanged, which then runs getUserStaff. Until
        // then the default coordinates stay in place.
        startLocal();

        // Any scroll hides the staff panel. Unlike close, it does not reload the saved choice, so
        // a staff or store picked in the panel stays in memory without being saved.
        scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (staffVisible) {
                    staffPopup.setVisibility(View.GONE);
                    staffVisible = false;
                }
            }
        });

        // Presale items open the detail page with goodsType 2, while the other detail links on
        // this page use 1. They are laid out in two columns.
        preAdapter = new HomePreAdapter(presaleListBeans, requireActivity());
        preAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireContext(), GoodsDetailActivity.class);
                intent.putExtra("id", presaleListBeans.get(position).getId());
                intent.putExtra("goodsType", 2);
                startActivity(intent);
            }
        });
        RecyclerView.LayoutManager preSaleManager = new GridLayoutManager(requireContext(), 2);
        preSaleRecycle.setLayoutManager(preSaleManager);
        preSaleRecycle.setAdapter(preAdapter);

        //新品推荐
        newAdapter = new HomeNewAdapter();
        // loadData hands this adapter at most the first new item, so the position is always 0 and
        // maps to newListBeans.get(0).
        newAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireContext(), GoodsDetailActivity.class);
                intent.putExtra("id", newListBeans.get(position).getId());
                intent.putExtra("goodsType", 1);
                startActivity(intent);
            }
        });
        newRecycle.setAdapter(newAdapter);
        newRecycle.addItemDecoration(new LeftItemDecoration(5));
        newRecycle.setLayoutManager(new GridLayoutManager(requireContext(), 1));

        //热门推荐
        recommendAdapter = new HomeRecommendAdapter();
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireContext(), GoodsDetailActivity.class);
                intent.putExtra("id", recommendListBeans.get(position).getId());
                intent.putExtra("goodsType", 1);
                startActivity(intent);
            }
        });
        // Recommended items are shown in two columns. The adapter receives recommendListBeans
        // itself, so positions match that list.
        recommendRecycle.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recommendRecycle.addItemDecoration(new LeftItemDecoration(10));
        recommendRecycle.setAdapter(recommendAdapter);

        // Five brands per row. A tap opens GoodsListActivity with the brand id as text under cate
        // and type 1.
        brandAdapter = new HomeBrandAdapter(brandListBeans, requireActivity());
        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireContext(), GoodsListActivity.class);
                intent.putExtra("cate", "" + brandListBeans.get(position).getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        GridLayoutManager brandManager = new GridLayoutManager(requireContext(), 5);
        brandRecycle.setLayoutManager(brandManager);
        brandRecycle.setAdapter(brandAdapter);

        // Filled by getDefaultGoodsList for the current store and laid out in two columns.
        goodsAdapter = new HomeGoodsAdapter(goodsListBeans, requireActivity());
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireContext(), GoodsDetailActivity.class);
                intent.putExtra("id", goodsListBeans.get(position).getId());
                intent.putExtra("goodsType", 1);
                startActivity(intent);
            }
        });
        GridLayoutManager goodsManager = new GridLayoutManager(requireContext(), 2);
        goodsRecycle.setLayoutManager(goodsManager);
        goodsRecycle.setAdapter(goodsAdapter);

        // Sizes the staff panel to the screen less 20 raw pixels in each direction. On a 1080 by
        // 2340 screen it becomes 1060 by 2320.
        WindowManager wm = (WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) staffPopup.getLayoutParams();
        params.width = width - 20;
        params.height = height - 20;
        staffPopup.setLayoutParams(params);

        //店员列表
        staffAdapter = new StaffAdapter(requireActivity(), staffListBeans);
        // A pick only changes memory: every row is unchecked, the tapped one is checked and the
        // list is redrawn. Nothing is saved or sent until submit.
        staffAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                staffId = staffListBeans.get(position).getId();
                localStaff = staffListBeans.get(position).getName();
                localStaffHead = staffListBeans.get(position).getThumb();
                localStaffPhone = staffListBeans.get(position).getPhone();

                for (HomeStaffListBean bean : staffListBeans) {
                    bean.setCheck(false);
                }
                staffListBeans.get(position).setCheck(true);
                staffAdapter.setList(staffListBeans);
            }
        });
        LinearLayoutManager staffManager = new LinearLayoutManager(requireContext());
        staffManager.setOrientation(LinearLayoutManager.VERTICAL);
        staffRecycle.setAdapter(staffAdapter);
        staffRecycle.setLayoutManager(staffManager);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staffPopup.setVisibility(View.GONE);
                staffVisible = false;
                // Closing without submitting restores the header labels, storeId and the rest of
                // the choice from preferences. storeId becomes -1 when no store has been saved.
                String staff = SharedPreferenceUtil.getContent(requireContext(), "staff", "").toString();
                staffName.setText(staff + "为您服务");

                String store = SharedPreferenceUtil.getContent(requireContext(), "store", "").toString();
                storeName.setText(store);
                storeId = (Integer) SharedPreferenceUtil.getContent(requireContext(), "storeId", -1);
                restoreSavedChoice();
            }
        });

        // Opens the store chooser; a store picked there reloads the panel's staff list.
        storeHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStorePopup();
            }
        });

        // Sends the in-memory store and staff. The panel hides at once, but preferences and the
        // header labels change only if the server accepts the choice.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectStaff();
                staffPopup.setVisibility(View.GONE);
                staffVisible = false;
            }
        });

        // A click on the panel's own view does the same as close: it hides the panel and reloads
        // the saved choice.
        staffPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staffPopup.setVisibility(View.GONE);
                staffVisible = false;
                String staff = SharedPreferenceUtil.getContent(requireContext(), "staff", "").toString();
                staffName.setText(staff + "为您服务");

                String store = SharedPreferenceUtil.getContent(requireContext(), "store", "").toString();
                storeName.setText(store);
                storeId = (Integer) SharedPreferenceUtil.getContent(requireContext(), "storeId", -1);
                restoreSavedChoice();
            }
        });

        //发送deviceToken
        String device = DeviceTokenHelper.getDevice();
        if (device != null && !device.equals("")) {
            sendDevice(device);
        }
    }

    /**
     * Set each time the float layout is built, and used by the countdown thread to fold the float
     * back. onDestroy clears it, which stops later collapse messages.
     */
    Handler handler;
    /**
     * A one-element array, so the anonymous listeners can change it. It is true while the float
     * shows its expanded form.
     */
    final boolean[] isShow = {false};

    /**
     * Shows a floating badge with the staff photo, staff name and store name, and does nothing
     * while the page is not visible or is hidden. The first tap expands it and starts a countdown
     * that folds it back. A tap while it is expanded opens StoreActivity for the current store and
     * staff.
     */
    private void showFloat() {

        if (!isVisible() || isHidden()) {
            return;
        }

        EasyFloat.with(requireActivity())
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setLocation(0, 1000)
                .setLayout(R.layout.float_home, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        CircleImageView staffHead = view.findViewById(R.id.staffHead);
                        TextView store = view.findViewById(R.id.storeName);
                        TextView staff = view.findViewById(R.id.staffName);
                        RelativeLayout layout = view.findViewById(R.id.tag1);
                        TextView tag2 = view.findViewById(R.id.tag2);
                        // The photo address joins a fixed host with the staff thumb path, and the
                        // app icon shows while the photo loads.
                        Glide.with(requireActivity())
                                .load("http://oss.appvendor.example" + localStaffHead)
                                .placeholder(R.mipmap.icon)
                                .into(staffHead);
                        // Names are taken from memory when the layout is built, so they show the
                        // choice at that moment, saved or not.
                        store.setText(localStore);
                        staff.setText(localStaff);//店员服务
                        // Replaced on every build, so a countdown posts to the handler of the most
                        // recently built float. Its message restores the half background and hides
                        // tag2 and the store name.
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                isShow[0] = false;
                                layout.setBackground(requireActivity().getDrawable(R.drawable.shape_float_bg_half));
                                tag2.setVisibility(View.GONE);
                                store.setVisibility(View.GONE);
                            }
                        };

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When expanded, a tap goes to the store page and marks the float
                                // collapsed. The view keeps its expanded look until the countdown
                                // message arrives.
                                if (isShow[0]) {
                                    Intent intent = new Intent(requireContext(), StoreActivity.class);
                                    intent.putExtra("id", storeId);
                                    intent.putExtra("staffId", staffId);
                                    startActivity(intent);
                                    isShow[0] = false;
                                } else {
                                    isShow[0] = true;
                                    layout.setBackground(requireActivity().getDrawable(R.drawable.shape_float_bg));
                                    tag2.setVisibility(View.VISIBLE);
                                    store.setVisibility(View.VISIBLE);
                                    Thread startCount = new Thread(new startCountDown());
                                    startCount.start();
                                }
                            }
                        });
                    }
                })
                .show();
    }

    //单开线程倒计时，到时通知收起展开的悬浮框
    private class startCountDown implements Runnable {
        int time = 3;

        @Override
        public void run() {
            // Counts down from 3 with one-second sleeps. Message 1 goes out on the pass where time
            // is 0, about 3 seconds after start, and the thread exits one sleep later at -1. Every
            // expand starts its own thread. Once onDestroy has cleared the handler, none is sent.
            while (true) {
                if (time < 0) {
                    break;
                } else if (time == 0) {
                    Handler target = handler;
                    if (target != null) {
                        target.sendEmptyMessage(1);
                    }
                }
                time--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //启动定位
    private void startLocal() {
        // Creates a new client on each call; initView calls this once. The 1000 ms interval only
        // matters while fixes fail, because onLocationChanged stops the client after the first
        // good one.
        mlocationClient = new AMapLocationClient(requireContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    //获取当前用户关联的门店和服务店员
    private void getUserStaff() {
        // The token is read again because the user may have logged in or out since initView.
        token = SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();
        if (token == null || TextUtils.isEmpty(token)) {
            // When logged out, this takes the first store and staff already loaded by getStoreList
            // and getStaffList, if any, and saves them. Empty lists leave the earlier in-memory
            // values, and those are still saved.
            if (!storeListBeans.isEmpty()) {

                localAddress = storeListBeans.get(0).getAddress();
                localPhone = storeListBeans.get(0).getPhone();
                localStore = storeListBeans.get(0).getName();
                storeId = storeListBeans.get(0).getId();
            }
            if (!staffListBeans.isEmpty()) {
                localStaff = staffListBeans.get(0).getName();
                localStaffHead = staffListBeans.get(0).getThumb();
                localStaffPhone = staffListBeans.get(0).getPhone();
                staffId = staffListBeans.get(0).getId();
            }
            SharedPreferenceUtil.addContent(requireContext(), "staff", localStaff);
            SharedPreferenceUtil.addContent(requireContext(), "staffHead", localStaffHead);
            SharedPreferenceUtil.addContent(requireContext(), "staffPhone", localStaffPhone);
            SharedPreferenceUtil.addContent(requireContext(), "staffId", staffId);
            SharedPreferenceUtil.addContent(requireContext(), "storeId", storeId);
            SharedPreferenceUtil.addContent(requireContext(), "store", localStore);
            SharedPreferenceUtil.addContent(requireContext(), "storeAddress", localAddress);
            SharedPreferenceUtil.addContent(requireContext(), "storePhone", localPhone);
            staffName.setText(localStaff + "为您服务");
            storeName.setText(localStore);
            showFloat();
        } else {
            // When logged in, the server reports the user's saved store and staff for the current
            // coordinates.
            NetBuild.service().getUserInfo(token, lng, lat).enqueue(new BaseCallBack<UserInfo>() {
                @Override
                public void success(BaseRes<UserInfo> baseRes) {
                    UserInfo info = baseRes.result;
                    // A missing or zero id in either field counts as no saved choice. The store
                    // list is then loaded, and its first store and first staff become the default.
                    if (info.getStore_id() == null || info.getStaff_id() == null || info.getStore_id() == 0 || info.getStaff_id() == 0) {
                        //为空请求附近的门店
                        getStoreList();
                    } else {
                        // Both ids are kept. getChoseStoreList then looks up the names, and
                        // getChoseStaffList sends the pair again.
                        staffId = info.getStaff_id();
                        storeId = info.getStore_id();
                        getChoseStoreList(storeId, staffId);
                    }
                }

                @Override
                public void fail(String err) {


                }
            });
        }
        // Runs right away with whatever storeId holds now, before the calls above return;
        // getStoreList asks again once a store is set.
        getDefaultGoodsList();
    }

    /**
     * Loads goods for storeId, passing null for the four middle arguments and 20 as the last, and
     * replaces the goods section. Loading is hidden whether the call works or fails.
     */
    private void getDefaultGoodsList() {
        NetBuild.service().homeGoodsList(storeId, null, null, null, null, 20).enqueue(new BaseCallBack<List<HomeGoodsListBean>>() {
            @Override
            public void success(BaseRes<List<HomeGoodsListBean>> baseRes) {
                goodsListBeans.clear();
                goodsListBeans.addAll(baseRes.result);
                goodsAdapter.setListBeans(goodsListBeans);
                hideLoading();
            }

            @Override
            public void fail(String err) {
                hideLoading();
            }
        });
    }

    @Override
    public void loadData() {
        // Shows the loading indicator, then fills each section by clearing and refilling its list,
        // so the adapters keep the same objects. Success and failure both hide the indicator.
        showLoading("加载中");
        NetBuild.service().homeInfo().enqueue(new BaseCallBack<HomeBean>() {
            @Override
            public void success(BaseRes<HomeBean> baseRes) {
                homeBean = baseRes.result;
                bannerBeans.clear();
                bannerBeans.addAll(homeBean.getBannerList());
                banner.refreshData(bannerBeans);

                presaleListBeans.clear();
                presaleListBeans.addAll(homeBean.getPresaleList());
                preAdapter.setList(presaleListBeans);

                newListBeans.clear();
                newListBeans.addAll(homeBean.getNewList());
                List<HomeBean.NewListBean> list = new ArrayList<>();
                // Only the first new item is shown. With none, the section title is hidden and the
                // adapter gets an empty list.
                if (newListBeans.isEmpty()) {
                    newTag.setVisibility(View.GONE);
                } else {
                    newTag.setVisibility(View.VISIBLE);
                    list.add(newListBeans.get(0));
                }
                newAdapter.setNewInstance(list);


                recommendListBeans.clear();
                recommendListBeans.addAll(homeBean.getRecommendList());
                // The recommended title follows the same rule, but every recommended item is
                // shown.
                if (recommendListBeans.isEmpty()) {
                    recommendTag.setVisibility(View.GONE);
                } else {
                    recommendTag.setVisibility(View.VISIBLE);
                }
                recommendAdapter.setNewInstance(recommendListBeans);

                brandListBeans.clear();
                brandListBeans.addAll(homeBean.getBrandList());
                brandAdapter.setList(brandListBeans);

                hideLoading();
            }

            @Override
            public void fail(String err) {
                hideLoading();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null callback is ignored. An error only logs, and the client keeps running at its
        // interval, so a later fix can still succeed.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Stopped first, so one successful fix runs getUserStaff once; defaultSet restarts
                // the client for the next refresh.
                mlocationClient.stopLocation();//停止定位
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源
                // The coordinates are kept for the store and user queries that follow.
                lat = aMapLocation.getLatitude();//获取纬度
                lng = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间

                getUserStaff();

            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    //获取当前已选择的门店列表
    private void getChoseStoreList(int choseStoreId, int choseStaffId) {
        // Fetches the store list with the token and current coordinates so the saved store's name,
        // address and phone can be filled in.
        NetBuild.service().storeList(token, lat, lng).enqueue(new BaseCallBack<List<HomeStoreListBean>>() {
            @Override
            public void success(BaseRes<List<HomeStoreListBean>> baseRes) {
                // If several stores carry the chosen id, the last one supplies the name and
                // address. If none does, those fields keep their earlier values. The staff lookup
                // runs either way. The stores are kept for the panel's store chooser.
                storeListBeans.clear();
                storeListBeans.addAll(baseRes.result);
                for (HomeStoreListBean store : baseRes.result) {
                    if (store.getId() == choseStoreId) {
                        storeId = choseStoreId;
                        localAddress = store.getAddress();
                        localPhone = store.getPhone();
                        localStore = store.getName();
                    }
                }
                getChoseStaffList(choseStoreId, choseStaffId);
            }

            @Override
            public void fail(String err) {

            }
        });
    }

    //获取当前门店下已选定的服务店员
    private void getChoseStaffList(int choseStoreId, int choseStaffId) {
        // Fetches the staff of the saved store, checks the saved staff member and shows this list
        // in the panel.
        NetBuild.service().staffList(token, choseStoreId).enqueue(new BaseCallBack<List<HomeStaffListBean>>() {
            @Override
            public void success(BaseRes<List<HomeStaffListBean>> baseRes) {
                List<HomeStaffListBean> choseStaffList = baseRes.result;
                // If no staff matches, staffId still holds the id from the user info and the name
                // fields keep their earlier values; sendSelectStaff sends and saves them anyway.
                for (HomeStaffListBean staff : choseStaffList) {
                    if (staff.getId() == choseStaffId) {
                        staffId = choseStaffId;
                        localStaffPhone = staff.getPhone();
                        localStaff = staff.getName();
                        localStaffHead = staff.getThumb();
                        staff.setCheck(true);
                    }
                }
                staffAdapter.setList(choseStaffList);
                // Re-sends the saved pair. On success it rewrites preferences and the header
                // labels.
                sendSelectStaff();
            }

            @Override
            public void fail(String err) {

            }
        });
    }

    //获取门店列表,未登录或登录还未选择门店
    public void getStoreList() {
        // Skips the request when either coordinate is exactly 0. The defaults are non-zero, so
        // this only stops it after a fix that reports 0.
        if (lat == 0 || lng == 0) {
            return;
        }
        NetBuild.service().storeList(token, lat, lng).enqueue(new BaseCallBack<List<HomeStoreListBean>>() {
            @Override
            public void success(BaseRes<List<HomeStoreListBean>> baseRes) {
                storeListBeans.clear();
                storeListBeans.addAll(baseRes.result);
                LogUtils.e("3------->");
                // The first store in the result becomes the choice. An empty result keeps the
                // earlier store fields, and they are saved anyway.
                if (!storeListBeans.isEmpty()) {
                    storeId = storeListBeans.get(0).getId();
                    localStore = storeListBeans.get(0).getName();
                    localAddress = storeListBeans.get(0).getAddress();
                    localPhone = storeListBeans.get(0).getPhone();
                }
                SharedPreferenceUtil.addContent(requireContext(), "storeId", storeId);
                SharedPreferenceUtil.addContent(requireContext(), "store", localStore);
                SharedPreferenceUtil.addContent(requireContext(), "storeAddress", localAddress);
                SharedPreferenceUtil.addContent(requireContext(), "storePhone", localPhone);
                storeName.setText(localStore);
                // Staff and goods are reloaded for the store just chosen.
                getStaffList();
                getDefaultGoodsList();
            }

            @Override
            public void fail(String err) {
                LogUtils.e("4------->");
            }
        });
    }

    //获取店员服务列表
    public void getStaffList() {
        // Loads staff for the current storeId. A store picked in the popup updates storeId before
        // calling this.
        NetBuild.service().staffList(token, storeId).enqueue(new BaseCallBack<List<HomeStaffListBean>>() {
            @Override
            public void success(BaseRes<List<HomeStaffListBean>> baseRes) {
                staffListBeans.clear();
                staffListBeans.addAll(baseRes.result);
                // The first staff becomes the default and is checked. Outside the staff panel the
                // choice is saved and sent right away, so any earlier server-side pick for this
                // store is replaced; in the panel it waits for submit.
                if (!staffListBeans.isEmpty()) {
                    localStaff = staffListBeans.get(0).getName();
                    localStaffHead = staffListBeans.get(0).getThumb();
                    localStaffPhone = staffListBeans.get(0).getPhone();
                    staffId = staffListBeans.get(0).getId();
                    staffListBeans.get(0).setCheck(true);
                }
                if (staffVisible) {
                    staffAdapter.setList(staffListBeans);
                    return;
                }

                SharedPreferenceUtil.addContent(requireContext(), "staff", localStaff);
                SharedPreferenceUtil.addContent(requireContext(), "staffHead", localStaffHead);
                SharedPreferenceUtil.addContent(requireContext(), "staffPhone", localStaffPhone);
                SharedPreferenceUtil.addContent(requireContext(), "staffId", staffId);

                staffName.setText(localStaff + "为您服务");
                staffAdapter.setList(staffListBeans);

                sendSelectStaff();
                showFloat();
            }

            @Override
            public void fail(String err) {

            }
        });
    }

    /**
     * Shows storeListBeans, as last filled by getStoreList or getChoseStoreList, in a full-screen
     * popup placed with bottom gravity. Tapping the shadow area or a store closes it.
     */
    private void showStorePopup() {
        View viewPopup = LayoutInflater.from(requireContext()).inflate(R.layout.popup_store_list, null);
        PopupWindow storePopup = new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        storePopup.setFocusable(false);
        storePopup.setTouchable(true);
        storePopup.setOutsideTouchable(true);
        PopupShadow.popOutShadow(requireActivity(), storePopup);
        RecyclerView storeRecycle = viewPopup.findViewById(R.id.storeRecycle);
        RelativeLayout shadowLayout = viewPopup.findViewById(R.id.shadowBG);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        storeRecycle.addItemDecoration(new GridDividerItemDecoration(requireContext()));

        StoreAdapter storeAdapter = new StoreAdapter(requireActivity(), storeListBeans);
        storeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a store changes only memory and the header. The address joins the region
                // names from AddressEncodeUtil with the street address. Staff are reloaded for the
                // new store, and getStaffList checks the first one until submit.
                storeId = storeListBeans.get(position).getId();
                localStore = storeListBeans.get(position).getName();
                localPhone = storeListBeans.get(position).getPhone();
                localAddress = AddressEncodeUtil.getDetail(requireContext(), storeListBeans.get(position).getProvince_id(), storeListBeans.get(position).getCity_id(), storeListBeans.get(position).getArea_id()) + storeListBeans.get(position).getAddress();
                storeHead.setText(localStore);
                getStaffList();
                storePopup.dismiss();
            }
        });

        shadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storePopup.dismiss();
            }
        });
        storeRecycle.setAdapter(storeAdapter);
        storeRecycle.setLayoutManager(manager);

        storePopup.showAtLocation(viewPopup, Gravity.BOTTOM, 0, 0);

    }

    //发送选择的服务店员
    private void sendSelectStaff() {
        // The float is shown first with the in-memory values, before the server answers.
        showFloat();
        // A failure is ignored: preferences and labels keep the previous choice while memory holds
        // the new one.
        NetBuild.service().selectStaff(token, storeId, staffId).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> stringBaseRes) {
                SharedPreferenceUtil.addContent(requireContext(), "staff", localStaff);
                SharedPreferenceUtil.addContent(requireContext(), "staffHead", localStaffHead);
                SharedPreferenceUtil.addContent(requireContext(), "staffPhone", localStaffPhone);
                SharedPreferenceUtil.addContent(requireContext(), "staffId", staffId);
                SharedPreferenceUtil.addContent(requireContext(), "storeId", storeId);
                SharedPreferenceUtil.addContent(requireContext(), "store", localStore);
                SharedPreferenceUtil.addContent(requireContext(), "storeAddress", localAddress);
                SharedPreferenceUtil.addContent(requireContext(), "storePhone", localPhone);
                staffName.setText(localStaff + "为您服务");
                storeName.setText(localStore);
            }

            @Override
            public void fail(String err) {

            }
        });
    }

    /**
     * Handles tab switching. Leaving the tab dismisses the float and stops the banner, and
     * entering it runs defaultSet. banner can be null if this runs before the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            EasyFloat.dismiss();
            if (banner != null) {
                banner.stopLoop();
            }
        } else {
            if (isVisibleToUser) {
                //选项卡展示
                defaultSet();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when this tab is the one being shown, so a resumed but hidden tab stays
        // idle.
        if (getUserVisibleHint()) {
            defaultSet();
        }
    }

    /**
     * Does nothing until the page is resumed, and onResume calls it again then. With a token it
     * logs into chat, refreshes the choice from the server and restarts location, whose next fix
     * runs getUserStaff a second time. Without a token it loads the stores for the current
     * coordinates.
     */
    private void defaultSet() {
        if (isResumed()) {
            token = SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();
            if (!TextUtils.isEmpty(token)) {
                LogUtils.e("2------>");
                IMLogin();
                getUserStaff();
                //重新获取位置
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }
            } else {
                getStoreList();
                LogUtils.e("1------>");
            }
            if (banner != null) {
                banner.startLoop();
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the banner and removes the float before the base class pauses.
        if (banner != null) {
            banner.stopLoop();
        }
        EasyFloat.dismiss();
        super.onPause();
    }

    /**
     * Releases what this page started: the banner loop, the float, pending collapse messages, the
     * location client and the chat listener. Clearing handler also makes any countdown thread that
     * is still running skip its message.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.stopLoop();
        }
        EasyFloat.dismiss();
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        EMClient.getInstance().removeConnectionListener(connectionListener);
        // The static cache is cleared only when it holds this page, so newInstance then builds a
        // new one.
        if (homeFragment == this) {
            homeFragment = null;
        }
    }

    /**
     * Null until the first successful chat login, so both removal calls may run while it is still
     * null.
     */
    private EMConnectionListener connectionListener;

    /**
     * Logs into the chat server with credentials from preferences and skips when either is empty.
     * Failures only log.
     */
    private void IMLogin() {
        String imUserName = SharedPreferenceUtil.getContent(requireContext(), "im_username", "").toString();
        String imPwd = SharedPreferenceUtil.getContent(requireContext(), "im_pwd", "").toString();
        if (imUserName.equals("") || imPwd.equals("")) {
            return;
        }
        try {
            EMClient.getInstance().login(imUserName, imPwd, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Log.d("main", "登录聊天服务器成功！");

                    // Registered after each successful login in place of this page's earlier one,
                    // and removed when the page is destroyed. A disconnect logs out and calls
                    // IMLogin again.
                    EMClient.getInstance().removeConnectionListener(connectionListener);
                    connectionListener = new EMConnectionListener() {
                        @Override
                        public void onConnected() {
                            Log.d("main", "聊天服务器连接");
                        }

                        @Override
                        public void onDisconnected(int errorCode) {
                            Log.d("main", "聊天服务器断开");
                            EMClient.getInstance().logout(true);
                            IMLogin();
                        }
                    };
                    EMClient.getInstance().addConnectionListener(connectionListener);
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.d("main", "登录聊天服务器中！");

                }

                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登录聊天服务器失败！" + code + message);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the staff panel. Hiding it here does not reload the saved choice, unlike close.
     */
    private void showStaffPopup() {
        if (staffVisible) {
            staffPopup.setVisibility(View.GONE);
            staffVisible = false;
        } else {
            // Opening the panel reloads staff for storeId. getStaffList then checks the first
            // staff; nothing is saved or sent before submit.
            staffVisible = true;
            staffPopup.setVisibility(View.VISIBLE);
            getStaffList();
        }
        // Each toggle copies the header's store name into the panel's store label.
        storeHead.setText(storeName.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // storeName and staffName both toggle the staff panel, the other ids open their pages, and
        // other views do nothing.
        switch (v.getId()) {
            case R.id.storeName:
                showStaffPopup();
                break;
            case R.id.staffName:
                showStaffPopup();
                break;
            case R.id.preToDetail:
                startActivity(new Intent(requireContext(), ProGoodsActivity.class));
                break;
            case R.id.homeOld:
                startActivity(new Intent(requireContext(), OldMainActivity.class));
                break;
            case R.id.homeRepair:
                startActivity(new Intent(requireContext(), RepairMainActivity.class));
                break;
            case R.id.searchRela:
                startActivity(new Intent(requireContext(), GoodsListActivity.class));
                break;
            case R.id.homeCoupon:
                startActivity(new Intent(requireContext(), DrawCouponActivity.class));
                break;
        }
    }

    /**
     * Layout resource that holds the views bound by the BindView fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
