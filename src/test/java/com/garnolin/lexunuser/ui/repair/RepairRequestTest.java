/*
 * Runs the repair flow under Robolectric against the stub backend. It starts at the repair home
 * screen and goes through the goods list with its category tabs and search, into the assess screen
 * where a size option, faults and photos are chosen. It then submits, and the row stored in
 * fix_orders is read back. Each screen is opened from the intent the previous screen started.
 * Photos are fed in as a picker result instead of through a real gallery. Tests that submit log in
 * first; the guest test depends on no login having been made.
 */
package com.garnolin.lexunuser.ui.repair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.OldPhoneRoutes;
import backend.StubBackend;

/**
 * Choosing the model to repair and sending the repair request.
 */
public class RepairRequestTest extends AppTestCase {

    /**
     * Casts without a check, so a view that is not a TextView throws ClassCastException.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first loads have been started when this returns.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity opened, started with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the oldest started intent off the shadow's queue, so each started screen can be
        // opened only once; a second call finds nothing and fails at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class before building it, so a wrong navigation fails as a plain name
        // mismatch rather than as a later cast error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The repair model screen as the model grid opens it, with its goods id. */
    private RepairAssessActivity assess(int goodsId) {
        RepairAssessActivity a = open(RepairAssessActivity.class, new Intent().putExtra("id", goodsId));
        // Every test here expects three fault groups for the goods it opens, and tickFault indexes
        // them as 0 to 2.
        await(() -> rows(a.infoRecycle) == 3);
        return a;
    }

    /** Ticks the first fault of a fault group, opening the group first. */
    private static void tickFault(RepairAssessActivity a, int group) {
        View row = row(a.infoRecycle, group);
        // Order matters: the group is opened with its extend button before the first row of its
        // nested fault list is clicked.
        child(row, R.id.extend).performClick();
        row(child(row, R.id.faultRecycle), 0).performClick();
    }

    /** A picture of size x size pixels in the app's cache; size 0 makes an empty file. */
    private static File photo(Activity a, String name, int size) throws Exception {
        File photo = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // With size 0 the stream is closed with nothing written, leaving a zero-byte file that
            // is not a valid picture. With size 8 an 8x8 ARGB bitmap is written as PNG; PNG is
            // lossless, so the quality of 100 changes nothing.
            if (size > 0) {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return photo;
    }

    /** Taps the add tile at the position, picks the gallery, and the picker hands back the photo. */
    private static void addPhoto(RepairAssessActivity a, int tile, File photo) throws Exception {
        // A user takes longer than the picker's 0.8 s double-tap time between two photos.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is static, so it is read through a null target once access is opened; a time
        // of 0 makes the next click look far from the last one.
        last.setAccessible(true);
        last.setLong(null, 0);
        child(row(a.imageRecycle, tile), R.id.photo).performClick();
        // The tile's click shows a popup window; the application's latest popup is that one, and
        // its image button launches the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The request code must be the one the screen reads back in onActivityResult, or the
        // result below would be ignored.
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The one-item list goes under EXTRA_RESULT_SELECTION, the key from which
        // PictureSelector's selection is read back.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void choosesTheModelAndSearchesModels() {
        RepairMainActivity main = open(RepairMainActivity.class, new Intent());
        main.findViewById(R.id.repairBattery).performClick();
        RepairGoodsListActivity list = next(main, RepairGoodsListActivity.class);
        // Two top categories are expected, with 手机 first; its fragment holds the left category
        // list and the right model list.
        await(() -> list.tabLayout.getTabCount() == 2);
        assertEquals("手机", list.tabLayout.getTabAt(0).getText().toString());
        RepairGoodsListFragment phones = list.fragmentList.get(0);
        // rightRecycle stays null until the fragment's view exists, so the null check has to be
        // inside the await condition.
        await(() -> phones.rightRecycle != null && rows(phones.rightRecycle) == 2);
        assertEquals(3, rows(phones.leftRecycle));
        assertEquals("iPhone 13", text(child(row(phones.rightRecycle, 0), R.id.title)));

        // Picking the second left category replaces the two models with the single one of that
        // category.
        child(row(phones.leftRecycle, 1), R.id.left_text).performClick();
        await(() -> rows(phones.rightRecycle) == 1);
        assertEquals("华为 Mate 40", text(child(row(phones.rightRecycle, 0), R.id.title)));

        list.findViewById(R.id.searchIcon).performClick();
        // Searching with an empty field only shows a prompt, and the list keeps its one row.
        awaitToast("请输入搜索内容");
        list.searchEdit.setText("iphone 1");
        list.findViewById(R.id.searchIcon).performClick();
        // The lowercase query still gives two rows, and the second of them is iPhone 12.
        await(() -> rows(phones.rightRecycle) == 2);
        assertEquals("iPhone 12", text(child(row(phones.rightRecycle, 1), R.id.title)));

        row(phones.rightRecycle, 1).performClick();
        // Tapping a result opens the assess screen, whose title is filled in once that model
        // loads.
        RepairAssessActivity assess = next(list, RepairAssessActivity.class);
        await(() -> "iPhone 12".equals(text(assess.goodsName)));
    }

    /** A group row, and a fault row, reused for another group or fault shows that one's ticks. */
    @Test
    public void reusedFaultRowsShowTheirOwnTicksAndCount() {
        RepairAssessActivity a = assess(201);
        tickFault(a, 0);
        RepairFaultAdapter groups = (RepairFaultAdapter) a.infoRecycle.getAdapter();
        // The holder at position 0 is rebound by hand to mimic a RecyclerView reusing it. Group 1
        // has nothing ticked, so its count must show 0; rebinding to group 0 must show 1 again.
        RepairFaultAdapter.ViewHolder group = (RepairFaultAdapter.ViewHolder) a.infoRecycle.findViewHolderForAdapterPosition(0);
        groups.onBindViewHolder(group, 1);
        assertEquals("0", text(group.number));
        groups.onBindViewHolder(group, 0);
        assertEquals("1", text(group.number));
        // The nested row at position 0 is the ticked CheckBox itself.
        CheckBox ticked = (CheckBox) row(group.faultRecycle, 0);
        assertTrue(ticked.isChecked());

        RepairFaultChildAdapter faults = (RepairFaultChildAdapter) group.faultRecycle.getAdapter();
        RepairFaultChildAdapter.ViewHolder fault = (RepairFaultChildAdapter.ViewHolder) group.faultRecycle.findViewHolderForAdapterPosition(0);
        // Binding the fault holder to the unticked fault 1 must clear the check carried over from
        // fault 0.
        faults.onBindViewHolder(fault, 1);
        assertFalse(fault.check.isChecked());
        faults.onBindViewHolder(fault, 0);
        // After rebinding to fault 0, a click unticks fault 0, so the group count drops from 1 to
        // 0; this shows the click acts on the fault now bound.
        ticked.performClick();
        assertEquals("0", text(group.number));
    }

    @Test
    public void sendsARepairRequestWithOptionsFaultsAPhotoAndARemark() throws Exception {
        // Submitting needs a logged-in user; the guest test shows the refusal without one.
        login("13800000001");
        RepairAssessActivity a = assess(201);
        assertEquals("iPhone 13", text(a.goodsName));
        assertEquals(2, rows(a.cateRecycle));
        // cateRecycle holds two option groups; row 1 of the first group's nested list picks its
        // second value.
        RecyclerView sizes = child(row(a.cateRecycle, 0), R.id.childRecycle);
        row(sizes, 1).performClick();
        tickFault(a, 0);
        tickFault(a, 2);
        // Groups 0 and 2 are ticked, and each shows a count of 1 on its row.
        assertEquals("1", text(child(row(a.infoRecycle, 2), R.id.number)));

        addPhoto(a, 0, photo(a, "screen.png", 8));
        // One photo plus the add tile gives two rows.
        assertEquals(2, rows(a.imageRecycle));
        // Waits until the dialog shown while the photo is sent has closed, so the uploaded path is
        // in place before submitting.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        a.remark.setText("摔了一下，屏幕碎了");
        a.submit.performClick();
        awaitToast("维修信息提交成功");
        // On success the screen finishes and starts RepairListActivity.
        assertTrue(a.isFinishing());
        assertEquals(RepairListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The fixture holds seven orders (see the guest test), so the new one gets id 8.
        JsonObject order = backend.find("fix_orders", 8);
        // item_name joins the chosen option values with an underscore.
        assertEquals("256G_午夜色", order.get("item_name").getAsString());
        // The ids are the first faults of groups 0 and 2, in tick order.
        assertEquals("[1,5]", order.get("fault_ids").toString());
        // thumbArr holds the server's upload paths, not the local cache paths.
        assertTrue(order.getAsJsonArray("thumbArr").get(0).getAsString().startsWith("/upload/"));
        assertEquals("摔了一下，屏幕碎了", order.get("remark").getAsString());
        assertEquals("0", order.get("bigStatus").getAsString());
    }

    /**
     * A photo whose upload fails leaves the grid with a message; a full grid of nine has no add
     * tile until a photo is deleted; what is sent is the photos the grid shows.
     */
    @Test
    public void thePhotosSentAreThePhotosShown() throws Exception {
        login("13800000001");
        RepairAssessActivity a = assess(202);
        tickFault(a, 0);
        File first = photo(a, "p0.png", 10);
        addPhoto(a, 0, first);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A zero-byte file fails on upload: a message is shown, and the grid stays at the first
        // photo plus the add tile.
        addPhoto(a, 1, photo(a, "broken.png", 0));
        awaitToast("图片上传失败请选择图片");
        assertEquals(2, rows(a.imageRecycle));
        List<byte[]> kept = new ArrayList<>();
        // Photos 1 to 8 are 11 to 18 pixels wide, so each file's bytes differ; kept records them
        // in tile order.
        for (int i = 1; i <= 8; i++) {
            File p = photo(a, "p" + i + ".png", 10 + i);
            addPhoto(a, i, p);
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            kept.add(Files.readAllBytes(p.toPath()));
        }
        // Nine photos fill the grid, so there is no add tile, and row 8 is a photo that shows its
        // delete button.
        assertEquals(9, rows(a.imageRecycle));
        assertEquals(View.VISIBLE, child(row(a.imageRecycle, 8), R.id.delete).getVisibility());

        child(row(a.imageRecycle, 0), R.id.delete).performClick();
        // Deleting the first photo leaves eight photos plus the add tile again; row 8 is now the
        // add tile, whose delete button is hidden.
        assertEquals(9, rows(a.imageRecycle));
        assertEquals(View.GONE, child(row(a.imageRecycle, 8), R.id.delete).getVisibility());
        a.submit.performClick();
        awaitToast("维修信息提交成功");
        JsonArray sent = backend.find("fix_orders", 8).getAsJsonArray("thumbArr");
        // Exactly the eight photos left in the grid are sent, in grid order: the failed upload and
        // the deleted first photo are both absent.
        assertEquals(8, sent.size());
        for (int i = 0; i < 8; i++) {
            assertArrayEquals(kept.get(i), OldPhoneRoutes.uploaded(backend, sent.get(i).getAsString()));
        }
    }

    /** The model list comes back after a rotation; with no categories loaded, search does nothing. */
    @Test
    public void theModelListOutlivesARotationAndAFailedLoad() {
        // A controller is kept, rather than the activity, because recreate() needs it.
        ActivityController<RepairGoodsListActivity> c = Robolectric.buildActivity(RepairGoodsListActivity.class, new Intent()).setup();
        await(() -> c.get().tabLayout.getTabCount() == 2);
        // A user turns the phone once the pages have loaded.
        awaitCalls();
        // recreate() destroys the activity and builds a new instance, so c.get() is read again
        // afterwards and the old references are dropped.
        c.recreate();
        RepairGoodsListActivity list = c.get();
        await(() -> list.tabLayout.getTabCount() == 2);
        RepairGoodsListFragment phones = list.fragmentList.get(0);
        await(() -> phones.rightRecycle != null && rows(phones.rightRecycle) == 2);
        list.searchEdit.setText("Mate");
        list.findViewById(R.id.searchIcon).performClick();
        // Search still works on the rebuilt screen: Mate matches one model.
        await(() -> rows(phones.rightRecycle) == 1);

        // From here goodsTopList fails, so a screen opened afterwards has no categories.
        backend.route("goodsTopList", r -> {
            throw new StubBackend.Fail("网络错误，请稍后重试");
        });
        RepairGoodsListActivity failed = open(RepairGoodsListActivity.class, new Intent());
        awaitCalls();
        failed.searchEdit.setText("Mate");
        failed.findViewById(R.id.searchIcon).performClick();
        // The search on a screen with no loaded categories must not throw, and no tabs appear.
        assertEquals(0, failed.tabLayout.getTabCount());
    }

    /** Home opens the screen without a login; the server wants a user, and at least one fault. */
    @Test
    public void theServerRefusesAGuestAndARequestWithoutFaults() throws Exception {
        // No login is made before this screen, unlike the other submit tests.
        RepairAssessActivity guest = assess(202);
        tickFault(guest, 1);
        guest.submit.performClick();
        awaitToast("维修信息提交失败请先登录");

        login("13800000001");
        // A fresh screen after login, with no fault ticked.
        RepairAssessActivity a = assess(202);
        a.submit.performClick();
        awaitToast("维修信息提交失败请选择故障");
        // Neither refused attempt stored an order: the fixture's seven remain.
        assertEquals(7, backend.table("fix_orders").size());
    }
}
