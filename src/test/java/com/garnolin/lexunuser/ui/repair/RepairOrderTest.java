/*
 * Follows a user's repair orders from RepairListActivity's four tabs into the screens they open:
 * RepairCancelActivity for the detail and cancelling, RepairAcceptActivity to accept or refuse a
 * price, RepairCompleteActivity to pay or reach invoices, RepairEvaluateActivity to rate, and
 * RepairTaxActivity with RepairTaxCheckActivity for invoices. Steps on the store's side, such as
 * receiving the phone, finishing the repair, confirming a payment or sending an invoice, are
 * played by RepairRoutes on the backend between screens, and the screen is then reopened or
 * reloaded to see them. Screens open through RepairRequestTest.open and next, which follow the
 * intent the previous screen started.
 */
package com.garnolin.lexunuser.ui.repair;

import static com.garnolin.lexunuser.ui.repair.RepairRequestTest.next;
import static com.garnolin.lexunuser.ui.repair.RepairRequestTest.open;
import static com.garnolin.lexunuser.ui.repair.RepairRequestTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.tax.TaxActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.RepairRoutes;
import backend.StubBackend;

/**
 * Following my repair orders: the list, cancelling, answering a price, paying, rating and the
 * invoice. Seeded orders of user 1: 1 unpriced, 2 and 7 priced, 3 awaiting the phone, 4 awaiting
 * payment, 5 paid, 6 cancelled.
 */
public class RepairOrderTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        // Logs in as user 1 before every test, the owner of the seeded orders listed above.
        login("13800000001");
    }

    private static RecyclerView list(RepairListActivity a, int tab) {
        // The index is the tab position. From the seeded orders, tab 0 holds 1, 2 and 7, tab 1
        // holds 3 and 4, tab 2 holds 5 and tab 3 holds 6, which gives the counts 3, 2, 1 and 1
        // awaited below.
        return a.fragmentList.get(tab).recyclerView;
    }

    private static int shown(RepairListActivity a, int tab) {
        // -1 stands for a page whose list is not made yet, so the awaits keep polling instead of
        // failing on null.
        return list(a, tab) == null ? -1 : rows(list(a, tab));
    }

    /** The profile tab opens the list with no extras. */
    private static RepairListActivity orders() {
        RepairListActivity a = open(RepairListActivity.class, new Intent());
        // All four tabs must have loaded before a test starts, since several tests read a tab
        // without tapping it first.
        await(() -> shown(a, 0) == 3 && shown(a, 1) == 2 && shown(a, 2) == 1 && shown(a, 3) == 1);
        return a;
    }

    /** Taps a tab and, as a user does, waits for the list it reloads. */
    private static void tapTab(RepairListActivity a, int tab) {
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(tab).performClick();
        // Tapping a tab reloads its list, so the test waits for the calls to end before reading
        // rows.
        awaitCalls();
    }

    private static String status(RepairCancelActivity d) {
        return text(d.status);
    }

    /** A picker screen opened for a result, which hands its pick back as Android does. */
    private static void pick(Activity from, Class<? extends Activity> picker, int list, int rowIndex) {
        // Consumes the start intent the caller just issued and checks that it targets the expected
        // picker.
        Intent request = shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        Activity p = open(picker, request);
        RecyclerView rows = p.findViewById(list);
        // Each picker used here lists two seeded rows; rowIndex picks one of them.
        await(() -> rows(rows) == 2);
        row(rows, rowIndex).performClick();
        // Robolectric does not return results by itself, so the picker's result code and intent
        // are fed back to the caller, which fills its fields from them.
        shadowOf(from).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    private static ActivityController<RepairCompleteActivity> complete(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RepairCompleteActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RepairCompleteActivity> c = Robolectric.buildActivity(RepairCompleteActivity.class, intent).setup();
        // The bill button shows only once the order has loaded, so it marks the screen ready.
        await(() -> c.get().repairBill.getVisibility() == View.VISIBLE);
        return c;
    }

    /** Back on the screen, which loads the order again behind its loading dialog. */
    private static void reload(ActivityController<RepairCompleteActivity> c) {
        c.pause().resume();
        // The await needs the resume to show a dialog; getLatestDialog would otherwise be null or
        // an older one already closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void popup(int id) {
        // Taps an option in the latest popup window, such as the payment choice opened by the pay
        // tag.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void seesMyOrdersInTheFourTabsAndSearchesThem() {
        RepairListActivity a = orders();
        assertEquals("维修订单", text(a.title));
        // Row 1 of tab 0 is order 2, priced at 299.00 and waiting for the user, so it offers
        // accept.
        View quoted = row(list(a, 0), 1);
        assertEquals("华为 Mate 40", text(child(quoted, R.id.title)));
        assertEquals("待接受", text(child(quoted, R.id.status)));
        assertEquals("¥299.00", text(child(quoted, R.id.fixPrice)));
        assertEquals(View.VISIBLE, child(quoted, R.id.acceptedRepair).getVisibility());
        // Row 2 is order 1, not yet priced: it cannot be cancelled, and its inner list shows two
        // rows.
        View unpriced = row(list(a, 0), 2);
        assertEquals("待估价", text(child(unpriced, R.id.status)));
        assertEquals(View.GONE, child(unpriced, R.id.cancelRepair).getVisibility());
        assertEquals(2, rows(child(unpriced, R.id.recycle)));
        // Tab 1 holds order 4 awaiting payment first, then order 3 awaiting pick-up.
        assertEquals("待支付", text(child(row(list(a, 1), 0), R.id.status)));
        assertEquals("待揽件", text(child(row(list(a, 1), 1), R.id.status)));
        assertEquals(View.VISIBLE, child(row(list(a, 2), 0), R.id.evaluateRepair).getVisibility());
        assertEquals("已取消", text(child(row(list(a, 3), 0), R.id.status)));

        // Only the completed and cancelled tabs search.
        a.searchEdit.setText("Mate");
        // This first search runs on tab 0, which ignores it; the count check below shows tab 0
        // still has all three.
        a.searchButton.performClick();
        tapTab(a, 2);
        // The query text is kept across the tab change, but only this click applies it to tab 2.
        a.searchButton.performClick();
        // The one completed order does not match the first query and matches the second, so tab 2
        // goes to 0 rows and back to 1.
        await(() -> shown(a, 2) == 0);
        assertEquals(3, shown(a, 0));
        a.searchEdit.setText("iPhone");
        a.searchButton.performClick();
        await(() -> shown(a, 2) == 1);
    }

    /** The tabs come back after a rotation, also when it came while Alipay's page was up. */
    @Test
    public void theTabsOutliveARotationDuringAPayment() throws InterruptedException {
        ActivityController<RepairListActivity> c = Robolectric.buildActivity(RepairListActivity.class, new Intent()).setup();
        await(() -> shown(c.get(), 0) == 3);
        // The payment starts on the old activity's fragment, so its answer arrives after that
        // fragment is destroyed by the recreate below.
        c.get().fragmentList.get(1).payV2("");
        // Alipay's answer waits on the main thread when the rotation comes.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        // The rotation comes with the payment answer still queued on the main looper.
        c.recreate();
        RepairListActivity a = c.get();
        // All four tabs reload on the new activity with their usual counts.
        await(() -> shown(a, 0) == 3 && shown(a, 1) == 2 && shown(a, 2) == 1 && shown(a, 3) == 1);
        assertEquals("已取消", text(child(row(list(a, 3), 0), R.id.status)));
        tapTab(a, 2);
        a.searchEdit.setText("Mate");
        a.searchButton.performClick();
        // Search works on the rebuilt completed tab: the query matches nothing there.
        await(() -> shown(a, 2) == 0);
    }

    @Test
    public void cancelsAnOrderFromTheListAndFromItsDetail() {
        RepairListActivity a = orders();
        // Cancels order 2 from its card; tab 0 then drops from three rows to two.
        child(row(list(a, 0), 1), R.id.cancelRepair).performClick();
        awaitToast("取消订单成功");
        await(() -> shown(a, 0) == 2);

        tapTab(a, 1);
        // Row 1 of tab 1 is order 3, awaiting pick-up; tagRela opens its detail.
        child(row(list(a, 1), 1), R.id.tagRela).performClick();
        RepairCancelActivity d = next(a, RepairCancelActivity.class);
        await(() -> "待揽件".equals(status(d)));
        d.cancel.performClick();
        // Cancelling from the detail finishes that screen.
        await(d::isFinishing);

        tapTab(a, 3);
        // The cancelled tab grows from 1 to 3: order 6 plus the two just cancelled.
        await(() -> shown(a, 3) == 3);
        child(row(list(a, 3), 1), R.id.tagRela).performClick();
        RepairCancelActivity cancelled = next(a, RepairCancelActivity.class);
        await(() -> "已取消".equals(status(cancelled)));
        // A cancelled order's detail hides the cancel button.
        assertEquals(View.GONE, cancelled.cancel.getVisibility());
    }

    @Test
    public void acceptsAPriceForPickUpAtAnotherAddressAndRefusesAnother() {
        RepairListActivity a = orders();
        child(row(list(a, 0), 1), R.id.acceptedRepair).performClick();
        RepairAcceptActivity accept = next(a, RepairAcceptActivity.class);
        // Both the price and the default address are awaited, since they fill in separately.
        await(() -> "299.00".equals(text(accept.acceptPrice)) && text(accept.addressInfo).endsWith("中关村大街1号"));
        // The faults are joined with a semicolon after each one.
        assertEquals("电池不耐用;无法充电;", text(accept.goodsItem));
        accept.pickUp.performClick();
        // Choosing pick-up reveals the pick-up section with its address.
        assertEquals(View.VISIBLE, accept.showPickUp.getVisibility());
        accept.choseAddress.performClick();
        // Index 1 picks the second address; the contact name on the form then comes from that
        // picked address.
        pick(accept, AddressActivity.class, R.id.address_recycle, 1);
        assertEquals("李四", accept.editName.getText().toString());
        accept.acceptButton.performClick();
        await(accept::isFinishing);
        assertEquals(RepairListActivity.class.getName(), shadowOf(accept).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = backend.find("fix_orders", 2);
        // Pick-up is saved as send_type 1, and the second row of the picker is address id 2.
        assertEquals(1, order.get("send_type").getAsInt());
        assertEquals(2, order.get("address_id").getAsInt());
        // bigStatus is stored as a string; after acceptance order 2 carries "2".
        assertEquals("2", order.get("bigStatus").getAsString());

        // Order 7 is opened directly; refusing its price sets bigStatus "4".
        RepairAcceptActivity refuse = open(RepairAcceptActivity.class, new Intent().putExtra("id", 7));
        refuse.refuseButton.performClick();
        await(refuse::isFinishing);
        assertEquals("4", backend.find("fix_orders", 7).get("bigStatus").getAsString());
    }

    @Test
    public void acceptsAPriceByCourierAndAtTheStore() {
        // The detail takes the order id and a type extra; order 7's price is 159.00.
        RepairCancelActivity d = open(RepairCancelActivity.class, new Intent().putExtra("id", 7).putExtra("type", 1));
        await(() -> "待接受".equals(status(d)));
        assertEquals("¥159.00", text(d.fixMoney));
        d.acceptPrice.performClick();
        RepairAcceptActivity courier = next(d, RepairAcceptActivity.class);
        // Accepting from the detail opens the accept screen and closes the detail.
        assertTrue(d.isFinishing());
        await(() -> "159.00".equals(text(courier.acceptPrice)));
        courier.express.performClick();
        // Choosing courier reveals the courier fields; a missing courier code is refused with a
        // toast before the second try.
        assertEquals(View.VISIBLE, courier.showExpressChild.getVisibility());
        courier.expressName.setText("顺丰速运");
        courier.acceptButton.performClick();
        awaitToast("请输入快递编号");
        courier.expressCode.setText("SF1001");
        courier.acceptButton.performClick();
        await(courier::isFinishing);
        // The courier code is saved on order 7.
        assertEquals("SF1001", backend.find("fix_orders", 7).get("express_code").getAsString());

        // The staff name and store address come from shared preferences, so both are written
        // before the store screen opens.
        SharedPreferenceUtil.addContent(d, "staff", "李娜");
        SharedPreferenceUtil.addContent(d, "storeAddress", "北京市海淀区中关村大街27号");
        RepairAcceptActivity store = open(RepairAcceptActivity.class, new Intent().putExtra("id", 2));
        await(() -> "李娜".equals(text(store.staffName)));
        store.goStore.performClick();
        // Going to the store hides the courier fields and shows the store section.
        assertEquals(View.GONE, store.showExpressChild.getVisibility());
        assertEquals(View.VISIBLE, store.showGoStore.getVisibility());
        store.acceptButton.performClick();
        await(store::isFinishing);
        // A visit to the store is saved as send_type 3.
        assertEquals(3, backend.find("fix_orders", 2).get("send_type").getAsInt());
    }

    /** The store's steps move an accepted order on; the detail follows them to payment. */
    @Test
    public void theDetailFollowsTheStoreFromPickUpToPayment() {
        // The same intent is reused for each step; a new detail screen is opened after every store
        // step so it loads the new state.
        Intent detail = new Intent().putExtra("id", 3).putExtra("type", 2);
        RepairCancelActivity d = open(RepairCancelActivity.class, detail);
        await(() -> "待揽件".equals(status(d)));
        // No accept or pay button while the phone is awaited.
        assertEquals(View.GONE, d.acceptPrice.getVisibility());
        RepairRoutes.receivePhone(backend, 3);
        RepairCancelActivity repairing = open(RepairCancelActivity.class, detail);
        await(() -> "维修中".equals(status(repairing)));
        RepairRoutes.finishRepair(backend, 3);
        RepairCancelActivity repaired = open(RepairCancelActivity.class, detail);
        await(() -> "待支付".equals(status(repaired)));
        // Once payment is due, the accept button is relabelled for payment and leads on to the
        // payment screen.
        assertEquals("立即支付", text(repaired.acceptPrice));
        repaired.acceptPrice.performClick();
        ActivityController<RepairCompleteActivity> c = complete(repaired);
        assertEquals("立即支付", text(c.get().repairPay));
        // The payment screen shows order 3's repair price of 180.00.
        assertEquals("¥180.00", text(c.get().fixPrice));
    }

    @Test
    public void paysARepairByWeChatAndByAlipay() {
        RepairListActivity a = orders();
        tapTab(a, 1);
        // Row 0 of tab 1 is order 4, awaiting payment.
        child(row(list(a, 1), 0), R.id.tagRela).performClick();
        RepairCancelActivity d = next(a, RepairCancelActivity.class);
        await(() -> "待支付".equals(status(d)));
        d.acceptPrice.performClick();
        ActivityController<RepairCompleteActivity> c = complete(d);
        RepairCompleteActivity pay = c.get();
        // WeChat is the default payment, and the pay tag lets the user change it.
        assertEquals(View.VISIBLE, pay.payTag.getVisibility());
        assertEquals("微信支付", text(pay.payType));
        pay.repairPay.performClick();
        // The WeChat prepay call writes pay_no on order 4, yet the order stays unpaid, so after
        // the reload the button still offers payment.
        await(() -> backend.find("fix_orders", 4).has("pay_no"));
        reload(c);
        assertEquals("立即支付", text(pay.repairPay));

        pay.payTag.performClick();
        popup(R.id.aliPay);
        assertEquals("支付宝", text(pay.payType));
        pay.repairPay.performClick();
        // The first Alipay try comes back unpaid; after PayTask.userPaysNext the next try reports
        // success.
        awaitToast("支付失败,请重试");
        PayTask.userPaysNext();
        pay.repairPay.performClick();
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
        // The client's success alone does not move the order; only after the confirmation is
        // played does the reload show evaluate, hide the pay tag and store bigStatus "3".
        RepairRoutes.confirmPayment(backend, 4);
        reload(c);
        assertEquals("评价", text(pay.repairPay));
        assertEquals(View.GONE, pay.payTag.getVisibility());
        assertEquals("3", backend.find("fix_orders", 4).get("bigStatus").getAsString());
    }

    @Test
    public void ratesACompletedRepair() {
        RepairListActivity a = orders();
        tapTab(a, 2);
        child(row(list(a, 2), 0), R.id.evaluateRepair).performClick();
        RepairEvaluateActivity e = next(a, RepairEvaluateActivity.class);
        // Four tags and the staff label load separately, so both are awaited.
        await(() -> rows(e.tagRecycle) == 4 && "维修人员李娜".equals(text(e.person)));
        // The completed order's price, 199.00, shown without a currency sign.
        assertEquals("199.00", text(e.price));
        e.rating.setRating(4);
        assertEquals("“比较好”", text(e.ratingRemark));
        // Picks the first tag, which is saved as the one-element tags array.
        child(row(e.tagRecycle, 0), R.id.tag_name).performClick();
        e.remark.setText("师傅很专业");
        e.submit.performClick();
        awaitToast("评价成功");
        assertTrue(e.isFinishing());
        // The rating is saved under comment on order 5, with star 4 and the picked tag.
        JsonObject comment = backend.find("fix_orders", 5).getAsJsonObject("comment");
        assertEquals(4, comment.get("star").getAsInt());
        assertEquals("[\"服务周到\"]", comment.get("tags").toString());
    }

    /** A remark and a tag are checked on the phone; the stars and a second rating by the server. */
    @Test
    public void aRatingNeedsARemarkATagAndStarsAndIsGivenOnce() {
        Intent intent = new Intent().putExtra("id", 5);
        RepairEvaluateActivity e = open(RepairEvaluateActivity.class, intent);
        await(() -> rows(e.tagRecycle) == 4);
        // Each submit clears one refusal in turn, so the toasts have to arrive in this order.
        e.submit.performClick();
        awaitToast("输入评价短语");
        e.remark.setText("还行");
        e.submit.performClick();
        awaitToast("请至少选择一个标签");
        child(row(e.tagRecycle, 1), R.id.tag_name).performClick();
        e.submit.performClick();
        awaitToast("评价失败请选择评分");
        e.rating.setRating(5);
        e.submit.performClick();
        awaitToast("评价成功");

        // A second rating of order 5 is refused by the server even with a remark, a tag and stars.
        RepairEvaluateActivity again = open(RepairEvaluateActivity.class, intent);
        await(() -> rows(again.tagRecycle) == 4);
        again.rating.setRating(3);
        child(row(again.tagRecycle, 0), R.id.tag_name).performClick();
        again.remark.setText("再评一次");
        again.submit.performClick();
        awaitToast("评价失败该订单已评价");

        // From here every fixOrderDetail call fails, so the screen for order 1 never gets its
        // order even though its tags still load.
        backend.route("fixOrderDetail", r -> {
            throw new StubBackend.Fail("网络错误，请稍后重试");
        });
        RepairEvaluateActivity unloaded = open(RepairEvaluateActivity.class, new Intent().putExtra("id", 1));
        await(() -> rows(unloaded.tagRecycle) == 4);
        unloaded.remark.setText("很好");
        child(row(unloaded.tagRecycle, 0), R.id.tag_name).performClick();
        unloaded.submit.performClick();
        // With the order missing, the submit is refused with its own message.
        awaitToast("评价失败订单信息未加载");
    }

    @Test
    public void requestsAPaperInvoiceByMailAndFollowsIt() {
        RepairListActivity a = orders();
        tapTab(a, 2);
        child(row(list(a, 2), 0), R.id.tagRela).performClick();
        // Row 0 of tab 2 is order 5, already paid, so its payment screen offers an invoice.
        ActivityController<RepairCompleteActivity> c = complete(a);
        assertEquals("申请发票", text(c.get().repairBill));
        c.get().repairBill.performClick();
        RepairTaxActivity t = next(c.get(), RepairTaxActivity.class);
        // The fault list ends with a newline after each fault.
        await(() -> "电池不耐用\n".equals(text(t.goodsMark)));
        t.titleBusiness.performClick();
        // A company title reveals the title field, filled by the first tax title from the picker.
        assertEquals(View.VISIBLE, t.taxTitle.getVisibility());
        t.choseTax.performClick();
        pick(t, TaxActivity.class, R.id.tax_recycle, 0);
        assertEquals("乐讯科技有限公司", text(t.choseTax));
        t.special.performClick();
        t.express.performClick();
        // Mail delivery reveals the address section, filled by the first address from the picker.
        assertEquals(View.VISIBLE, t.expressInfo.getVisibility());
        t.choseExpress.performClick();
        pick(t, AddressActivity.class, R.id.address_recycle, 0);
        assertEquals("张三", text(t.choseExpress));
        t.submit.performClick();
        await(t::isFinishing);

        reload(c);
        // After the request the same button turns to viewing the invoice.
        assertEquals("查看发票", text(c.get().repairBill));
        c.get().repairBill.performClick();
        RepairTaxCheckActivity check = next(c.get(), RepairTaxCheckActivity.class);
        // The invoice stays under review until the store mails it; the reopened screen then shows
        // the courier name and code.
        await(() -> "发票审核中".equals(text(check.billType)));
        RepairRoutes.mailInvoice(backend, 5, "顺丰速运", "SF2024");
        RepairTaxCheckActivity mailed = open(RepairTaxCheckActivity.class, new Intent().putExtra("id", 5));
        await(() -> "寄快递".equals(text(mailed.billType)));
        assertTrue(text(mailed.content).contains("快递名称:顺丰速运"));
        assertTrue(text(mailed.content).contains("快递编号:SF2024"));
    }

    /** Only a paid order gets an invoice, a company one needs its title; an e-invoice is a link. */
    @Test
    public void invoiceRulesAndTheElectronicInvoiceLink() {
        // Order 4 is unpaid, so its invoice request is refused.
        RepairTaxActivity unpaid = open(RepairTaxActivity.class, new Intent().putExtra("id", 4));
        unpaid.submit.performClick();
        awaitToast("申请开票失败订单未完成，不能开票");

        RepairTaxActivity t = open(RepairTaxActivity.class, new Intent().putExtra("id", 5));
        t.titleBusiness.performClick();
        t.submit.performClick();
        // A company title with none picked is refused; switching to a personal title lets the same
        // request through.
        awaitToast("申请开票失败请选择发票抬头");
        t.titlePerson.performClick();
        t.submit.performClick();
        await(t::isFinishing);
        // The issued e-invoice is a link that the check screen shows as its content.
        RepairRoutes.issueInvoice(backend, 5, "https://invoice.example/FP0005.pdf");
        RepairTaxCheckActivity check = open(RepairTaxCheckActivity.class, new Intent().putExtra("id", 5));
        await(() -> "发票下载地址(浏览器下载)".equals(text(check.billType)));
        assertEquals("https://invoice.example/FP0005.pdf", text(check.content));
        // A long press copies the link; the clipboard then holds exactly the text shown.
        check.content.performLongClick();
        awaitToast("地址已经复制到剪贴板,请在浏览器中打开");
        ClipboardManager clip = (ClipboardManager) check.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://invoice.example/FP0005.pdf", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
