/*
 * Checks the main screen through MainFlow, which opens screens as the app does and closes them
 * after each test. Store and staff tests log in or stay a guest and open a tab. They then read two
 * outcomes: shared preferences for the store and staff shown, and the staff_id on the user's
 * backend row for what was saved. Panel tests open the home panel from the store name and switch
 * store in the popup list before they submit or close. Version tests release a version in the stub
 * backend, reopen the main screen and look for the prompt among the dialogs shown.
 */
package com.garnolin.lexunuser.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.fragment_home.home.HomeStaffListBean;
import com.garnolin.lexunuser.ui.fragment_home.home.StaffAdapter;
import com.garnolin.lexunuser.ui.fragment_home.home.StoreActivity;
import com.garnolin.lexunuser.ui.login.StartActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import backend.MainRoutes;

/**
 * The main screen: its tabs, the store and staff the user gets or picks, the new-version prompt.
 */
public class MainActivityTest extends MainFlow {

    /**
     * User 1 is the fixture user of phone 13800000001.
     */
    private int user1(String field) {
        return backend.find("users", 1).get(field).getAsInt();
    }

    @Test
    public void movesBetweenTheTabsAndTheMessagesTabAsksToLogIn() {
        MainActivity main = main(1);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // main(1) taps tab 1, so the pager and the tab strip both land on it.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).isSelected());
        tap(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        // Tab 3 is the messages tab; for a guest it moves the pager and also starts the sign-in
        // screen.
        next(main, StartActivity.class);
    }

    @Test
    public void aNewUserGetsTheNearestStoreAndItsFirstStaff() throws Exception {
        login("13800000005");
        main(0);
        // A phone without a user becomes user 2 on login; with no staff saved, the main screen
        // takes the nearest store's first staff, stores both names and saves staff_id 1 on the
        // user.
        await(() -> "李娜".equals(pref("staff")));
        assertEquals("乐讯中关村店", pref("store"));
        assertEquals(1, backend.find("users", 2).get("staff_id").getAsInt());
    }

    @Test
    public void aGuestGetsTheStoreNearestTheDefaultPosition() {
        JsonObject store = backend.find("stores", 2).deepCopy();
        store.addProperty("id", 3);
        store.addProperty("name", "乐讯衡水店");
        store.addProperty("lat", "37.74");
        store.addProperty("lng", "115.67");
        // Copies store 2 as a new store 3 at latitude 37.74, longitude 115.67, with one staff
        // member of its own; a guest then gets this store, so it lies nearer the default position
        // than the fixture stores.
        backend.table("stores").add(store);
        JsonObject staff = backend.find("staff", 3).deepCopy();
        staff.addProperty("id", 5);
        staff.addProperty("store_id", 3);
        staff.addProperty("name", "周婷");
        backend.table("staff").add(staff);
        main(0);
        await(() -> "周婷".equals(pref("staff")));
        assertEquals("乐讯衡水店", pref("store"));
    }

    @Test
    public void changesStoreAndStaffFromTheHomePanel() throws Exception {
        login("13800000001");
        MainActivity main = main(0);
        // The header shows user 1's saved staff with a fixed suffix after the name.
        await(() -> "李娜为您服务".equals(text(main, R.id.staffName)));
        tap(main.findViewById(R.id.storeName));
        RecyclerView staff = main.findViewById(R.id.staffRecycle);
        // Tapping the store name opens the panel, listing the two staff of the saved store.
        await(() -> rows(staff) == 2);
        tap(main.findViewById(R.id.storeHead));
        RecyclerView stores = popup().findViewById(R.id.storeRecycle);
        tap(row(stores, 1));
        // Picking row 1 of the store popup reloads the staff list for that store; the wait checks
        // the first row's name, since both stores list two staff.
        await(() -> rows(staff) == 2 && "赵敏".equals(text(child(row(staff, 0), R.id.name))));
        assertEquals("很好", text(child(row(staff, 0), R.id.ratingRemark)));
        tap(child(row(staff, 1), R.id.check));
        tap(main.findViewById(R.id.submit));
        await(() -> "孙磊为您服务".equals(text(main, R.id.staffName)));
        assertEquals("029-85250002", pref("storePhone"));
        // Checking the second staff and submitting saves staff 4 on the user and updates the
        // header and the stored store phone.
        assertEquals(4, user1("staff_id"));
    }

    @Test
    public void changesStaffOnTheStoreScreen() throws Exception {
        login("13800000001");
        // Opened for store 1 with staff 1 already chosen.
        StoreActivity store = open(StoreActivity.class, new Intent().putExtra("id", 1).putExtra("staffId", 1));
        await(() -> "乐讯中关村店".equals(text(store, R.id.storeName)));
        RecyclerView staff = store.findViewById(R.id.staffRecycle);
        await(() -> rows(staff) == 2);
        tap(child(row(staff, 1), R.id.staffCheck));
        tap(store.findViewById(R.id.submit));
        await(store::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Choosing the second row and submitting finishes the screen with a success toast and
        // saves staff 2.
        assertEquals(2, user1("staff_id"));
    }

    @Test
    public void closingTheHomePanelKeepsTheSavedStaff() throws Exception {
        // User 1 starts with staff 2 saved, so the header names that staff before any change.
        backend.find("users", 1).addProperty("staff_id", 2);
        login("13800000001");
        MainActivity main = main(0);
        await(() -> "王强为您服务".equals(text(main, R.id.staffName)));
        tap(main.findViewById(R.id.storeName));
        RecyclerView staff = main.findViewById(R.id.staffRecycle);
        await(() -> rows(staff) == 2);
        tap(main.findViewById(R.id.storeHead));
        tap(row(popup().findViewById(R.id.storeRecycle), 1));
        await(() -> "赵敏".equals(text(child(row(staff, 0), R.id.name))));
        tap(main.findViewById(R.id.close));
        // Closing the panel after switching store sends nothing: backend and preferences keep
        // staff 2.
        assertEquals(2, user1("staff_id"));
        assertEquals("王强", pref("staff"));
        // Submitting later sends and saves the shown store's staff, with that store's details.
        tap(main.findViewById(R.id.storeName));
        // Reopening shows the saved store's list again; no row is checked before the submit below,
        // yet staff 1 is saved in place of the earlier staff 2.
        await(() -> "李娜".equals(text(child(row(staff, 0), R.id.name))));
        tap(main.findViewById(R.id.submit));
        await(() -> "李娜为您服务".equals(text(main, R.id.staffName)));
        assertEquals(1, user1("staff_id"));
        assertEquals("乐讯中关村店", pref("store"));
        assertEquals("010-62345678", pref("storePhone"));
    }

    @Test
    public void aStaffRowShowsItsOwnAvatarAndRemark() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        RecyclerView.Adapter adapter = new StaffAdapter(a, Arrays.asList(
                gson.fromJson("{\"name\": \"李娜\", \"thumb\": \"/staff/1.png\", \"score\": 5}", HomeStaffListBean.class),
                gson.fromJson("{\"name\": \"王强\", \"score\": 1}", HomeStaffListBean.class)));
        // One holder is bound twice, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(a), 0);
        adapter.bindViewHolder(holder, 0);
        ImageView head = child(holder.itemView, R.id.head);
        // Gives the avatar a colour drawable, so a rebind that leaves the view alone would keep
        // it.
        head.setImageDrawable(new ColorDrawable(0xFF336699));
        adapter.bindViewHolder(holder, 1);
        // Row 1 has no thumb, so its avatar must fall back to the icon resource, and its score of
        // 1 picks the lowest remark.
        assertEquals(R.mipmap.icon, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals("非常差", text(child(holder.itemView, R.id.ratingRemark)));
    }

    @Test
    public void aNewMainScreenGetsAFreshHomePage() {
        // Built directly, not through open(), so this test destroys it itself.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> rows(first.get().findViewById(R.id.goodsRecycle)) > 0);
        tap(first.get().findViewById(R.id.storeName));
        awaitCalls();
        // The first screen has already handled a panel tap when it is destroyed.
        first.pause().stop().destroy();
        MainActivity main = main(0);
        await(() -> rows(main.findViewById(R.id.goodsRecycle)) > 0);
        tap(main.findViewById(R.id.storeName));
        // On the new screen the same tap must show the panel among that screen's own views.
        assertEquals(View.VISIBLE, main.findViewById(R.id.staffPopup).getVisibility());
    }

    @Test
    public void promptsForANewVersionOnlyWhenThereIsOne() throws Exception {
        RecyclerView goods = main(0).findViewById(R.id.goodsRecycle);
        await(() -> rows(goods) > 0);
        // With the fixture version no prompt appears, even after the goods list has loaded.
        assertNull(prompt());
        // Closes the first main screen and clears the tab pages, so the next main screen starts
        // over.
        closeScreens();
        MainRoutes.releaseVersion(backend, "1.1.0", 1);
        MainActivity main = main(0);
        await(() -> prompt() != null);
        // The message names the installed 1.0.0 and the released 1.1.0.
        assertEquals("您当前的版本是1.0.0,最新版本是1.1.0.点击确定更新.", text(prompt().findViewById(android.R.id.message)));
        tap(prompt().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming starts a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        closeScreens();
        MainActivity again = main(0);
        await(() -> prompt() != null);
        tap(prompt().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Declining finishes the main screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void promptsForAVersionWithATwoDigitPart() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Changes the installed versionName through Robolectric's package manager shadow before
        // the screen reads it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.9.0";
        MainRoutes.releaseVersion(backend, "1.10.0", 0);
        main(0);
        await(() -> prompt() != null);
        // 1.10.0 is newer than 1.9.0 part by part, though a plain string comparison would rank
        // 1.9.0 higher; the prompt must still appear.
        assertEquals("您当前的版本是1.9.0,最新版本是1.10.0.点击确定更新.", text(prompt().findViewById(android.R.id.message)));
    }

    @Test
    public void showsAFullImageAddressAsIs() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("https://cdn.example/store/1.png", "/store/2.png"));
        ViewPager pager = open(ImageActivity.class, new Intent().putExtra("image", images)).findViewById(R.id.viewPager);
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // Glide keeps the requested address in SingleRequest's private model field, read by
        // reflection from the request each pager image carries; a full address passes unchanged,
        // while a bare path gets the image host put in front.
        assertEquals("https://cdn.example/store/1.png", model.get(new DrawableImageViewTarget((ImageView) pager.getChildAt(0)).getRequest()));
        assertEquals("http://images.example/store/2.png", model.get(new DrawableImageViewTarget((ImageView) pager.getChildAt(1)).getRequest()));
    }

    /**
     * The first AlertDialog among all dialogs shown so far that is still showing, or null;
     * dismissed ones are skipped, so a prompt closed by closeScreens is not found again.
     */
    private static AlertDialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
