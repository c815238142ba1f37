/*
 * Base for tests that open whole screens. Every activity built through open() is tracked and torn
 * down after the test, and the pages the tab fragments keep in static fields are cleared before
 * and after each test. Helpers wrap Robolectric for the common moves: open a screen, pick a
 * main-screen tab, take and check the next started activity, read the latest popup, read a
 * preference, tap a view and drain the looper, and set a field's text.
 */
package com.garnolin.lexunuser.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.fragment_home.ClassifyFragment;
import com.garnolin.lexunuser.ui.fragment_home.HomeFragment;
import com.garnolin.lexunuser.ui.fragment_home.MineFragment;
import com.garnolin.lexunuser.ui.fragment_home.MsgFragment;
import com.garnolin.lexunuser.ui.fragment_home.ShopCarFragment;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens of the app as a whole, opened as the app opens them and closed after the test.
 */
public abstract class MainFlow extends AppTestCase {
    /**
     * Every controller open() built, in opening order, so closeScreens can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A fresh start, with the permissions the main screen asks for granted on an earlier run. */
    @Before
    public void freshStart() throws Exception {
        // Clears tab pages an earlier test left behind before anything opens.
        endProcess();
        // Granted up front, so permission checks pass with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void closeScreens() throws Exception {
        // Lets the answers still on their way reach the screens that asked, while they are open.
        long settled = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settled);
        // As Android takes away the windows a destroyed screen leaves open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        // Destroyed in opening order; the list is cleared because closeScreens also runs mid-test,
        // and a later run must not destroy the same screens again.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
        // Ends the chat session, so the next test starts without one.
        EMClient.getInstance().logout(true);
        endProcess();
    }

    /**
     * What ends with the app's process: the tab pages (one each, kept in static fields), the
     * messages tab's chat listener should its view outlive the test, and its queued staff line.
     */
    private static void endProcess() throws Exception {
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, ClassifyFragment.class, ShopCarFragment.class,
                MsgFragment.class, MineFragment.class}) {
            for (Field f : tab.getDeclaredFields()) {
                // A field declared on a tab class with that same type is taken as its stored page
                // and read statically.
                if (f.getType() == tab) {
                    f.setAccessible(true);
                    Object page = f.get(null);
                    if (page instanceof MsgFragment) {
                        Field listener = MsgFragment.class.getDeclaredField("msgListener");
                        listener.setAccessible(true);
                        EMClient.getInstance().chatManager().removeMessageListener((EMMessageListener) listener.get(page));
                        dropStaffLine((MsgFragment) page);
                    }
                    // Nulling the field leaves no page behind for the next test.
                    f.set(null, null);
                }
            }
        }
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is visible when
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected MainActivity main(int tab) {
        MainActivity main = open(MainActivity.class, new Intent());
        // Tab n is the nth child of the tab strip.
        tap(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(tab));
        return main;
    }

    /** The screen the activity started, checked to be the given one. */
    protected static Intent next(Activity from, Class<? extends Activity> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static View popup() {
        // Content of the most recent popup window shown in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static String pref(String key) {
        // A missing key reads as empty; any stored value is turned into a string.
        return String.valueOf(SharedPreferenceUtil.getContent(RuntimeEnvironment.getApplication(), key, ""));
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
