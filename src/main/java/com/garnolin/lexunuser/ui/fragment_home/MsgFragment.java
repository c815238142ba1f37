/*
 * Shows the signed-in user's conversation list and a header card for the assigned staff member.
 * The list comes from the imList request, keyed by the token that onResume reads from preferences.
 * An empty token empties the list without a request, and an empty result swaps the list for the
 * empty view. Pull-to-refresh, each resume once the adapter exists, and every incoming chat
 * message all call getList again. About 1.5 s after a resume or a visible-hint change, a
 * background thread reads the stored staff data and posts to the handler, which sets the card's
 * name and avatar.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.msg.ChatActivity;
import com.garnolin.lexunuser.ui.msg.MessageAdapter;
import com.garnolin.lexunuser.ui.msg.MsgListBean;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MsgFragment extends BaseFragment implements SimpleImmersionOwner {
    /**
     * The only instance, created on first newInstance() call and kept in this static field; once
     * its host has destroyed it, the next call replaces it.
     */
    private static MsgFragment msgFragment;
    @BindView(R.id.messageRecycle)
    RecyclerView messageRecycle;
    @BindView(R.id.emptyImage)
    RelativeLayout emptyImage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.staffName)
    TextView staffName;
    @BindView(R.id.staffHead)
    CircleImageView staffHead;
    @BindView(R.id.staffInfo)
    RelativeLayout staffInfo;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    private List<MsgListBean> listBeans;
    private MessageAdapter messageAdapter;
    private String token;
    /**
     * Retry counter for getStaffInfo, shared by every run and reset to 0 when a run ends.
     */
    private int num=0;
    /**
     * The listener that getMsg registers with the chat manager; onDestroyView removes it by this
     * reference.
     */
    private EMMessageListener msgListener;
    /** Set when the host destroys this page, which a new host must not get again. */
    private boolean destroyed;

    /**
     * Bound to the looper of the thread that constructs the fragment, so views are set on that
     * looper's thread and not on the sleeping worker thread that calls getStaffInfo. The message's
     * what value is never read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The stored staff name is shown with the suffix 为您服务; with no stored name the text is
            // that suffix alone.
            staffName.setText(SharedPreferenceUtil.getContent(requireContext(), "staff", "").toString() + "为您服务");
            String imageKey = SharedPreferenceUtil.getContent(requireContext(), "staffHead", "").toString();
            // A key containing http is loaded as a full address; any other key, for example a path
            // such as /a.png, is appended to the fixed image host. The app logo shows until the
            // image loads.
            if (imageKey.contains("http")) {
                Glide.with(requireContext()).load(imageKey).placeholder(R.mipmap.lexun_logo).into(staffHead);
            } else {
                Glide.with(requireContext()).load("http://images.example" + imageKey).placeholder(R.mipmap.lexun_logo).into(staffHead);
            }

        }
    };

    /**
     * Every call returns the same fragment object until its host destroys it; a new host then gets
     * a new one.
     */
    public static MsgFragment newInstance() {
        if (msgFragment == null || msgFragment.destroyed) {
            msgFragment = new MsgFragment();
        }
        return msgFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Returns before any view work when the fragment is not attached, because requireActivity
        // and requireContext below would throw then.
        if (!isAdded()) {
            return;
        }

        back.setVisibility(View.GONE);
        title.setText("消息列表");

        // The adapter below gets this list; getList either refills it in place or replaces it, and
        // the item click reads whichever list this field holds at that moment.
        listBeans = new ArrayList<>();

        staffInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the tap calls getToken() and returns without opening the chat;
                // the token field itself is only set in onResume.
                if (token == null || token.equals("")) {
                    getToken();
                    return;
                }
                startActivity(new Intent(requireActivity(), ChatActivity.class));
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList();
            }
        });
        messageAdapter = new MessageAdapter(requireActivity(), listBeans);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same token rule as the staff card. Every chat extra comes from the row's last
                // message: its chat list id, and the staff member's IM username, name and thumb,
                // sent as left.
                if (token == null || token.equals("")) {
                    getToken();
                    return;
                }
                Intent intent = new Intent(requireContext(), ChatActivity.class);
                intent.putExtra("id", listBeans.get(position).getLastMag().getChat_list_id());
                intent.putExtra("imUserName", listBeans.get(position).getLastMag().getTo_staff().getIm_username());
                intent.putExtra("name", listBeans.get(position).getLastMag().getTo_staff().getName());
                intent.putExtra("left", listBeans.get(position).getLastMag().getTo_staff().getThumb());
                startActivity(intent);
            }
        });

        messageRecycle.setAdapter(messageAdapter);
        messageRecycle.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        // If token is still null or empty here, this call only empties the list; onResume loads
        // again once it has read the token and the adapter exists.
        getList();

        getMsg();
    }

    /**
     * A null or empty token skips the request and gives the adapter a new empty list, leaving the
     * empty view as it was. Otherwise the request is only enqueued here, and its callback applies
     * the result.
     */
    private void getList() {
        if (token == null || token.equals("")) {
            listBeans = new ArrayList<>();
            messageAdapter.setList(listBeans);
            return;
        }

        NetBuild.service().imList(token)
                .enqueue(new BaseCallBack<List<MsgListBean>>() {
                    @Override
                    public void success(BaseRes<List<MsgListBean>> res) {
                        // The views are unbound once the page's view is gone.
                        if (emptyImage == null) return;
                        // The list is refilled in place rather than replaced, and setList below
                        // then hands it to the adapter again.
                        listBeans.clear();
                        listBeans.addAll(res.result);
                        // An empty result shows the empty image and hides the refresh layout; any
                        // other result does the reverse.
                        if (listBeans == null || listBeans.isEmpty()) {
                            emptyImage.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            emptyImage.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        messageAdapter.setList(listBeans);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void fail(String error) {
                        // The layout may already be unbound when a failure arrives, so finishing
                        // the refresh is guarded.
                        if (refreshLayout != null) refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a resumed fragment with bound views starts the delayed staff load here; onResume
        // starts one on every resume anyway. The views are checked again after the 1.5 s sleep
        // because they may be unbound by then.
        if (isResumed() && staffName != null && staffHead != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (staffName != null && staffHead != null) {
                        getStaffInfo();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read again on every resume, with "" as the default when nothing is stored.
        token = SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();

        // messageAdapter is null until initView has run, and getList needs it.
        if (messageAdapter != null) {
            getList();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (staffName != null && staffHead != null) {
                    getStaffInfo();
                }
            }
        }).start();
    }

    /**
     * Each call adds a separate listener to the chat manager, removed with the view in
     * onDestroyView. Only onMessageReceived acts; the other callbacks just log.
     */
    private void getMsg() {
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> list) {
                //收到消息
                Log.e("msgListener", "onMessageReceived");
                // Any batch of received messages triggers a full reload through imList; the
                // message contents themselves are not used.
                getList();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                //收到透传消息
                Log.e("msgListener", "onCmdMessageReceived");
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {
                //收到已读回执
                Log.e("msgListener", "onMessageRead");
            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {
                //收到已送达回执
                Log.e("msgListener", "onMessageDelivered");
            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
                //消息被撤回
                Log.e("msgListener", "onMessageRecalled");
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {
                //消息状态变动
                Log.e("msgListener", "onMessageChanged");
            }

        };

        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }


    /**
     * Retries on the same thread, with no pause, while the stored staff name is empty, counting in
     * num. Example: with no name stored, calls raise num from 0 to 10; the eleventh call resets
     * num to 0 and sends message 4 anyway, so the handler still runs and shows only the suffix.
     */
    private void getStaffInfo() {
        String staff = SharedPreferenceUtil.getContent(requireContext(), "staff", "").toString();
        if (num < 10&&(staff == null || staff.equals(""))) {
            num++;
            getStaffInfo();
        } else {
            num=0;
            handler.sendEmptyMessage(4);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added by getMsg, so incoming messages no longer reload a page whose
        // view is gone.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /**
     * No bar setup is done here, even though immersionBarEnabled returns true.
     */
    @Override
    public void initImmersionBar() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
