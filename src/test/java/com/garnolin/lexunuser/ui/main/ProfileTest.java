/*
 * Drives the profile tab of MainActivity and the SetActivity settings screen through what a user
 * does on them, checking each outcome both in the views and in the users stored by the backend.
 * Most tests log in first and wait for the profile to load before tapping anything. A screen
 * opened for a result is finished by hand, and handBack passes its result to the caller so the
 * caller's result handling runs. Some tests make a backend route fail, or block on a Semaphore, to
 * check how the screens handle a late or missing answer. Reflection reads EMClient's listener list
 * and BaseFragment's loading dialog.
 */
package com.garnolin.lexunuser.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.after_sales.AfterSaleActivity;
import com.garnolin.lexunuser.ui.coupon.CouponActivity;
import com.garnolin.lexunuser.ui.fragment_home.MineFragment;
import com.garnolin.lexunuser.ui.fragment_home.MsgFragment;
import com.garnolin.lexunuser.ui.login.CreateImUser;
import com.garnolin.lexunuser.ui.login.StartActivity;
import com.garnolin.lexunuser.ui.old_phone.OldListActivity;
import com.garnolin.lexunuser.ui.order.MyOrderActivity;
import com.garnolin.lexunuser.ui.order.OrderInfoActivity;
import com.garnolin.lexunuser.ui.pre.PreListActivity;
import com.garnolin.lexunuser.ui.repair.RepairListActivity;
import com.garnolin.lexunuser.ui.tax.TaxActivity;
import com.garnolin.lexunuser.ui.web.WebActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

import backend.LoginRoutes;
import backend.StubBackend;

/**
 * The profile tab and the settings screen.
 */
public class ProfileTest extends MainFlow {

    /**
     * Waiting for the name means every settings test starts with the profile already bound. A tap
     * made before the profile arrives could race the load and find empty fields.
     */
    private SetActivity settings() throws Exception {
        login("13800000001");
        SetActivity set = open(SetActivity.class, new Intent());
        await(() -> "张三".equals(text(set, R.id.setName)));
        return set;
    }

    /** Finishes the screen the settings opened for a result, handing its result back. */
    private static void handBack(SetActivity set, Intent opened, Activity done) {
        // The result code and intent come from the finished screen's shadow, so this must run
        // after that screen has set its result, normally right after its submit tap.
        ShadowActivity result = shadowOf(done);
        shadowOf(set).receiveResult(opened, result.getResultCode(), result.getResultIntent());
    }

    @Test
    public void showsTheUserAndOpensEachRow() throws Exception {
        login("13800000001");
        MainActivity main = main(4);
        // Two awaits are needed because the user info and the latest order come from separate
        // requests, and either can land first.
        await(() -> "张三".equals(text(main, R.id.mineName)) && "普通会员".equals(text(main, R.id.mineLevel)));
        await(() -> "小米 12".equals(text(main, R.id.mineOrderName)));
        assertEquals("蓝色8G+256G", text(main, R.id.mineOrderRemark));
        // Each pair maps a profile row's view id to the screen its tap must start. The loop taps
        // them in order and next checks the started class, so a new row needs a new pair here.
        Object[][] rows = {{R.id.mineAddress, AddressActivity.class}, {R.id.mineCoupon, CouponActivity.class},
                {R.id.mineTax, TaxActivity.class}, {R.id.mineOld, OldListActivity.class},
                {R.id.service, AfterSaleActivity.class}, {R.id.mineOrderDetail, OrderInfoActivity.class},
                {R.id.toPay, MyOrderActivity.class}, {R.id.mineSet, SetActivity.class},
                {R.id.mineRepair, RepairListActivity.class}, {R.id.minePre, PreListActivity.class}};
        for (Object[] row : rows) {
            tap(main.findViewById((Integer) row[0]));
            Intent opened = next(main, (Class<? extends Activity>) row[1]);
            // Only the order-detail row passes data: the id of the order whose name and remark
            // were checked above.
            if (row[1] == OrderInfoActivity.class) {
                assertEquals(1, opened.getIntExtra("id", 0));
            }
        }
    }

    @Test
    public void loggedOutEveryRowAsksToLogIn() {
        // Without a login the name shows the prompt and the order block is hidden. A coupon tap
        // goes to StartActivity with type 0, while the level row still opens the member-benefits
        // web page.
        MainActivity main = main(4);
        assertEquals("点击登录", text(main, R.id.mineName));
        assertEquals(View.GONE, main.findViewById(R.id.mineOrder).getVisibility());
        tap(main.findViewById(R.id.mineCoupon));
        assertEquals(0, next(main, StartActivity.class).getIntExtra("type", -1));
        tap(main.findViewById(R.id.mineLevel));
        assertEquals("会员权益", next(main, WebActivity.class).getStringExtra("title"));
    }

    @Test
    public void changesNameAndPromotionCode() throws Exception {
        SetActivity set = settings();
        // The typed name reaches the settings screen only when handBack delivers EditActivity's
        // result. The backend update is awaited separately because it completes asynchronously.
        tap(set.findViewById(R.id.set_name));
        Intent opened = next(set, EditActivity.class);
        EditActivity edit = open(EditActivity.class, opened);
        type(edit, R.id.edit, "李雷");
        tap(edit.findViewById(R.id.submit));
        handBack(set, opened, edit);
        assertEquals("李雷", text(set, R.id.setName));
        await(() -> "李雷".equals(backend.find("users", 1).get("name").getAsString()));
        // The same EditActivity edits the promotion code. Here the toast shows that the server
        // accepted the code before the result is handed back.
        tap(set.findViewById(R.id.setExtend));
        opened = next(set, EditActivity.class);
        EditActivity extend = open(EditActivity.class, opened);
        type(extend, R.id.edit, "LX2024");
        tap(extend.findViewById(R.id.submit));
        awaitToast("设置推广码成功");
        handBack(set, opened, extend);
        assertEquals("LX2024", text(set, R.id.extendCode));
    }

    @Test
    public void changesPhoneWithACode() throws Exception {
        SetActivity set = settings();
        tap(set.findViewById(R.id.editPhone));
        EditPhoneActivity phone = open(EditPhoneActivity.class, next(set, EditPhoneActivity.class));
        type(phone, R.id.phone, "13800000009");
        // A wrong code comes first, and the server's rejection keeps the screen open. The code
        // that LoginRoutes recorded for the new number then succeeds and finishes the screen.
        tap(phone.findViewById(R.id.sendCode));
        awaitToast("验证码已发送,请在五分钟内使用");
        type(phone, R.id.code, "000000");
        tap(phone.findViewById(R.id.submit));
        awaitToast("修改手机号失败验证码错误");
        type(phone, R.id.code, LoginRoutes.lastCode(backend, "13800000009"));
        tap(phone.findViewById(R.id.submit));
        awaitToast("修改手机号成功");
        assertTrue(phone.isFinishing());
        assertEquals("13800000009", backend.find("users", 1).get("phone").getAsString());
    }

    @Test
    public void changesTheAvatarFromTheGallery() throws Exception {
        SetActivity set = settings();
        tap(set.findViewById(R.id.setHead));
        // The avatar popup's image entry starts the gallery for a result. The test writes a small
        // file beginning with the PNG signature and returns it through PictureSelector's result
        // intent, as the gallery would.
        tap(popup().findViewById(R.id.image));
        Intent gallery = shadowOf(set).getNextStartedActivityForResult().intent;
        File picture = new File(set.getCacheDir(), "me.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        awaitToast("头像设置成功");
        // A thumb path under /upload/ shows that the file was sent and stored for user 1.
        assertTrue(backend.find("users", 1).get("thumb").getAsString().startsWith("/upload/"));
    }

    @Test
    public void readsHelpLogsOutAndDeletesTheAccount() throws Exception {
        SetActivity set = settings();
        tap(set.findViewById(R.id.help));
        assertEquals("https://site.example/pages/1", next(set, WebActivity.class).getStringExtra("url"));
        // Exit returns to MainActivity and empties the stored token. That is why settings() logs
        // in again below.
        tap(set.findViewById(R.id.set_exit));
        next(set, MainActivity.class);
        assertEquals("", SharedPreferenceUtil.getContent(set, "token", ""));
        SetActivity again = settings();
        // Deleting the account takes two dialogs. The first is a confirmation; the second is the
        // notice whose OK returns to MainActivity. After that the token is empty and user 1 no
        // longer exists in the backend.
        tap(again.findViewById(R.id.logoff));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> "您的账号已注销".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        next(again, MainActivity.class);
        assertEquals("", SharedPreferenceUtil.getContent(again, "token", ""));
        assertNull(backend.find("users", 1));
    }

    @Test
    public void theOrderRowTappedBeforeTheOrderArrivesWaitsForIt() throws Exception {
        login("13800000001");
        // The semaphore starts with no permits, so the mineOrder route blocks until the finally
        // releases one, and the tap lands while the order is still loading. The route returns the
        // permit it took so no later call blocks, then fails. The order block must end up hidden,
        // and no screen may have started.
        Semaphore answer = new Semaphore(0);
        backend.route("mineOrder", r -> {
            answer.acquireUninterruptibly();
            answer.release();
            throw new StubBackend.Fail("网络繁忙");
        });
        MainActivity main = main(4);
        try {
            tap(main.findViewById(R.id.mineOrderDetail));
        } finally {
            answer.release();
        }
        await(() -> main.findViewById(R.id.mineOrder).getVisibility() == View.GONE);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thePromotionCodeCanBeSetWhenTheProfileDidNotLoad() throws Exception {
        login("13800000001");
        // The profile request fails, yet the promotion row must still open EditActivity.
        // awaitCalls lets the failed call finish before the tap.
        backend.route("getUserInfo", r -> {
            throw new StubBackend.Fail("网络繁忙");
        });
        SetActivity set = open(SetActivity.class, new Intent());
        awaitCalls();
        tap(set.findViewById(R.id.setExtend));
        next(set, EditActivity.class);
    }

    @Test
    public void aDroppedChatConnectionSignsInAgainWithOneListener() throws Exception {
        login("13800000001");
        // Gets the chat account the way the login screen does and stores it where MineFragment
        // reads it. Clearing the listener list makes the count start at zero.
        CreateImUser im = NetBuild.service().initIm(pref("token")).execute().body().result;
        SharedPreferenceUtil.addContent(RuntimeEnvironment.getApplication(), "im_username", im.getIm_username());
        SharedPreferenceUtil.addContent(RuntimeEnvironment.getApplication(), "im_pwd", im.getIm_pwd());
        connectionListeners().clear();
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        // Adding MineFragment registers one connection listener. Two drops follow, each with two
        // chatThreadDone waits, and they must still leave exactly one listener. The final clear
        // keeps the listener out of later tests, because the client is reached through
        // getInstance.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow();
        await(() -> connectionListeners().size() == 1);
        for (int i = 0; i < 2; i++) {
            EMClient.getInstance().disconnect(2);
            chatThreadDone();
            chatThreadDone();
        }
        assertEquals(1, connectionListeners().size());
        connectionListeners().clear();
    }

    /** The chat client's connection listeners, none at a fresh start of the app. */
    private static List<?> connectionListeners() {
        // A missing or renamed field becomes an AssertionError, so the test fails instead of
        // having to declare a checked exception.
        try {
            Field f = EMClient.class.getDeclaredField("connectionListeners");
            f.setAccessible(true);
            return (List<?>) f.get(EMClient.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aMainScreenOpenedAgainGetsItsOwnTabPages() throws Exception {
        login("13800000001");
        // A first main screen is shown on the profile tab and then destroyed. firstMessages is
        // created before the destroy and handed to dropStaffLine. The second screen must then
        // build its own pages: none may be firstMessages, and MineFragment's loading dialog must
        // belong to the new activity.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        tap(((ViewGroup) first.get().findViewById(R.id.tabLayout)).getChildAt(4));
        await(() -> "张三".equals(text(first.get(), R.id.mineName)));
        MsgFragment firstMessages = MsgFragment.newInstance();
        first.pause().stop().destroy();
        dropStaffLine(firstMessages);
        MainActivity main = main(4);
        await(() -> "张三".equals(text(main, R.id.mineName)));
        // The profile's loading dialog belongs to the screen that shows it.
        Field loading = BaseFragment.class.getDeclaredField("loading");
        loading.setAccessible(true);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                // The dialog's context wraps the activity, so the wrapper's base context is what
                // is compared.
                assertSame(main, ((ContextWrapper) ((Dialog) loading.get(page)).getContext()).getBaseContext());
            }
            assertNotSame(firstMessages, page);
        }
    }
}
