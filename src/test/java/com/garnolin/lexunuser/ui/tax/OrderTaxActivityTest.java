/*
 * Drives order 4's detail screen through Robolectric to request an invoice and then view it,
 * against the shared stub backend. fromDetail waits for the detail's invoice button to show the
 * expected label, clicks it, checks which screen was started, and builds that screen from the same
 * intent. pick does the same for a picker started for a result, then feeds the picker's result
 * code and intent back into the caller by hand. The first test follows a posted company invoice
 * from request to shipping, and the second checks title validation and an electronic invoice's
 * download address.
 */
package com.garnolin.lexunuser.ui.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.order.OrderInfoActivity;
import com.garnolin.lexunuser.ui.order.OrderTaxCheckActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.OrderRoutes;

/**
 * Requesting an invoice for the completed order 4 from its detail, and seeing it afterwards.
 */
public class OrderTaxActivityTest extends AppTestCase {

    /**
     * JUnit runs this before each test, so every screen built afterwards starts from a login with
     * the same phone number.
     */
    @Before
    public void logIn() throws Exception {
        login("13800000001");
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the current layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the detail's invoice button, which reads 申请开票 or 查看发票, and opens what it starts. */
    private static <T extends Activity> T fromDetail(ActivityController<OrderInfoActivity> detail, String button, Class<T> type) {
        awaitCalls();
        // The same button starts a different screen depending on its label, so the click waits
        // until the label matches the one the caller expects.
        await(() -> button.equals(text(detail.get(), R.id.order_info_bill)));
        detail.get().findViewById(R.id.order_info_bill).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each click yields
        // a fresh intent, and nothing is launched until the test builds it.
        Intent next = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives the new screen the extras the detail put in,
        // such as the order id; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts the picker the screen asked for, taps a row, and hands the pick back. */
    private static void pick(Activity from, Class<? extends Activity> type, int list, int rows, int row) {
        // Only the intent is kept, because receiveResult later looks up the request code from this
        // same intent.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, asked).setup().get();
        RecyclerView recycler = picker.findViewById(list);
        // The count must match exactly before tapping, so the row index (zero-based) lands on a
        // loaded row.
        await(() -> rows(recycler) == rows);
        row(recycler, row).performClick();
        // Under Robolectric the picker's finish does not deliver anything to the caller, so its
        // result code and intent are handed over here.
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ActivityController<OrderInfoActivity> detail() {
        // The order id travels as the int extra "id".
        return Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", 4)).setup();
    }

    @Test
    public void requestsAPostedCompanyInvoiceAndFollowsIt() {
        // The controller is kept so the detail can be paused and resumed later and its button
        // reread.
        ActivityController<OrderInfoActivity> detail = detail();
        OrderTaxActivity a = fromDetail(detail, "申请开票", OrderTaxActivity.class);
        await(() -> rows(a.goodsRecycle) == 1);
        assertEquals("订单编号:LX202401150004", ((TextView) row(a.goodsRecycle, 0).findViewById(R.id.order_light)).getText().toString());

        // Choosing the special invoice is expected to force the business title and reveal the
        // delivery options.
        a.special.performClick();
        assertTrue(a.titleBusiness.isChecked());
        assertEquals(View.VISIBLE, a.sendType.getVisibility());
        a.choseTax.performClick();
        // The title picker lists two titles, and the first row is taken; its name then fills
        // choseTax.
        pick(a, TaxActivity.class, R.id.tax_recycle, 2, 0);
        assertEquals("乐讯科技有限公司", a.choseTax.getText().toString());
        a.express.performClick();
        a.choseExpress.performClick();
        // The second of two addresses is picked, which the backend later stores as address_id 2.
        pick(a, AddressActivity.class, R.id.address_recycle, 2, 1);
        assertEquals("李四", a.choseExpress.getText().toString());
        a.submit.performClick();
        // A successful submit finishes the screen; the bill is then read straight from the
        // backend's order row.
        await(a::isFinishing);
        JsonObject bill = backend.find("orders", 4).getAsJsonObject("orderBill");
        assertEquals("乐讯科技有限公司", bill.get("buyer_name").getAsString());
        assertEquals(2, bill.get("address_id").getAsInt());

        // Pausing and resuming lets the detail reload the order, after which its button must read
        // 查看发票.
        detail.pause().resume();
        OrderTaxCheckActivity check = fromDetail(detail, "查看发票", OrderTaxCheckActivity.class);
        await(() -> "发票审核中".equals(text(check, R.id.billType)));

        // The bill is issued with a courier name and tracking number, so the next check screen
        // must show the shipping state and both values.
        OrderRoutes.issueBill(backend, 4, "圆通速递", "YT9876543210");
        OrderTaxCheckActivity posted = fromDetail(detail, "查看发票", OrderTaxCheckActivity.class);
        await(() -> "寄快递".equals(text(posted, R.id.billType)));
        assertEquals("快递名称:圆通速递\n快递编号:YT9876543210", text(posted, R.id.content));
    }

    @Test
    public void aCompanyInvoiceNeedsATitleAndAnElectronicOneGivesItsDownloadAddress() {
        // The detail controller is not kept, because this test never returns to it.
        OrderTaxActivity a = fromDetail(detail(), "申请开票", OrderTaxActivity.class);
        a.titleBusiness.performClick();
        a.submit.performClick();
        // A business title with no title picked is refused with a toast.
        awaitToast("申请开票失败请选择发票抬头");
        // A personal title needs no picked title, so the same submit now succeeds.
        a.titlePerson.performClick();
        a.submit.performClick();
        await(a::isFinishing);

        // Issuing with no courier makes an electronic invoice; the check screen is built directly
        // with order id 4.
        OrderRoutes.issueBill(backend, 4, null, null);
        OrderTaxCheckActivity check = Robolectric.buildActivity(OrderTaxCheckActivity.class, new Intent().putExtra("id", 4)).setup().get();
        await(() -> "/bill/LX202401150004.pdf".equals(text(check, R.id.content)));
        assertEquals("发票下载地址(浏览器下载)", text(check, R.id.billType));
        // A long click on the address is expected to copy it and confirm with a toast.
        check.findViewById(R.id.content).performLongClick();
        awaitToast("地址已经复制到剪贴板,请在浏览器中打开");
    }
}
