/*
 * Drives the address list and edit screens the way Android links them. The list is built from an
 * intent, and the edit screen from the intent the list started. Its result is then handed back
 * through receiveResult. Each test logs in against the stub backend, waits for a known row count,
 * and checks rows, toasts and the backend's tables. An intent with type 2 opens the list in
 * picking mode, where a row tap returns the address to the caller.
 */
package com.garnolin.lexunuser.ui.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The address jobs, each from its start as the user runs it: the list opened as the profile tab
 * or a picking screen opens it, and EditAddressActivity opened with the intent the list sends.
 */
public class AddressActivityTest extends AppTestCase {

    private ActivityController<AddressActivity> openList(Intent intent, int rows) {
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        // Waits until exactly this many rows show and all backend calls are answered; a different
        // count times out after 10 s.
        await(() -> rows(list(c)) == rows);
        return c;
    }

    /** The seeded user's list, opened from the profile tab with no extras. */
    private ActivityController<AddressActivity> openMyList() throws Exception {
        login("13800000001");
        // The seeded user has two addresses, the first being the default, as listsMyAddresses
        // checks.
        return openList(new Intent(), 2);
    }

    private static RecyclerView list(ActivityController<AddressActivity> c) {
        return c.get().findViewById(R.id.address_recycle);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Starts the screen the list opened, and returns it. */
    private static EditAddressActivity next(ActivityController<AddressActivity> c) {
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // Fails if the list started anything other than the edit screen.
        assertEquals(EditAddressActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressActivity.class, next).setup().get();
    }

    /** Hands the edit screen's result back to the list as Android does. */
    private static void handBack(ActivityController<AddressActivity> c, EditAddressActivity edit) {
        assertTrue(edit.isFinishing());
        // Delivers the edit screen's result code and data to the list as the answer to the request
        // made with that intent.
        shadowOf(c.get()).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks province, city and district in the region picker, by position. */
    private static void pickRegion(EditAddressActivity edit, int province, int city, int district) {
        // Positions index the asset's order. For example, (2, 0, 1) picks the third province, its
        // first city and that city's second district, which gives the region text createsAnAddress
        // expects.
        edit.findViewById(R.id.address_region).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.city_province), province);
        tap(dialog.findViewById(R.id.city_city), city);
        tap(dialog.findViewById(R.id.city_district), district);
        // A district tap must close the dialog.
        assertFalse(dialog.isShowing());
    }

    private static void tap(ListView list, int position) {
        // A null view is enough here, since the picker's click listeners use only the position.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        // Runs anything the tap posted before the next list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(EditAddressActivity edit) {
        edit.findViewById(R.id.address_edit).performClick();
    }

    @Test
    public void listsMyAddresses() throws Exception {
        ActivityController<AddressActivity> c = openMyList();
        assertEquals("收货地址", text(c.get().getWindow().getDecorView(), R.id.add_title));
        View first = row(list(c), 0);
        assertEquals("张三", text(first, R.id.address_item_name));
        assertEquals("13800000001", text(first, R.id.address_item_phone));
        // The detail line joins province, city, district and street with no separators.
        assertEquals("北京北京市海淀区中关村大街1号", text(first, R.id.address_item_detail));
        assertEquals(View.VISIBLE, first.findViewById(R.id.address_item_default).getVisibility());
        View second = row(list(c), 1);
        assertEquals("陕西省西安市雁塔区科技路10号", text(second, R.id.address_item_detail));
        assertEquals(View.GONE, second.findViewById(R.id.address_item_default).getVisibility());
    }

    @Test
    public void createsAnAddressInAPickedRegionAsTheOnlyDefault() throws Exception {
        ActivityController<AddressActivity> c = openMyList();
        c.get().findViewById(R.id.address_add).performClick();
        EditAddressActivity edit = next(c);
        assertEquals("新建收货地址", text(edit.getWindow().getDecorView(), R.id.dictionaryTitle));
        type(edit, R.id.address_phone, "13700000003");
        type(edit, R.id.address_detail, "天河路385号");
        submit(edit);
        // With the consignee empty and no region picked, the screen shows this toast and stays
        // open.
        awaitToast("请选择地区");
        assertFalse(edit.isFinishing());
        type(edit, R.id.address_consignee, "王五");
        pickRegion(edit, 2, 0, 1);
        assertEquals("广东省广州市天河区", text(edit.getWindow().getDecorView(), R.id.address_region));
        // A new address starts with the default switch on.
        assertTrue(((SwitchButton) edit.findViewById(R.id.address_switch)).isChecked());
        submit(edit);
        awaitToast("创建成功");
        // 10011 is the result code the edit screen sets after creating an address; handBack passes
        // it on to the list.
        assertEquals(10011, shadowOf(edit).getResultCode());
        handBack(c, edit);
        await(() -> rows(list(c)) == 3);
        View added = row(list(c), 2);
        assertEquals("王五", text(added, R.id.address_item_name));
        assertEquals("广东省广州市天河区天河路385号", text(added, R.id.address_item_detail));
        assertEquals(View.VISIBLE, added.findViewById(R.id.address_item_default).getVisibility());
        // The new default took the marker from the first row, so there is still only one default.
        assertEquals(View.GONE, row(list(c), 0).findViewById(R.id.address_item_default).getVisibility());
    }

    @Test
    public void editsAnAddressAndTheListShowsIt() throws Exception {
        ActivityController<AddressActivity> c = openMyList();
        row(list(c), 1).findViewById(R.id.address_item_edit).performClick();
        EditAddressActivity edit = next(c);
        View screen = edit.getWindow().getDecorView();
        assertEquals("编辑收货地址", text(screen, R.id.dictionaryTitle));
        assertEquals("李四", text(screen, R.id.address_consignee));
        assertEquals("陕西省西安市雁塔区", text(screen, R.id.address_region));
        // Not the default: the switch shows it, and saving leaves the default where it was.
        assertFalse(((SwitchButton) edit.findViewById(R.id.address_switch)).isChecked());
        type(edit, R.id.address_consignee, "李四（公司）");
        // (3, 1, 0) picks the fourth province, its second city and that city's first district; the
        // street stays, as the detail line below shows.
        pickRegion(edit, 3, 1, 0);
        submit(edit);
        awaitToast("修改成功");
        handBack(c, edit);
        await(() -> "李四（公司）".equals(text(row(list(c), 1), R.id.address_item_name)));
        assertEquals("陕西省咸阳市秦都区科技路10号", text(row(list(c), 1), R.id.address_item_detail));
        // Saving with the switch off leaves the first address as the default.
        assertEquals(View.VISIBLE, row(list(c), 0).findViewById(R.id.address_item_default).getVisibility());
        assertEquals(View.GONE, row(list(c), 1).findViewById(R.id.address_item_default).getVisibility());
    }

    @Test
    public void viewsAnAddressReadOnly() throws Exception {
        ActivityController<AddressActivity> c = openMyList();
        // Tapping the row itself, not its edit button, with no type extra opens the address
        // read-only, and the list stays open.
        row(list(c), 0).performClick();
        assertFalse(c.get().isFinishing());
        EditAddressActivity view = next(c);
        View screen = view.getWindow().getDecorView();
        assertEquals("地址详情", text(screen, R.id.dictionaryTitle));
        assertEquals("北京北京市海淀区", text(screen, R.id.address_region));
        assertEquals("中关村大街1号", text(screen, R.id.address_detail));
        assertFalse(view.findViewById(R.id.address_consignee).isEnabled());
        assertFalse(view.findViewById(R.id.address_phone).isEnabled());
        assertFalse(view.findViewById(R.id.address_detail).isEnabled());
        assertFalse(view.findViewById(R.id.address_region).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.address_edit).getVisibility());
        // The save button and the view with id relative are both gone.
        assertEquals(View.GONE, view.findViewById(R.id.relative).getVisibility());
    }

    @Test
    public void picksAnAddressForTheCaller() throws Exception {
        login("13800000001");
        ActivityController<AddressActivity> c = openList(new Intent().putExtra("type", 2), 2);
        row(list(c), 1).performClick();
        // In picking mode, a row tap finishes the list with the address as a Serializable extra,
        // without opening the edit screen.
        assertTrue(c.get().isFinishing());
        AddressBean picked = (AddressBean) shadowOf(c.get()).getResultIntent().getSerializableExtra("address");
        assertEquals(2, picked.getId());
        assertEquals("李四", picked.getName());
        assertEquals("13900000002", picked.getPhone());
        // The ids are checked as the backend stores them for that address.
        assertEquals(984, picked.getCity_id());
    }

    @Test
    public void aNewUserCreatesAnAddressWhilePickingAndGetsTheFallbackRegion() throws Exception {
        // The order screen sends a user without addresses here ("请新建地址").
        login("13600000009");
        ActivityController<AddressActivity> left = openList(new Intent().putExtra("type", 2), 0);
        // Leaving the empty picking list with back returns no address, so the caller has nothing
        // to read.
        left.get().onBackPressed();
        assertNull(shadowOf(left.get()).getResultIntent());
        ActivityController<AddressActivity> c = openList(new Intent().putExtra("type", 2), 0);
        c.get().findViewById(R.id.address_add).performClick();
        EditAddressActivity edit = next(c);
        type(edit, R.id.address_consignee, "赵六");
        type(edit, R.id.address_phone, "13600000009");
        type(edit, R.id.address_detail, "小寨东路1号");
        // Submitted with no region picked, the save still succeeds, and the address gets the
        // region ids checked below.
        submit(edit);
        awaitToast("创建成功");
        handBack(c, edit);
        // Only this user's own address is listed.
        await(() -> rows(list(c)) == 1);
        row(list(c), 0).performClick();
        AddressBean picked = (AddressBean) shadowOf(c.get()).getResultIntent().getSerializableExtra("address");
        assertEquals("赵六", picked.getName());
        assertEquals(28, picked.getProvince_id());
        assertEquals(3943, picked.getArea_id());
        // The new address is the default although its switch was never touched.
        assertEquals(1, picked.getIs_default());
    }

    @Test
    public void theServerRefusesAnIncompleteAddressAndTheScreenStays() throws Exception {
        ActivityController<AddressActivity> c = openMyList();
        c.get().findViewById(R.id.address_add).performClick();
        EditAddressActivity edit = next(c);
        type(edit, R.id.address_consignee, "王五");
        type(edit, R.id.address_detail, "天河路385号");
        // The phone stays empty and no region is picked, and the server refuses the save.
        submit(edit);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits for the loading dialog to close, which marks the refusal as handled.
        await(() -> !loading.isShowing());
        assertFalse(edit.isFinishing());
        // The table still holds only the two seeded rows, so nothing was stored.
        assertEquals(2, backend.table("addresses").size());
    }

    @Test
    public void cancellingThePickerKeepsTheRegion() throws Exception {
        ActivityController<AddressActivity> c = openMyList();
        row(list(c), 0).findViewById(R.id.address_item_edit).performClick();
        EditAddressActivity edit = next(c);
        edit.findViewById(R.id.address_region).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The province tap changes the picker's own state, but the cancel must not reach the edit
        // screen.
        tap(dialog.findViewById(R.id.city_province), 1);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京北京市海淀区", text(edit.getWindow().getDecorView(), R.id.address_region));
        submit(edit);
        awaitToast("修改成功");
        // The save keeps the address's original area id in the backend.
        assertEquals(2803, backend.find("addresses", 1).get("area_id").getAsInt());
    }
}
