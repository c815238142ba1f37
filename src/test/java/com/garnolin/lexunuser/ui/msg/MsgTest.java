/*
 * Exercises the messages tab (MsgFragment in a plain FragmentActivity, as MainActivity hosts it)
 * and ChatActivity against the backend and the chat client. Before each test, signIn logs in user
 * one, signs the chat client in with the initIm account, and stores the staff name and head. After
 * each test, signOut waits for pending calls, destroys any open host with dropStaffLine, and logs
 * the chat client out. The host field links openMessagesTab to signOut. An incoming message is
 * made in two steps: MsgRoutes.staffReplies records it in the backend, and
 * EMChatManager.deliverText raises the client's message event.
 */
package com.garnolin.lexunuser.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.fragment_home.MsgFragment;
import com.garnolin.lexunuser.ui.login.CreateImUser;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.MsgRoutes;
import backend.StubBackend;

/**
 * The messages tab and the chat with the assigned staff, each job from its start as the user runs
 * it. The tab is hosted as MainActivity hosts it.
 */
public class MsgTest extends AppTestCase {
    /**
     * Set by openMessagesTab and destroyed in signOut. It stays null when a test opens no tab, and
     * a test that destroys the host itself resets it.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void signIn() throws Exception {
        login("13800000001");
        chatLogin();
        // The home tab stores the assigned staff.
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.addContent(app, "staff", "李娜");
        SharedPreferenceUtil.addContent(app, "staffHead", "/staff/1.png");
    }

    @After
    public void signOut() throws Exception {
        // Pending requests are allowed to finish before the views they answer are destroyed. The
        // chat logout comes last, so every test starts its chat session anew.
        awaitCalls();
        if (host != null) {
            MsgFragment page = MsgFragment.newInstance();
            host.destroy();
            dropStaffLine(page);
        }
        EMClient.getInstance().logout(true);
    }

    /** As the login screen stores the chat account from initIm and the home tab signs in with it. */
    private void chatLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is the token that login stored. The initIm answer gives the chat account that the
        // home tab would sign in with.
        String token = SharedPreferenceUtil.getContent(app, "token", "").toString();
        CreateImUser im = NetBuild.service().initIm(token).execute().body().result;
        SharedPreferenceUtil.addContent(app, "im_username", im.getIm_username());
        SharedPreferenceUtil.addContent(app, "im_pwd", im.getIm_pwd());
        // The latch counts down only in onSuccess, and onError does nothing. A failed chat login
        // therefore shows as the five-second await returning false and assertTrue failing.
        CountDownLatch done = new CountDownLatch(1);
        EMClient.getInstance().login(im.getIm_username(), im.getIm_pwd(), new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private RecyclerView openMessagesTab(int rows) {
        // Each call builds a new host and overwrites the field, so a previous host must already be
        // destroyed. commitNow adds the fragment at once, so its views exist for findViewById.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MsgFragment.newInstance()).commitNow();
        RecyclerView list = host.get().findViewById(R.id.messageRecycle);
        await(() -> rows(list) == rows);
        return list;
    }

    private ChatActivity openChat(Intent intent, int rows) {
        // ChatActivity picks the conversation from the intent's extras. An intent with no extras
        // opens the chat with the stored staff.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        await(() -> rows(chat.findViewById(R.id.msgRecycle)) == rows);
        return chat;
    }

    private static String text(View row, int id) {
        return ((TextView) child(row, id)).getText().toString();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_text)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    @Test
    public void seesConversationsWithTheStaffBannerAndAnIncomingMessageRefreshesThem() {
        // One conversation is expected: the staff member's row with one unread message. The banner
        // reads the staff name stored in signIn.
        RecyclerView list = openMessagesTab(1);
        assertEquals("消息列表", ((TextView) host.get().findViewById(R.id.title)).getText().toString());
        View row = row(list, 0);
        assertEquals("王强", text(row, R.id.messageName));
        assertEquals("有现货，欢迎到店看看", text(row, R.id.messageContent));
        assertEquals("2024-05-01 10:02:00", text(row, R.id.messageDate));
        assertEquals("1", text(row, R.id.messageCount));
        assertEquals(View.VISIBLE, child(row, R.id.messageCount).getVisibility());
        TextView banner = host.get().findViewById(R.id.staffName);
        await(() -> "李娜为您服务".equals(banner.getText().toString()));

        // Both steps are needed. The backend must hold the reply for the reloaded list to show it,
        // and deliverText fires the event that makes the tab reload. The unread count goes from 1
        // to 2.
        MsgRoutes.staffReplies(backend, 1, "今天到店有礼品");
        EMChatManager.deliverText("staff2", "member1", "今天到店有礼品");
        await(() -> "今天到店有礼品".equals(text(row(list, 0), R.id.messageContent)));
        assertEquals("2", text(row(list, 0), R.id.messageCount));
    }

    @Test
    public void startsAChatWithMyStaffAndSendsAText() {
        RecyclerView list = openMessagesTab(1);
        // The staff banner starts ChatActivity with no extras, so the chat's title comes from the
        // stored staff name.
        host.get().findViewById(R.id.staffInfo).performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getExtras());
        ChatActivity chat = openChat(next, 0);
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // createIm has answered once the screen has opened the chat history with the staff.
        await(() -> EMClient.getInstance().chatManager().getConversation("staff1", EMConversation.EMConversationType.Chat, false) != null);

        // The padded text arrives trimmed, as a right-side row, and the input is cleared
        // afterwards.
        send(chat, "  有优惠吗  ");
        RecyclerView messages = chat.findViewById(R.id.msgRecycle);
        await(() -> rows(messages) == 1);
        View mine = row(messages, 0);
        assertEquals("有优惠吗", text(mine, R.id.right_msg));
        assertEquals(View.VISIBLE, child(mine, R.id.right_layout).getVisibility());
        assertEquals(View.GONE, child(mine, R.id.left_layout).getVisibility());
        assertEquals("", ((EditText) chat.findViewById(R.id.input_text)).getText().toString());

        // Pausing and resuming the host makes the tab reload its list. The new conversation with
        // the assigned staff sorts first and shows no unread badge, since the user wrote the last
        // message.
        host.pause().resume();
        await(() -> rows(list) == 2);
        View row = row(list, 0);
        assertEquals("李娜", text(row, R.id.messageName));
        assertEquals("有优惠吗", text(row, R.id.messageContent));
        assertEquals(View.GONE, child(row, R.id.messageCount).getVisibility());
    }

    @Test
    public void continuesAConversationFromItsRowAndReceivesAStaffMessage() {
        RecyclerView list = openMessagesTab(1);
        // A row passes the conversation id and the staff's chat user name. The chat then loads the
        // two stored messages, the user's on the right and the staff's on the left.
        row(list, 0).performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("id", -1));
        assertEquals("staff2", next.getStringExtra("imUserName"));
        ChatActivity chat = openChat(next, 2);
        assertEquals("王强", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.msgRecycle);
        assertEquals("请问这款手机有现货吗？", text(row(messages, 0), R.id.right_msg));
        assertEquals("有现货，欢迎到店看看", text(row(messages, 1), R.id.left_msg));
        assertEquals(View.VISIBLE, child(row(messages, 1), R.id.left_layout).getVisibility());

        // The staff reply appends a third row; the user's answer appends a fourth on the right.
        MsgRoutes.staffReplies(backend, 1, "今天到店有礼品");
        EMChatManager.deliverText("staff2", "member1", "今天到店有礼品");
        await(() -> rows(messages) == 3);
        assertEquals("今天到店有礼品", text(row(messages, 2), R.id.left_msg));

        send(chat, "好的，下午过去");
        await(() -> rows(messages) == 4);
        assertEquals("好的，下午过去", text(row(messages, 3), R.id.right_msg));
    }

    @Test
    public void aBlankTextOrASendWithoutChatSignInIsNotStored() {
        // These are the same extras a conversation row passes. Blank text is refused with a
        // prompt. After the chat logout the send fails with the client's own error, the input
        // keeps its text and the history is unchanged. Reopening the chat still shows two rows, so
        // nothing was stored.
        Intent fromRow = new Intent().putExtra("id", 1).putExtra("imUserName", "staff2");
        ChatActivity chat = openChat(fromRow, 2);
        send(chat, "   ");
        awaitToast("请输入聊天内容");
        EMClient.getInstance().logout(true);
        send(chat, "在吗");
        awaitToast("User is not logged in");
        assertEquals("在吗", ((EditText) chat.findViewById(R.id.input_text)).getText().toString());
        assertEquals("有现货，欢迎到店看看", text(row(chat.findViewById(R.id.msgRecycle), 1), R.id.left_msg));
        openChat(fromRow, 2);
    }

    @Test
    public void aNewUserHasNoConversationsAndALoggedOutUserSeesNone() throws Exception {
        // A member with no chats gets the empty image, and the refresh layout is hidden.
        EMClient.getInstance().logout(true);
        login("13800000009");
        chatLogin();
        openMessagesTab(0);
        await(() -> host.get().findViewById(R.id.emptyImage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.get().findViewById(R.id.refreshLayout).getVisibility());
        awaitCalls();
        host.destroy();

        // With the token emptied, the tab loads nothing and the staff banner starts no screen,
        // even after the main looper is idled.
        SharedPreferenceUtil.addContent(RuntimeEnvironment.getApplication(), "token", "");
        host = null;
        RecyclerView list = openMessagesTab(0);
        host.get().findViewById(R.id.staffInfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        assertEquals(0, rows(list));
    }

    @Test
    public void aClosedMessagesTabNeitherReloadsNorTouchesItsViews() throws Exception {
        openMessagesTab(1);
        // The imList route counts its calls and blocks until the permit is released. The resume
        // starts one reload that stays pending while the host is destroyed. After the release, a
        // delivered message must not start another reload, so the count stays at 1.
        Semaphore answer = new Semaphore(0);
        AtomicInteger reloads = new AtomicInteger();
        backend.route("imList", r -> {
            reloads.incrementAndGet();
            answer.acquireUninterruptibly();
            answer.release();
            return new JsonArray();
        });
        MsgFragment page = MsgFragment.newInstance();
        try {
            host.pause().resume();
            host.pause().stop().destroy();
            dropStaffLine(page);
            host = null;
        } finally {
            answer.release();
        }
        awaitCalls();
        EMChatManager.deliverText("staff2", "member1", "今天到店有礼品");
        chatThreadDone();
        awaitCalls();
        assertEquals(1, reloads.get());
    }

    @Test
    public void aStaffMessageBeforeTheChatSessionOpensIsLeftForLater() throws Exception {
        // createIm fails, so the chat session is never set up. A staff message delivered anyway
        // must not throw on the chat thread. The default handler is swapped to catch any uncaught
        // exception and is restored in finally.
        backend.route("createIm", r -> {
            throw new StubBackend.Fail("暂无服务人员");
        });
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, new Intent()).setup();
        try {
            awaitCalls();
            EMChatManager.deliverText("staff1", "member1", "您好");
            chatThreadDone();
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            chat.destroy();
        }
    }

    @Test
    public void aRowWithoutALastMessageShowsNoOtherConversation() {
        // The second bean has a null lastMag.
        List<MsgListBean> beans = new Gson().fromJson("[{\"lastMag\": {\"chat_list_id\": 1, \"content\": \"有现货\", "
                + "\"to_staff\": {\"name\": \"王强\", \"thumb\": \"/staff/2.png\"}}, \"updated_at\": \"2024-05-01 10:02:00\", \"notReadNum\": 1}, "
                + "{\"lastMag\": null, \"updated_at\": \"2024-05-02 09:00:00\", \"notReadNum\": 0}]",
                new TypeToken<List<MsgListBean>>() {
                }.getType());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageAdapter adapter = new MessageAdapter(activity, beans);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // One holder is bound to both positions, as recycling would do. The second bind must clear
        // the first row's name and content, show its own date, and hide the zero unread count.
        MessageAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.messageName));
        assertEquals("", text(holder.itemView, R.id.messageContent));
        assertEquals("2024-05-02 09:00:00", text(holder.itemView, R.id.messageDate));
        assertEquals(View.GONE, child(holder.itemView, R.id.messageCount).getVisibility());
    }

}
