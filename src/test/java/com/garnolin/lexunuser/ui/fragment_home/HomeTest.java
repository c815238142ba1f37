/*
 * Checks the home tab of MainActivity once its goods feed has loaded: each feed section opens a
 * goods detail with the right id and goods type, and each shortcut opens its screen. Two further
 * tests watch resources the tab leaves behind. One collects uncaught exceptions from any thread
 * after the countdown of the floating tag is started and the screens are closed. The other counts,
 * by reflection on EMClient, the connection listeners that HomeFragment's nested classes register
 * while the tab lives, across a chat logout and a tab switch.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.coupon.DrawCouponActivity;
import com.garnolin.lexunuser.ui.login.CreateImUser;
import com.garnolin.lexunuser.ui.main.MainActivity;
import com.garnolin.lexunuser.ui.main.MainFlow;
import com.garnolin.lexunuser.ui.old_phone.OldMainActivity;
import com.garnolin.lexunuser.ui.order.GoodsDetailActivity;
import com.garnolin.lexunuser.ui.order.GoodsListActivity;
import com.garnolin.lexunuser.ui.pre.ProGoodsActivity;
import com.garnolin.lexunuser.ui.repair.RepairMainActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home tab: its feed, each part opening its goods, and its shortcuts.
 */
public class HomeTest extends MainFlow {

    private MainActivity home() {
        MainActivity main = main(0);
        // The feed has loaded once the goods list shows a row.
        await(() -> rows(main.findViewById(R.id.goodsRecycle)) > 0);
        return main;
    }

    private static void opens(MainActivity main, View tapped, int id, int goodsType) {
        tap(tapped);
        Intent detail = next(main, GoodsDetailActivity.class);
        // Defaulting both extras to -1 makes a missing extra fail against any real id or type.
        assertEquals(id, detail.getIntExtra("id", -1));
        assertEquals(goodsType, detail.getIntExtra("goodsType", -1));
    }

    private static View at(MainActivity main, int list, int position) {
        return row(main.findViewById(list), position);
    }

    @Test
    public void theFeedOpensEachGoodsOrItsBrand() {
        MainActivity main = home();
        assertEquals("新品预售立减", text(child(at(main, R.id.preSaleRecycle, 0), R.id.preLight)));
        // The banner opens goods 11 of type 1, while the pre-sale row below opens goods 1 of type
        // 2.
        opens(main, main.findViewById(R.id.recommend_banner).findViewById(R.id.banner_image), 11, 1);
        opens(main, child(at(main, R.id.preSaleRecycle, 0), R.id.preSubmit), 1, 2);
        opens(main, child(at(main, R.id.newRecycle, 0), R.id.buttonSubmit), 11, 1);
        opens(main, at(main, R.id.RecommendRecycle, 1), 12, 1);
        opens(main, at(main, R.id.goodsRecycle, 0), 1, 1);
        tap(at(main, R.id.brandRecycle, 1));
        assertEquals("2", next(main, GoodsListActivity.class).getStringExtra("cate"));
    }

    @Test
    public void theShortcutsOpenTheirScreens() {
        MainActivity main = home();
        // Each pair holds a view id and the screen class that tapping that view must start.
        Object[][] shortcuts = {{R.id.homeOld, OldMainActivity.class}, {R.id.homeRepair, RepairMainActivity.class},
                {R.id.preToDetail, ProGoodsActivity.class}, {R.id.homeCoupon, DrawCouponActivity.class},
                {R.id.searchRela, GoodsListActivity.class}};
        for (Object[] s : shortcuts) {
            tap(main.findViewById((Integer) s[0]));
            // The cast is unchecked; only the Class value is passed on.
            next(main, (Class<MainActivity>) s[1]);
        }
    }

    @Test
    public void theFloatsCountdownEndsQuietlyOnceThePageIsGone() throws Exception {
        MainActivity main = home();
        // The floating tag appears only once its data has loaded.
        await(() -> main.findViewById(R.id.tag1) != null);
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // The default handler is swapped so exceptions thrown on any thread are collected; finally
        // restores it even if the wait is cut short.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            tap(main.findViewById(R.id.tag1));
            closeScreens();
            // Waits 3.5 s in real time, so the countdown runs on after the screens are closed.
            Thread.sleep(3500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means no thread died while the countdown finished.
        assertEquals(new ArrayList<>(), thrown);
    }

    @Test
    public void theHomeTabKeepsOneChatListenerWhileItLives() throws Exception {
        login("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        // initIm returns chat credentials, which are stored under "im_username" and "im_pwd" for
        // the home tab to sign in with.
        CreateImUser im = NetBuild.service().initIm(pref("token")).execute().body().result;
        SharedPreferenceUtil.addContent(app, "im_username", im.getIm_username());
        SharedPreferenceUtil.addContent(app, "im_pwd", im.getIm_pwd());
        MainActivity main = home();
        await(() -> homeListeners() == 1);
        // The session ends (as a disconnect's listener does), and the tab shows again: it signs in
        // anew.
        EMClient.getInstance().logout(true);
        ViewGroup tabs = main.findViewById(R.id.tabLayout);
        tap(tabs.getChildAt(1));
        tap(tabs.getChildAt(0));
        chatThreadDone();
        assertEquals(1, homeListeners());
        closeScreens();
        // Closing the screens must remove the tab's listener.
        assertEquals(0, homeListeners());
    }

    private static int homeListeners() {
        try {
            // Reads EMClient's private connectionListeners field and counts entries whose class is
            // nested in HomeFragment, whose name starts with its name and "$".
            Field f = EMClient.class.getDeclaredField("connectionListeners");
            f.setAccessible(true);
            int n = 0;
            for (EMConnectionListener l : (List<EMConnectionListener>) f.get(EMClient.getInstance())) {
                n += l.getClass().getName().startsWith(HomeFragment.class.getName() + "$") ? 1 : 0;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
