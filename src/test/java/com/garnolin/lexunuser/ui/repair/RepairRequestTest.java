package com.garnolin.lexunuser.ui.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Choosing the model to repair and sending the repair request.
 */
public class RepairRequestTest extends AppTestCase {

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity opened, started with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The repair model screen as the model grid opens it, with its goods id. */
    private RepairAssessActivity assess(int goodsId) {
        RepairAssessActivity a = open(RepairAssessActivity.class, new Intent().putExtra("id", goodsId));
        await(() -> rows(a.infoRecycle) == 3);
        return a;
    }

    /** Ticks the first fault of a fault group, opening the group first. */
    private static void tickFault(RepairAssessActivity a, int group) {
        View row = row(a.infoRecycle, group);
        child(row, R.id.extend).performClick();
        row(child(row, R.id.faultRecycle), 0).performClick();
    }

    @Test
    public void choosesTheModelAndSearchesModels() {
        RepairMainActivity main = open(RepairMainActivity.class, new Intent());
        main.findViewById(R.id.repairBattery).performClick();
        RepairGoodsListActivity list = next(main, RepairGoodsListActivity.class);
        await(() -> list.tabLayout.getTabCount() == 2);
        assertEquals("手机", list.tabLayout.getTabAt(0).getText().toString());
        RepairGoodsListFragment phones = list.fragmentList.get(0);
        await(() -> phones.rightRecycle != null && rows(phones.rightRecycle) == 2);
        assertEquals(3, rows(phones.leftRecycle));
        assertEquals("iPhone 13", text(child(row(phones.rightRecycle, 0), R.id.title)));

        child(row(phones.leftRecycle, 1), R.id.left_text).performClick();
        await(() -> rows(phones.rightRecycle) == 1);
        assertEquals("华为 Mate 40", text(child(row(phones.rightRecycle, 0), R.id.title)));

        list.findViewById(R.id.searchIcon).performClick();
        awaitToast("请输入搜索内容");
        list.searchEdit.setText("iphone 1");
        list.findViewById(R.id.searchIcon).performClick();
        await(() -> rows(phones.rightRecycle) == 2);
        assertEquals("iPhone 12", text(child(row(phones.rightRecycle, 1), R.id.title)));

        row(phones.rightRecycle, 1).performClick();
        RepairAssessActivity assess = next(list, RepairAssessActivity.class);
        await(() -> "iPhone 12".equals(text(assess.goodsName)));
    }

    @Test
    public void sendsARepairRequestWithOptionsFaultsAPhotoAndARemark() throws Exception {
        login("13800000001");
        RepairAssessActivity a = assess(201);
        assertEquals("iPhone 13", text(a.goodsName));
        assertEquals(2, rows(a.cateRecycle));
        RecyclerView sizes = child(row(a.cateRecycle, 0), R.id.childRecycle);
        row(sizes, 1).performClick();
        tickFault(a, 0);
        tickFault(a, 2);
        assertEquals("1", text(child(row(a.infoRecycle, 2), R.id.number)));

        child(row(a.imageRecycle, 0), R.id.photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        File photo = new File(a.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertEquals(2, rows(a.imageRecycle));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        a.remark.setText("摔了一下，屏幕碎了");
        a.submit.performClick();
        awaitToast("维修信息提交成功");
        assertTrue(a.isFinishing());
        assertEquals(RepairListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = backend.find("fix_orders", 8);
        assertEquals("256G_午夜色", order.get("item_name").getAsString());
        assertEquals("[1,5]", order.get("fault_ids").toString());
        assertTrue(order.getAsJsonArray("thumbArr").get(0).getAsString().startsWith("/upload/"));
        assertEquals("摔了一下，屏幕碎了", order.get("remark").getAsString());
        assertEquals("0", order.get("bigStatus").getAsString());
    }

    /** Home opens the screen without a login; the server wants a user, and at least one fault. */
    @Test
    public void theServerRefusesAGuestAndARequestWithoutFaults() throws Exception {
        RepairAssessActivity guest = assess(202);
        tickFault(guest, 1);
        guest.submit.performClick();
        awaitToast("维修信息提交失败请先登录");

        login("13800000001");
        RepairAssessActivity a = assess(202);
        a.submit.performClick();
        awaitToast("维修信息提交失败请选择故障");
        assertEquals(7, backend.table("fix_orders").size());
    }
}
