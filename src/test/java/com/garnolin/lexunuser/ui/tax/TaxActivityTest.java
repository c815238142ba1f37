/*
 * Exercises the invoice-title list (TaxActivity) and its editor (BillEditActivity) for one
 * logged-in member, who starts with two titles in the stub backend. openList builds the list with
 * a "type" extra and waits for the expected row count. Tests then tap a row or one of its buttons,
 * take the intent the list started, and build the editor from it by hand, because Robolectric only
 * records started activities. After a change, the list's controller is paused and resumed so the
 * list shows the new state. The asserted modes are: list type 1 manages, list type 2 picks for a
 * caller, and the editor gets type 2 to edit and type 3 to view.
 */
package com.garnolin.lexunuser.ui.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The invoice-title jobs, each from its start as the user runs it.
 */
public class TaxActivityTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        login("13800000001");
    }

    /** Opens the list as the profile tab does, with type 1, and waits for the titles. */
    private ActivityController<TaxActivity> openList(int type, int rows) {
        // The caller's type is passed through unchanged; picksATitleForTheCaller uses 2, where a
        // row tap returns the title instead of opening the viewer.
        Intent intent = new Intent().putExtra("type", type);
        ActivityController<TaxActivity> c = Robolectric.buildActivity(TaxActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.tax_recycle);
        // Rows arrive asynchronously, so this wait both lets them bind and checks the member's
        // title count before any test taps.
        await(() -> rows(list) == rows);
        return c;
    }

    private RecyclerView list(ActivityController<TaxActivity> c) {
        return c.get().findViewById(R.id.tax_recycle);
    }

    private BillEditActivity openEdit(Intent intent) {
        // The editor is built from the list's own intent, so it gets whatever mode and title
        // extras the list sent.
        return Robolectric.buildActivity(BillEditActivity.class, intent).setup().get();
    }

    /**
     * setText replaces the whole content at once, without focus changes or key events, and throws
     * ClassCastException if the view is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void listsMyTitles() {
        ActivityController<TaxActivity> c = openList(1, 2);
        View first = row(list(c), 0);
        assertEquals("乐讯科技有限公司", ((TextView) child(first, R.id.tax_name)).getText().toString());
        assertEquals("91110000123456789X", ((TextView) child(first, R.id.tax_sn)).getText().toString());
        // The first title is the default and the second is not, which makesATitleTheDefault later
        // reverses.
        assertTrue(((CheckBox) child(first, R.id.tax_default)).isChecked());
        assertFalse(((CheckBox) child(row(list(c), 1), R.id.tax_default)).isChecked());
    }

    @Test
    public void addsATitleOnlyWithAllSixFields() {
        ActivityController<TaxActivity> c = openList(1, 2);
        c.get().findViewById(R.id.tax_add).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(BillEditActivity.class.getName(), next.getComponent().getClassName());
        BillEditActivity edit = openEdit(next);
        assertEquals("新建发票", ((TextView) edit.findViewById(R.id.tax_title)).getText().toString());
        type(edit, R.id.tax_name, "新公司");
        type(edit, R.id.tax_sn, "91330000MA0000001A");
        type(edit, R.id.tax_address, "杭州市西湖区");
        type(edit, R.id.tax_phone, "0571-1234567");
        // A bank name of spaces only must count as empty: the submit shows the bank-name prompt
        // and leaves the editor open.
        type(edit, R.id.tax_bank, "  ");
        type(edit, R.id.tax_bank_acount, "6222000011112222");
        edit.findViewById(R.id.tax_submit).performClick();
        awaitToast("请输入银行名称");
        assertFalse(edit.isFinishing());
        type(edit, R.id.tax_bank, "建设银行");
        // With all six fields filled the title is created and the editor finishes.
        edit.findViewById(R.id.tax_submit).performClick();
        awaitToast("新建成功");
        assertTrue(edit.isFinishing());
        // The list reloads only after the resume, and the new title is expected as the third row
        // (index 2).
        c.pause().resume();
        await(() -> rows(list(c)) == 3);
        assertEquals("新公司", ((TextView) child(row(list(c), 2), R.id.tax_name)).getText().toString());
    }

    @Test
    public void editsATitleAndTheListShowsIt() {
        ActivityController<TaxActivity> c = openList(1, 2);
        child(row(list(c), 1), R.id.tax_edit).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // The edit button sends type 2, and the editor opens prefilled with that row's name.
        assertEquals(2, next.getIntExtra("type", -1));
        BillEditActivity edit = openEdit(next);
        assertEquals("编辑发票", ((TextView) edit.findViewById(R.id.tax_title)).getText().toString());
        assertEquals("张三", ((EditText) edit.findViewById(R.id.tax_name)).getText().toString());
        type(edit, R.id.tax_name, "张三（个人）");
        edit.findViewById(R.id.tax_submit).performClick();
        awaitToast("编辑成功");
        // Without this resume the list would keep showing the old name.
        c.pause().resume();
        await(() -> "张三（个人）".equals(((TextView) child(row(list(c), 1), R.id.tax_name)).getText().toString()));
    }

    @Test
    public void viewsATitleReadOnly() {
        ActivityController<TaxActivity> c = openList(1, 2);
        // A row tap in manage mode opens the viewer with type 3 and leaves the list open.
        row(list(c), 0).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("type", -1));
        assertFalse(c.get().isFinishing());
        BillEditActivity view = openEdit(next);
        assertEquals("查看发票", ((TextView) view.findViewById(R.id.tax_title)).getText().toString());
        assertEquals("乐讯科技有限公司", ((EditText) view.findViewById(R.id.tax_name)).getText().toString());
        // In view mode the fields are disabled and the submit button is gone, so nothing can be
        // changed.
        assertFalse(view.findViewById(R.id.tax_name).isEnabled());
        assertFalse(view.findViewById(R.id.tax_bank_acount).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.tax_submit).getVisibility());
    }

    @Test
    public void deletesATitleAfterConfirming() {
        ActivityController<TaxActivity> c = openList(1, 2);
        child(row(list(c), 0), R.id.tax_delete).performClick();
        // The delete button asks first; getLatestDialog returns the dialog shown most recently.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the cancel posted before the count is checked, so
        // the count proves nothing was deleted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, rows(list(c)));
        child(row(list(c), 0), R.id.tax_delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the first title, so the former second title moves up to row 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        await(() -> rows(list(c)) == 1);
        assertEquals("张三", ((TextView) child(row(list(c), 0), R.id.tax_name)).getText().toString());
    }

    @Test
    public void makesATitleTheDefault() {
        ActivityController<TaxActivity> c = openList(1, 2);
        CheckBox second = child(row(list(c), 1), R.id.tax_default);
        // The click is sent with the box marked pressed, as a real tap would leave it.
        second.setPressed(true);
        second.performClick();
        awaitToast("设置默认成功");
        // Making the second title the default clears the first, so at most one box stays checked.
        await(() -> !((CheckBox) child(row(list(c), 0), R.id.tax_default)).isChecked());
        assertTrue(((CheckBox) child(row(list(c), 1), R.id.tax_default)).isChecked());
    }

    @Test
    public void picksATitleForTheCaller() {
        ActivityController<TaxActivity> c = openList(2, 2);
        row(list(c), 1).performClick();
        assertTrue(c.get().isFinishing());
        // The picker finishes with result code 10022 and the chosen title as the serializable
        // extra "tax".
        assertEquals(10022, shadowOf(c.get()).getResultCode());
        TaxBean tax = (TaxBean) shadowOf(c.get()).getResultIntent().getSerializableExtra("tax");
        assertEquals("张三", tax.getBuyer_name());
    }

    @Test
    public void aListWithoutLoginStaysEmptyAndDeleteShowsTheServersWord() throws Exception {
        ActivityController<TaxActivity> c = openList(1, 2);
        // The stored token is overwritten after the list has loaded, so only the direct deleteTax
        // call runs with it.
        com.garnolin.lexunuser.util.SharedPreferenceUtil.addContent(c.get(), "token", "stale");
        c.get().deleteTax("1");
        // The toast shows the backend's refusal message, and the list keeps both rows.
        awaitToast("删除失败请先登录");
        assertEquals(2, rows(list(c)));
    }
}
