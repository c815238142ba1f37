/*
 * Hosts the app's five-page tab screen and, on each resume with a stored login token, settles
 * which store and staff member the user works with, reports that choice to the server and caches
 * it in shared preferences. The server's saved store and staff ids are reused when both are
 * non-zero; otherwise the first store near fixed coordinates and that store's first staff member
 * are picked. Each step is an asynchronous call whose success handler starts the next, and the
 * steps share state through the storeId, staffId and local* fields.
 */
package com.garnolin.lexunuser.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.fragment_home.ClassifyFragment;
import com.garnolin.lexunuser.ui.fragment_home.HomeFragment;
import com.garnolin.lexunuser.ui.fragment_home.MineFragment;
import com.garnolin.lexunuser.ui.fragment_home.MsgFragment;
import com.garnolin.lexunuser.ui.fragment_home.ShopCarFragment;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeStaffListBean;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeStoreListBean;
import com.garnolin.lexunuser.ui.login.StartActivity;
import com.garnolin.lexunuser.ui.login.UserInfo;
import com.garnolin.lexunuser.util.ActivityUtil;
import com.garnolin.lexunuser.util.NoScrollViewPager;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ViewPager1Delegate;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout)
    DslTabLayout tabLayout;

    private FragmentStatePagerAdapter mAdapter;
    private List<String> titleList;
    private List<BaseFragment> fragmentList;


    private RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    /**
     * Login token copied from shared preferences and sent with every request below, so it must be
     * read before getStoreList or getStaffList runs.
     */
    private String token;
    private List<HomeStoreListBean> storeListBeans;
    private List<HomeStaffListBean> staffListBeans;
    /**
     * Ids of the chosen store and staff member; 0 means none is chosen, matching the check on the
     * server's values in getUserStaff.
     */
    private int storeId = 0;
    private int staffId = 0;
    /**
     * Details of the chosen store and staff, filled by the list callbacks and written to shared
     * preferences under the keys store, storeAddress, storePhone, staff, staffHead and staffPhone.
     */
    private String localStore;
    private String localAddress;
    private String localPhone;

    private String localStaff;
    private String localStaffHead;
    private String localStaffPhone;
    private int position;


    /**
     * Fixed coordinates sent with both store-list requests; nothing in this class changes them.
     */
    private Double lng = 115.705217;
    private Double lat = 37.739523;


    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so a login finished in another activity takes effect when the user
        // comes back; with no token nothing is requested.
        token= SharedPreferenceUtil.getContent(this, "token", "").toString();
        if(token!=null&&!token.equals("")){
            // The default-path callbacks call clear() and addAll() on these lists, so they must
            // exist before getUserStaff starts the chain.
            storeListBeans = new ArrayList<>();
            staffListBeans = new ArrayList<>();
            getUserStaff();
        }
    }

    /**
     * Asks the server for the user's saved store and staff and picks one of two paths. The call is
     * enqueued, so this returns at once; fail does nothing, so a failed request ends the chain
     * with preferences unchanged.
     */
    private void getUserStaff() {

        token= SharedPreferenceUtil.getContent(this, "token", "").toString();
        NetBuild.service().getUserInfo(token,null,null).enqueue(new BaseCallBack<UserInfo>() {
            @Override
            public void success(BaseRes<UserInfo> res) {
                UserInfo userInfo = res.result;
                // The ids are boxed, so the null checks come first and && stops before comparing a
                // null with 0. Example: store 12 with staff 0 takes the else branch, so a half-set
                // choice is replaced by the default pick.
                if ((userInfo.getStore_id()!=null)&&(userInfo.getStaff_id()!=null)&&userInfo.getStore_id()!=0&&userInfo.getStaff_id()!=0){
                    staffId = userInfo.getStaff_id();
                    storeId = userInfo.getStore_id();

                    getChoseStoreList(storeId,staffId);
                }else {
                    getStoreList();
                }
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    /**
     * Default path: takes the first store returned for lat and lng, saves it, then continues with
     * getStaffList. Returns without a request if either coordinate is 0.
     */
    public void getStoreList() {

        if (lat == 0 || lng == 0)
            return;
        NetBuild.service().storeList(token, lat, lng).enqueue(new BaseCallBack<List<HomeStoreListBean>>() {


            @Override
            public void success(BaseRes<List<HomeStoreListBean>> res) {


                    storeListBeans.clear();
                    storeListBeans.addAll(res.result);
                // On an empty list storeId and the local store fields keep what they held before
                // (0 and null on a first run), and those values are still saved and used for the
                // staff request.
                if (!storeListBeans.isEmpty()) {
                    storeId = storeListBeans.get(0).getId();
                    localStore = storeListBeans.get(0).getName();
                    localAddress = storeListBeans.get(0).getAddress();
                    localPhone = storeListBeans.get(0).getPhone();



                }
                // On this path the store is saved before the server confirms the choice;
                // sendSelectStaff writes it again only if selectStaff succeeds.
                SharedPreferenceUtil.addContent(MainActivity.this, "storeId", storeId);
                SharedPreferenceUtil.addContent(MainActivity.this, "store", localStore);
                SharedPreferenceUtil.addContent(MainActivity.this, "storeAddress", localAddress);
                SharedPreferenceUtil.addContent(MainActivity.this, "storePhone", localPhone);
                    getStaffList();

            }

            @Override
            public void fail(String message) {

            }


        });


    }

    /**
     * Loads the staff of the current storeId, takes the first one, saves its details and sends the
     * pair to the server.
     */
    public void getStaffList() {

        NetBuild.service().staffList(token, storeId).enqueue(new BaseCallBack<List<HomeStaffListBean>>() {


            @Override
            public void success(BaseRes<List<HomeStaffListBean>> res) {
                staffListBeans.clear();
                staffListBeans.addAll(res.result);
                if (!staffListBeans.isEmpty()) {
                    localStaff = staffListBeans.get(0).getName();
                    localStaffHead = staffListBeans.get(0).getThumb();
                    localStaffPhone = staffListBeans.get(0).getPhone();
                    staffId = staffListBeans.get(0).getId();

                    staffListBeans.get(0).setCheck(true);

                }

                SharedPreferenceUtil.addContent(MainActivity.this, "staff", localStaff);
                SharedPreferenceUtil.addContent(MainActivity.this, "staffHead", localStaffHead);
                SharedPreferenceUtil.addContent(MainActivity.this, "staffPhone", localStaffPhone);
                SharedPreferenceUtil.addContent(MainActivity.this, "staffId", staffId);


                sendSelectStaff();


            }

            @Override
            public void fail(String message) {

            }
        });


    }

    /**
     * Sends the store and staff held in the fields to the server. Only on success are all eight
     * preference keys rewritten, so on the saved-choice path preferences change only after the
     * server accepts.
     */
    private void sendSelectStaff() {
        NetBuild.service().selectStaff(token, storeId, staffId).enqueue(new BaseCallBack<String>() {


            @Override
            public void success(BaseRes<String> res) {
                SharedPreferenceUtil.addContent(MainActivity.this, "staff", localStaff);
                SharedPreferenceUtil.addContent(MainActivity.this, "staffHead", localStaffHead);
                SharedPreferenceUtil.addContent(MainActivity.this, "staffPhone", localStaffPhone);
                SharedPreferenceUtil.addContent(MainActivity.this, "staffId", staffId);
                SharedPreferenceUtil.addContent(MainActivity.this, "storeId", storeId);
                SharedPreferenceUtil.addContent(MainActivity.this, "store", localStore);
                SharedPreferenceUtil.addContent(MainActivity.this, "storeAddress", localAddress);
                SharedPreferenceUtil.addContent(MainActivity.this, "storePhone", localPhone);


            }

            @Override
            public void fail(String message) {

            }
        });

    }

    /**
     * Saved-choice path: fetches stores for the same coordinates and copies the details of the one
     * whose id matches the saved storeId. If none matches, the fields keep their earlier values
     * and the chain still moves on to the staff step.
     */
    private void getChoseStoreList(int storeId, int staffId) {

        NetBuild.service().storeList(token, lat, lng).enqueue(new BaseCallBack<List<HomeStoreListBean>>() {


            @Override
            public void success(BaseRes<List<HomeStoreListBean>> res) {
                List<HomeStoreListBean> list = res.result;
                for (HomeStoreListBean h : list) {
                    if (h.getId() == storeId) {
                        // The parameters shadow the fields, so the field is written through
                        // MainActivity.this; a bare storeId here would be the parameter.
                        MainActivity.this.storeId = storeId;
                        localAddress = h.getAddress();
                        localPhone = h.getPhone();
                        localStore = h.getName();
                    }
                }


                getChoseStaffList(storeId, staffId);
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    /**
     * Same matching as getChoseStoreList for the staff of the given store; on a match the details
     * and staffId are filled, then sendSelectStaff runs either way.
     */
    private void getChoseStaffList(int storeId, int staffId) {
        NetBuild.service().staffList(token, storeId).enqueue(new BaseCallBack<List<HomeStaffListBean>>() {


            @Override
            public void success(BaseRes<List<HomeStaffListBean>> res) {
                List<HomeStaffListBean> list = res.result;
                for (HomeStaffListBean h : list) {

                    if (h.getId() == staffId) {
                        MainActivity.this.staffId = staffId;
                        localStaffPhone = h.getPhone();
                        localStaff = h.getName();
                        localStaffHead = h.getThumb();


                        h.setCheck(true);
                    }
                }
                sendSelectStaff();
            }

            @Override
            public void fail(String message) {

            }
        });

    }

    /**
     * Titles must exist before initTab, which sizes the pages from titleList. If any one of the
     * five permissions is missing, all five are requested; requestEach emits one result per
     * permission, and every branch of the handler is empty.
     */
    @Override
    protected void initView() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        titleList.add("首页");
        titleList.add("分类");
        titleList.add("购物车");
        titleList.add("消息");
        titleList.add("我的");
        initTab();

        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            rxPermissions
                    .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    });
        }
    }

    /**
     * Builds exactly one page per title in titleList. The page index must equal the tab index,
     * because the tab listener tests for index 3.
     */
    private void initTab() {
        for (int i = 0; i < titleList.size(); i++) {
            if (i == 0) {
                if (!fragmentList.contains(HomeFragment.newInstance())) {
                    fragmentList.add(HomeFragment.newInstance());

                }
            } else if (i == 1) {
                if (!fragmentList.contains(ClassifyFragment.newInstance())) {
                    fragmentList.add(ClassifyFragment.newInstance());
                }
            } else if (i == 2) {
                if (!fragmentList.contains(ShopCarFragment.newInstance())) {
                    fragmentList.add(ShopCarFragment.newInstance());
                }
            } else if (i == 3) {
                if (!fragmentList.contains(MsgFragment.newInstance())) {
                    fragmentList.add(MsgFragment.newInstance());
                }
            } else if (i == 4) {
                if (!fragmentList.contains(MineFragment.newInstance())) {
                    fragmentList.add(MineFragment.newInstance());
                }
            }
        }
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);

            }

            @Override
            public int getCount() {
                return fragmentList.size();

            }

            // Returning null hands back no saved fragment state, so pages are not restored from it
            // when the activity is recreated.
            @Override
            public Parcelable saveState() {
                return null;
            }
        };
        viewPager.setNoScroll(true);
        // A limit equal to the page count keeps every page loaded: with 5 pages and limit 5, all
        // four other pages stay around whichever tab is shown.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabLayout.configTabLayoutConfig(new Function1<DslTabLayoutConfig, Unit>() {
            @Override
            public Unit invoke(DslTabLayoutConfig dslTabLayoutConfig) {
                dslTabLayoutConfig.setOnSelectIndexChange(new Function3<Integer, List<Integer>, Boolean, Unit>() {
                    @Override
                    public Unit invoke(Integer fromIndex, List<Integer> selectIndexList, Boolean reselect) {
                        // Index 3 is the fourth page added in initTab. Without a token
                        // StartActivity is opened; nothing here undoes the tab selection.
                        if (selectIndexList.get(0) == 3) {
                            String token = (String) SharedPreferenceUtil.getContent(MainActivity.this, "token", "");
                            if (token.equals("")) {
                                Intent intent = new Intent(MainActivity.this, StartActivity.class);
                                startActivity(intent);

                            }
                        }
                        return null;
                    }
                });
                return null;
            }
        });
        viewPager.setAdapter(mAdapter);
        ViewPager1Delegate.Companion.install(viewPager, tabLayout);

    }

    /**
     * Static, so it is shared by every MainActivity instance.
     */
    private static boolean mBackKeyPressed = false;

    @Override
    public void onBackPressed() {
        // The first press shows the hint and arms the flag, and a Timer thread clears it 2000 ms
        // later. Example: presses at 0 s and 1.5 s exit the app; at 0 s and 2.5 s the second press
        // only shows the hint again.
        if (!mBackKeyPressed) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mBackKeyPressed = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 2000);
        } else {
            finish();
            ActivityUtil.exit();
        }
    }


}
