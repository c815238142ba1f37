/*
 * Runs the account tab. On each resume it reads the stored login token from shared preferences and
 * switches the header between a logged-out prompt and the member view. It also signs in to the
 * chat server with stored credentials and sends network requests whose callbacks fill in the
 * latest order, the profile, the arrears entry and a device registration. One click handler sends
 * a logged-out user to the login screen and otherwise opens the matching screen. The token field
 * is the shared state: initView sets it, and the requests and all click branches except the level
 * link read it, so initView must run before getData or onClick.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.push.DeviceTokenHelper;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.after_sales.AfterSaleActivity;
import com.garnolin.lexunuser.ui.arrears.ArrearsDetailBean;
import com.garnolin.lexunuser.ui.arrears.ArrearsListActivity;
import com.garnolin.lexunuser.ui.coupon.CouponActivity;
import com.garnolin.lexunuser.ui.fragment_home.mine.MineOrderBean;
import com.garnolin.lexunuser.ui.login.StartActivity;
import com.garnolin.lexunuser.ui.login.UserInfo;
import com.garnolin.lexunuser.ui.main.SetActivity;
import com.garnolin.lexunuser.ui.old_phone.OldListActivity;
import com.garnolin.lexunuser.ui.order.MyOrderActivity;
import com.garnolin.lexunuser.ui.order.OrderInfoActivity;
import com.garnolin.lexunuser.ui.pre.PreListActivity;
import com.garnolin.lexunuser.ui.repair.RepairListActivity;
import com.garnolin.lexunuser.ui.tax.TaxActivity;
import com.garnolin.lexunuser.ui.web.WebActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every field annotated with BindView is filled by MineFragment_ViewBinding, which looks each
     * view up by its id and casts it to the field's type.
     */
    @BindView(R.id.mineArrears)
    RelativeLayout mineArrears;
    @BindView(R.id.mineTax)
    RelativeLayout mineTax;
    @BindView(R.id.mineAddress)
    RelativeLayout mineAddress;
    @BindView(R.id.mineCoupon)
    RelativeLayout mineCoupon;
    @BindView(R.id.mineOld)
    RelativeLayout mineOld;
    @BindView(R.id.mineRepair)
    RelativeLayout mineRepair;
    @BindView(R.id.minePre)
    RelativeLayout minePre;
    @BindView(R.id.mineOrderDetail)
    TextView mineOrderDetail;
    @BindView(R.id.mineOrderRemark)
    TextView mineOrderRemark;
    @BindView(R.id.mineOrderImage)
    ImageView mineOrderImage;
    @BindView(R.id.mineOrderStatus)
    TextView mineOrderStatus;
    @BindView(R.id.service)
    RadioButton service;
    @BindView(R.id.allOrder)
    TextView allOrder;
    @BindView(R.id.toAcount)
    Button toAcount;
    @BindView(R.id.mineSet)
    ImageView mineSet;
    @BindView(R.id.minePhone)
    TextView minePhone;
    @BindView(R.id.mineName)
    TextView mineName;
    @BindView(R.id.mineHead)
    CircleImageView mineHead;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mineOrderName)
    TextView mineOrderName;
    @BindView(R.id.toPay)
    RadioButton toPay;
    @BindView(R.id.toSend)
    RadioButton toSend;
    @BindView(R.id.toGet)
    RadioButton toGet;
    @BindView(R.id.mineOrder)
    LinearLayout mineOrder;
    @BindView(R.id.mineLevel)
    TextView mineLevel;

    /**
     * One instance is shared for as long as its main screen lives, so its views and fields keep
     * their values across visits to the tab.
     */
    private static MineFragment mineFragment;
    /**
     * Latest order summary from getData. It stays null until the first successful response, and
     * the order-detail click checks for that.
     */
    private MineOrderBean mineOrderBean;

    /**
     * Empty string when logged out. Every gated click branch and sendDevice compare against "" to
     * decide what to do.
     */
    private String token;
    /** Set when the host destroys this page, which a new host must not get again. */
    private boolean destroyed;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public MineFragment() {
    }

    /**
     * Returns the same object after the first call until its host destroys it; a new host then
     * gets a new one. It is created lazily, with no synchronisation.
     */
    public static MineFragment newInstance() {
        // Example: the first call creates A and later calls return A. Once A.onDestroy sets
        // destroyed, the next call creates B and stores it in place of A.
        if (mineFragment == null || mineFragment.destroyed)
            mineFragment = new MineFragment();
        return mineFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read only by newInstance, so a destroyed fragment is not handed out again.
        destroyed = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both steps run on every resume, so a token saved or cleared while another screen was on
        // top, such as the login screen opened by onClick, is picked up on return. With a token
        // stored, initView also calls getData itself before this line runs.
        initView();
        getData();
    }

    @Override
    public void initView() {
        back.setVisibility(View.GONE);
        title.setText("我的");
        // The default is an empty string, so a missing key yields "" rather than null, and
        // toString turns the stored object into the token text.
        token = SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();
        // Chat sign-in is tried only with a token, and IMLogin also returns early if either chat
        // credential is missing.
        if (token != null && !token.isEmpty()) {
            IMLogin();
        }
        // Logged out: the header shows a login prompt and the placeholder avatar, and the order
        // card and level badge are hidden. The prompt works because the mineName click opens the
        // login screen only while the token is empty.
        if (token.equals("")) {
            mineName.setText("点击登录");
            mineOrder.setVisibility(View.GONE);
            minePhone.setText("");
            mineHead.setImageResource(R.mipmap.icon);
            mineLevel.setVisibility(View.GONE);
        } else {
            // Logged in: the card and level are shown at once. getData's callbacks later fill them
            // in, or hide the card again when no order comes back.
            getData();
            mineOrder.setVisibility(View.VISIBLE);
            mineLevel.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every resume. setOnClickListener replaces the previous listener, so
        // repeating it does not stack handlers.
        mineCoupon.setOnClickListener(this);
        mineAddress.setOnClickListener(this);
        mineTax.setOnClickListener(this);
        mineOld.setOnClickListener(this);
        mineRepair.setOnClickListener(this);
        minePre.setOnClickListener(this);
        mineName.setOnClickListener(this);
        mineOrderDetail.setOnClickListener(this);
        service.setOnClickListener(this);
        allOrder.setOnClickListener(this);
        toPay.setOnClickListener(this);
        toSend.setOnClickListener(this);
        toGet.setOnClickListener(this);
        mineSet.setOnClickListener(this);
        mineArrears.setOnClickListener(this);
        mineLevel.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Signs in to the chat SDK with credentials kept in shared preferences; login is asynchronous,
     * and its outcome arrives in the callback below.
     */
    private void IMLogin() {
        String username = SharedPreferenceUtil.getContent(requireContext(), "im_username", "").toString();
        String password = SharedPreferenceUtil.getContent(requireContext(), "im_pwd", "").toString();
        // Both values must be non-empty, or no login is attempted.
        if (username.equals("") || password.equals("")) return;
        try {
            EMClient.getInstance().login(username, password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // After success, stored conversations are loaded and a connection listener is
                    // added, one listener per successful login.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Log.d("main", "登录聊天服务器成功！");
                    EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
                        @Override
                        public void onConnected() {
                            Log.d("main", "聊天服务器连接");
                        }

                        @Override
                        public void onDisconnected(int error) {
                            Log.d("main", "聊天服务器断开");
                            // log out and sign in to the chat server again; that login adds a
                            // new listener, so this one goes
                            EMClient.getInstance().removeConnectionListener(this);
                            // Logout runs before the new login so the old session is closed first.
                            // IMLogin re-reads the credentials, so if they were cleared in the
                            // meantime it returns and no further attempt follows. Any exception
                            // here is swallowed, leaving the user signed out of chat.
                            try {
                                EMClient.getInstance().logout(true);
                                IMLogin();
                            } catch (Exception e) {
                            }
                        }
                    });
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
     * Sends independent requests whose callbacks may arrive in any order, each updating only its
     * own views. showLoading is called once and hideLoading by both the order and profile
     * callbacks, so the indicator closes as soon as the first of them runs it.
     */
    private void getData() {
        showLoading("加载中");
        NetBuild.service().mineOrder(token).enqueue(new BaseCallBack<MineOrderBean>() {
            @Override
            public void success(BaseRes<MineOrderBean> res) {
                // Kept so the order-detail click can pass the order's id on later.
                mineOrderBean = res.result;
                // A null model means there is no order to show, so the card is hidden and the rest
                // of this callback is skipped.
                if (mineOrderBean.getModel() == null) {
                    mineOrder.setVisibility(View.GONE);
                    return;
                }
                mineOrder.setVisibility(View.VISIBLE);
                // The thumb is treated as a path on the image host; for example, "/g/1.jpg" is
                // loaded from the host string followed by "/g/1.jpg".
                Glide.with(requireActivity())
                        .load("http://images.shop.example" + mineOrderBean.getModel().getShowThumb())
                        .placeholder(R.mipmap.icon)
                        .into(mineOrderImage);
                mineOrderName.setText(mineOrderBean.getModel().getShowKeyWord());
                // Only the first item's name is shown, with underscores removed, so "blue_128G"
                // becomes "blue128G". When the list is null or empty, the remark keeps whatever
                // text it had.
                if (mineOrderBean.getModel().getOrder_goods() != null && !mineOrderBean.getModel().getOrder_goods().isEmpty())
                    mineOrderRemark.setText(mineOrderBean.getModel().getOrder_goods().get(0).getItem_name().replace("_", ""));
                hideLoading();
            }

            @Override
            public void fail(String msg) {
                mineOrder.setVisibility(View.GONE);
                hideLoading();
            }
        });
        NetBuild.service().getUserInfo(token, null, null).enqueue(new BaseCallBack<UserInfo>() {
            @Override
            public void success(BaseRes<UserInfo> res) {
                UserInfo userInfo = res.result;
                mineName.setText(userInfo.getName());
                minePhone.setText(userInfo.getPhone());
                mineLevel.setText(userInfo.getLevel().getName() + "会员");
                // A thumb containing "http" is loaded as a full URL. Any other value, such as
                // "/u/5.png", is appended to the image host as with the order image.
                if (userInfo.getThumb() != null && userInfo.getThumb().contains("http"))
                    Glide.with(requireActivity())
                            .load(userInfo.getThumb())
                            .placeholder(R.mipmap.icon)
                            .into(mineHead);
                else
                    Glide.with(requireActivity())
                            .load("http://images.shop.example" + userInfo.getThumb())
                            .placeholder(R.mipmap.icon)
                            .into(mineHead);
                hideLoading();
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });
        // the arrears entry is shown only if either arrears list has entries
        NetBuild.service().arrearsList(token, 1, 10, 0).enqueue(new BaseCallBack<List<ArrearsDetailBean>>() {
            @Override
            public void success(BaseRes<List<ArrearsDetailBean>> firstRes) {
                // The second list is requested only after the first succeeds, so both results are
                // in hand when visibility is decided. The two calls differ only in their last
                // argument, 0 and then 1.
                NetBuild.service().arrearsList(token, 1, 10, 1).enqueue(new BaseCallBack<List<ArrearsDetailBean>>() {
                    @Override
                    public void success(BaseRes<List<ArrearsDetailBean>> res) {
                        // If either request fails, no branch runs and the entry's visibility stays
                        // as it was.
                        if (firstRes.result.isEmpty() && res.result.isEmpty()) {
                            mineArrears.setVisibility(View.GONE);
                        } else {
                            mineArrears.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            }

            @Override
            public void fail(String msg) {

            }
        });
        // The push device token is sent on every data load when one is available. sendDevice
        // additionally skips the call when no login token is stored.
        String device = DeviceTokenHelper.getDevice();
        if (device != null && !device.equals(""))
            sendDevice(device);
    }

    private void sendDevice(String device) {
        if (token.equals(""))
            return;
        // The response is ignored on both success and failure.
        NetBuild.service().bindDevice(token, 1, device).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One login intent is built up front and reused by every branch that needs a logged-in
        // user.
        Intent intent = new Intent(requireContext(), StartActivity.class);
        intent.putExtra("type", 0);
        switch (v.getId()) {
            case R.id.mineAddress:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), AddressActivity.class));
                break;
            case R.id.mineName:
                // The name opens the login screen only when logged out; for a logged-in user the
                // click does nothing.
                if (token.equals("")) startActivity(intent);
                break;
            case R.id.mineCoupon:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), CouponActivity.class));
                break;
            case R.id.mineOld:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), OldListActivity.class));
                break;
            case R.id.mineTax:
                if (token.equals(""))
                    startActivity(intent);
                else {
                    Intent tax = new Intent(requireContext(), TaxActivity.class);
                    tax.putExtra("type", 1);
                    startActivity(tax);
                }
                break;
            case R.id.service:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), AfterSaleActivity.class));
                break;
            case R.id.mineOrderDetail:
                if (token.equals(""))
                    startActivity(intent);
                else if (mineOrderBean != null && mineOrderBean.getModel() != null) {
                    Intent detail = new Intent(requireContext(), OrderInfoActivity.class);
                    // Until getData has stored a bean with a non-null model, the click does
                    // nothing.
                    detail.putExtra("id", mineOrderBean.getModel().getId());
                    startActivity(detail);
                }
                break;
            // MyOrderActivity gets a position extra of 0 for toSend, 2 for toGet and 1 for toPay,
            // while allOrder passes none.
            case R.id.toSend:
                if (token.equals(""))
                    startActivity(intent);
                else {
                    Intent allSend = new Intent(requireContext(), MyOrderActivity.class);
                    allSend.putExtra("position", 0);
                    startActivity(allSend);
                }
                break;
            case R.id.toGet:
                if (token.equals(""))
                    startActivity(intent);
                else {
                    Intent allGet = new Intent(requireContext(), MyOrderActivity.class);
                    allGet.putExtra("position", 2);
                    startActivity(allGet);
                }
                break;
            case R.id.toPay:
                if (token.equals(""))
                    startActivity(intent);
                else {
                    Intent allPay = new Intent(requireContext(), MyOrderActivity.class);
                    allPay.putExtra("position", 1);
                    startActivity(allPay);
                }
                break;
            case R.id.allOrder:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), MyOrderActivity.class));
                break;
            case R.id.mineSet:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), SetActivity.class));
                break;
            case R.id.mineRepair:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), RepairListActivity.class));
                break;
            case R.id.minePre:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), PreListActivity.class));
                break;
            case R.id.mineArrears:
                if (token.equals(""))
                    startActivity(intent);
                else
                    startActivity(new Intent(requireContext(), ArrearsListActivity.class));
                break;
            case R.id.mineLevel:
                // The level link is the one branch not gated on the token. It opens a web page
                // with a fixed URL and title.
                Intent level = new Intent(requireActivity(), WebActivity.class);
                level.putExtra("url", "https://admin.shop.example/pages/7");
                level.putExtra("title", "会员权益");
                startActivity(level);
                break;
        }
    }
}
