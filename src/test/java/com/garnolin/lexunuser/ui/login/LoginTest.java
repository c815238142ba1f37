/*
 * Runs the launch and sign-in screens against the stub backend, one screen at a time: next() takes
 * the intent each screen starts, and open() starts the following screen from it. The launch screen
 * hands the splash its advert list and the splash leads to the main screen, while a failing
 * backend skips the splash. Sign-in covers the SMS code form and its checks in the order the
 * screen applies them, and the third-party buttons. It also covers binding a phone to a
 * third-party account id, which creates or reuses the user and a chat account whose name and
 * password end up in shared preferences.
 */
package com.garnolin.lexunuser.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.main.LoadingBean;
import com.garnolin.lexunuser.ui.main.MainActivity;
import com.garnolin.lexunuser.ui.main.MainFlow;
import com.garnolin.lexunuser.ui.main.WelcomeActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.LoginRoutes;
import backend.StubBackend;

/**
 * Launching the app and signing in: by phone and SMS code, by Alipay or WeChat, and by binding a
 * phone to a third-party account.
 */
public class LoginTest extends MainFlow {

    @Test
    public void launchShowsTheSplashAdvertThenTheMainScreen() {
        // Started as a launcher starts it; the screen it starts next must be the splash, carrying
        // the advert list whose first entry lasts 3 seconds.
        LunchActivity lunch = open(LunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Intent splash = next(lunch, WelcomeActivity.class);
        assertEquals(3, ((List<LoadingBean>) splash.getSerializableExtra("image")).get(0).getSeconds());
        WelcomeActivity welcome = open(WelcomeActivity.class, splash);
        // Skip leaves the splash at once instead of waiting out the countdown.
        tap(welcome.findViewById(R.id.skip));
        next(welcome, MainActivity.class);
    }

    @Test
    public void launchGoesStraightToTheMainScreenWhenTheAdvertFails() {
        // With the backend down the advert request fails and the launch screen goes straight to
        // the main screen, with no splash.
        backend.stop();
        next(open(LunchActivity.class, new Intent()), MainActivity.class);
    }

    @Test
    public void logsInByPhoneAndSmsCode() {
        StartActivity login = open(StartActivity.class, new Intent().putExtra("type", 0));
        tap(login.findViewById(R.id.sendCodeBt));
        // Sending a code with the phone field empty is refused with a toast.
        awaitToast("请输入正确的手机号");
        type(login, R.id.phoneEt, "13800000002");
        tap(login.findViewById(R.id.sendCodeBt));
        awaitToast("验证码已发送，有效期五分钟");
        // Once a code is sent the send button stays disabled, so it cannot be tapped again
        // straight away.
        assertFalse(login.findViewById(R.id.sendCodeBt).isEnabled());
        type(login, R.id.codeEt, "000000");
        tap(login.findViewById(R.id.loginBt));
        // The agreement check comes before the code check: a wrong code with the box unticked is
        // refused for the agreement first.
        awaitToast("请同意《用户协议》和《隐私政策》后进行登录");
        tap(login.findViewById(R.id.login_agree));
        tap(login.findViewById(R.id.loginBt));
        // With the box ticked, the same wrong code is now rejected as a bad code.
        awaitToast("验证码错误");
        // The stub backend records the last code it sent to each phone; typing that code signs in.
        type(login, R.id.codeEt, LoginRoutes.lastCode(backend, "13800000002"));
        tap(login.findViewById(R.id.loginBt));
        next(login, MainActivity.class);
        // A new phone gets a default name from its last four digits, a chat account and a token,
        // all stored in preferences.
        assertEquals("用户0002", pref("name"));
        assertEquals("member2", pref("im_username"));
        assertFalse(pref("token").isEmpty());
    }

    @Test
    public void alipayAndWechatSignInEndAtTheirServices() throws Exception {
        StartActivity login = open(StartActivity.class, new Intent());
        tap(login.findViewById(R.id.login_agree));
        tap(login.findViewById(R.id.wxLogin));
        // No chat app is installed under Robolectric, so this button only shows a toast.
        awaitToast("您的设备未安装微信客户端");
        tap(login.findViewById(R.id.aliLogin));
        // The sleep gives the Alipay call time to come back and the trivial await drains what it
        // posted; the flow ends at the service, so no screen starts and no id is saved.
        Thread.sleep(300);
        await(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("ali"));
    }

    @Test
    public void bindingAPhoneToAnAlipayAccountRegistersIt() {
        // A phone with no user yet: binding registers user 2 with the account id and stores a chat
        // password.
        BindPhoneActivity bind = bind("13800000003");
        next(bind, MainActivity.class);
        awaitToast("注册成功");
        assertEquals("2088001", backend.find("users", 2).get("ali_id").getAsString());
        assertFalse(pref("im_pwd").isEmpty());
    }

    @Test
    public void bindingThePhoneOfAUserWithAChatAccountKeepsIt() throws Exception {
        login("13800000001");
        // Reads the chat account the backend holds for user 1, then clears all preferences so the
        // binding starts logged out.
        String account = NetBuild.service().initIm(pref("token")).execute().body().result.getIm_username();
        SharedPreferenceUtil.clearAll(RuntimeEnvironment.getApplication());
        BindPhoneActivity bind = bind("13800000001");
        next(bind, MainActivity.class);
        // Binding the same phone reuses that account instead of making another.
        assertEquals(account, pref("im_username"));
        assertFalse(pref("im_pwd").isEmpty());
    }

    @Test
    public void aChatAccountThatCannotBeMadeIsToldAndTheScreenStaysUsable() {
        // Every initIm call now fails with this message.
        backend.route("initIm", r -> {
            throw new StubBackend.Fail("聊天服务不可用");
        });
        BindPhoneActivity bind = bind("13800000003");
        // The failure toast joins a fixed prefix with the backend's message; the progress dialog
        // is closed and no screen starts, so the form can be used again.
        awaitToast("注册失败聊天服务不可用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashWithBackEndsItsCountdown() throws Exception {
        // A one-second advert, so its countdown would end well within the sleep below.
        LoadingBean ad = new Gson().fromJson("{\"img_url\": \"/ad/1.png\", \"seconds\": 1}", LoadingBean.class);
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().putExtra("image", new ArrayList<>(Collections.singletonList(ad)))).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(1500);
        // 1.5 s later, past the 1 s countdown, no screen was started, so the countdown did not
        // outlive the destroyed splash.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Binds a phone to the Alipay account 2088001 as a user does: phone, SMS code, submit. */
    private BindPhoneActivity bind(String phone) {
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent().putExtra("ali", "2088001").putExtra("type", 1));
        type(bind, R.id.phone, phone);
        tap(bind.findViewById(R.id.sendCode));
        awaitToast("验证码已发送,有效期五分钟");
        type(bind, R.id.code, LoginRoutes.lastCode(backend, phone));
        // Returns without waiting; each caller waits for its own toast or next screen.
        tap(bind.findViewById(R.id.login_button));
        return bind;
    }
}
