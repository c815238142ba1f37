/*
 * Runs the screen for one text conversation. On open it reads the conversation id, the peer's IM
 * user name, the peer's avatar and the title from the intent extras, and falls back to stored
 * values for the avatar and title. An id of -1 means no conversation is known, so it first asks
 * the server to create one through createIm. Sending goes through the EMClient chat manager, and
 * only when that send succeeds is the text posted to the server with imReplay; the conversation is
 * then reloaded from the server with getChatList. A message listener, added in getMsg and removed
 * in onDestroy, reloads the same server list whenever an IM message arrives.
 */
package com.garnolin.lexunuser.ui.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.msgRecycle)
    RecyclerView msgRecycle;
    /**
     * Rows on screen. The adapter holds this same instance, and getChatList refills it in place.
     */
    List<ChatBean> list;
    @BindView(R.id.input_text)
    EditText input_text;
    @BindView(R.id.send)
    Button send;
    /**
     * Server conversation id taken from the intent, -1 when the extra is absent. With -1, every
     * server call uses createImBean's msgList id instead.
     */
    private int id;
    /**
     * Avatar path of the other party. It is copied onto every loaded ChatBean so the adapter can
     * draw it on left-hand rows.
     */
    private String left;
    private String name = "";
    private String token;
    private EMMessageListener msgListener;
    private ChatAdapter chatAdapter;
    private List<EMMessage> emMessages;
    /**
     * Stays null until createIm succeeds. Paths with id -1 read it, and sendMsg treats null as
     * "session not created yet".
     */
    private CreateImBean createImBean;
    /**
     * IM recipient used only when id is not -1. Otherwise the recipient is createImBean's IM user
     * name.
     */
    private String imUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        list = new ArrayList<>();
        emMessages = new ArrayList<>();
        send.setOnClickListener(this);
        back.setOnClickListener(this);
        id = getIntent().getIntExtra("id", -1);
        imUserName = getIntent().getStringExtra("imUserName");
        left = getIntent().getStringExtra("left");
        // A missing or empty extra falls back to the stored "staffHead" value; the same rule is
        // applied to the title with "staff" below.
        if (left == null || TextUtils.isEmpty(left)) {
            left = SharedPreferenceUtil.getContent(this, "staffHead", "").toString();
        }
        name = getIntent().getStringExtra("name");
        if (name == null || TextUtils.isEmpty(name)) {
            name = SharedPreferenceUtil.getContent(this, "staff", "").toString();
        }
        // Sent as the first argument of every server call made by this screen.
        token = (String) SharedPreferenceUtil.getContent(this, "token", "");
        title.setText(name);
        chatAdapter = new ChatAdapter(list, this);
        msgRecycle.setAdapter(chatAdapter);
        // Scroll to the newest message when the list shrinks (e.g. keyboard shown)
        msgRecycle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    // The 100 ms delay lets the resize finish before scrolling to index
                    // list.size() - 1, the bottom row of a non-reversed vertical list.
                    msgRecycle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            msgRecycle.scrollToPosition(list.size() - 1);
                        }
                    }, 100);
                }
            }
        });
        msgRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Chooses the first load: create a session when no id came in, otherwise fetch the
        // existing conversation directly.
        if (id == -1) {
            createIm();
        } else {
            getChatList(id);
        }
        // The listener is added on both paths, so each message that arrives later triggers a
        // reload.
        getMsg();
    }

    /**
     * Requests page 1 with a page size of 999 for chatId. On success it replaces the rows, copies
     * the server type into localType (the adapter picks the row's side from it), stamps the peer
     * avatar, and scrolls to the last row. Failures are ignored, so the rows already shown stay.
     */
    private void getChatList(int chatId) {
        NetBuild.service().chatList(token, chatId, 1, 999).enqueue(new BaseCallBack<List<ChatBean>>() {
            @Override
            public void success(BaseRes<List<ChatBean>> res) {
                // Clearing and refilling keeps the list the adapter already holds; setList then
                // redraws it.
                list.clear();
                list.addAll(res.result);
                for (ChatBean bean : list) {
                    bean.setLocalType(bean.getType());
                    bean.setLeft(left);
                }
                chatAdapter.setList(list);
                msgRecycle.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

            @Override
            public void fail(String error) {

            }
        });
    }
    /**
     * Requires createImBean, so it is called only after createIm succeeds. Passing true creates
     * the local IM conversation for that user name when none exists, then appends all of its
     * stored messages to emMessages.
     */
    private void getHistory() {
        List<EMMessage> allMessages = EMClient.getInstance().chatManager().
                getConversation(createImBean.getIm_username(), EMConversation.EMConversationType.Chat, true).getAllMessages();
        emMessages.addAll(allMessages);
    }
    /**
     * Records a sent text on the server. The conversation id is createImBean's msgList id when id
     * is -1, and id otherwise. On success it reloads the rows from the server and clears the
     * input. It runs only from an IM send's success callback, so the server copy follows IM
     * delivery. On failure the text stays in the box.
     */
    private void msgReplay(String msgContent) {
        if (id == -1) {
            NetBuild.service().imReplay(token, createImBean.getMsgList().getIdX(), msgContent).enqueue(new BaseCallBack<String>() {
                @Override
                public void success(BaseRes<String> res) {
                    if (id == -1) {
                        getChatList(createImBean.getMsgList().getIdX());
                    } else {
                        getChatList(id);

                    }
                    input_text.setText("");
                }

                @Override
                public void fail(String error) {
                }
            });
        } else {
            NetBuild.service().imReplay(token, id, msgContent).enqueue(new BaseCallBack<String>() {
                @Override
                public void success(BaseRes<String> res) {
                    if (id == -1) {
                        getChatList(createImBean.getMsgList().getIdX());
                    } else {
                        getChatList(id);

                    }
                    input_text.setText("");
                }

                @Override
                public void fail(String error) {

                }
            });
        }
    }

    /**
     * Only onMessageReceived acts. It ignores the delivered messages and reloads the whole
     * conversation from the server. The other callbacks only log.
     */
    private void getMsg() {
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                Log.e("msgListener", "onMessageReceived");
                if (id == -1) {
                    // No session yet (createIm has not answered or failed): nothing to reload.
                    if (createImBean != null)
                        getChatList(createImBean.getMsgList().getIdX());
                } else {
                    getChatList(id);

                }

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                Log.e("msgListener", "onCmdMessageReceived");

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                Log.e("msgListener", "onMessageRead");

            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
                Log.e("msgListener", "onMessageDelivered");

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                Log.e("msgListener", "onMessageRecalled");

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                Log.e("msgListener", "onMessageChanged");

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * With id -1 and no session yet, a tap on send only starts createIm. The typed text is not
     * sent, and a later tap is needed once the session exists.
     */
    private void sendMsg(String msgContent) {
        if (id == -1) {
            if (createImBean == null ||createImBean.getIm_username()==null) {
                createIm();
            } else {
                EMMessage message = EMMessage.createTxtSendMessage(msgContent, createImBean.getIm_username());
                // The status callback is attached before sendMessage so it is in place when the
                // result arrives.
                message.setMessageStatusCallback(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        msgReplay(msgContent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        Log.e("=====>", error);
                        // On an IM error the text is not posted to the server and stays in the
                        // input box.
                        ToastUtil.shortToast(ChatActivity.this, error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.e("=====>", status);
                    }
                });
                EMClient.getInstance().chatManager().sendMessage(message);
            }
        } else {
            // With a known conversation, the recipient is the imUserName extra.
            EMMessage message = EMMessage.createTxtSendMessage(msgContent, imUserName);
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    msgReplay(msgContent);
                }

                @Override
                public void onError(int code, String error) {
                    Log.e("=====>", error);
                    ToastUtil.shortToast(ChatActivity.this, error);
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.e("=====>", status);
                }
            });
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances addMessageListener in getMsg. Without it the listener would keep the activity
        // reachable and keep reloading after it closes.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /**
     * Fetches a new session and stores it in createImBean, then loads the rows for its msgList id
     * and reads the local IM history for its user name. On failure createImBean stays null, so the
     * next send calls this again.
     */
    private void createIm() {
        NetBuild.service().createIm(token).enqueue(new BaseCallBack<CreateImBean>() {
            @Override
            public void success(BaseRes<CreateImBean> res) {
                createImBean = res.result;
                if (id == -1) {
                    getChatList(createImBean.getMsgList().getIdX());
                } else {
                    getChatList(id);

                }
                getHistory();
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Trimming makes whitespace-only input count as empty. That case shows a short
                // toast and sends nothing.
                String msgContent = input_text.getText().toString().trim();
                if (msgContent.equals("")) {
                    ToastUtil.shortToast(ChatActivity.this, "请输入聊天内容");
                    return;
                }
                sendMsg(msgContent);

                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
