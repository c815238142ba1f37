/*
 * Covers pre-orders, where a deposit is paid first and the balance later at checkout:
 * PreListActivity with four status tabs, PrePayActivity for the deposit by WeChat or Alipay, and
 * ConfirmOrderActivity for the balance. The client's own payment result never moves a pre-order on
 * in these tests; each test calls a PreRoutes or OrderRoutes helper to play the provider's notice
 * to the backend, then opens a fresh list to see the new state. The last test calls ApiService
 * directly with the stored token to check that the server refuses a payment at the wrong stage or
 * on another user's pre-order.
 */
package com.garnolin.lexunuser.ui.pre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.ApiService;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.order.ConfirmOrderActivity;
import com.garnolin.lexunuser.ui.order.MyOrderActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.OrderRoutes;
import backend.PreRoutes;

/**
 * The pre-order jobs: my pre-orders in four tabs, paying a deposit, paying the balance.
 */
public class PreTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        login("13800000001");
    }

    private static String token() {
        // Read fresh on each call, so after a second login it returns that account's token.
        return SharedPreferenceUtil.getContent(RuntimeEnvironment.getApplication(), "token", "").toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window from its decor view, so ids inside the pager's fragments are
        // found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list of a tab's page, or null while the pager has not made the page. */
    private static RecyclerView tab(PreListActivity a, int i) {
        // The casts assume a FragmentPagerAdapter whose pages are PreListFragment instances.
        return ((PreListFragment) ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(i)).recyclerView;
    }

    private static int shown(PreListActivity a, int i) {
        // The -1 lets an await that compares against a row count keep polling instead of failing
        // on a null list.
        return tab(a, i) == null ? -1 : rows(tab(a, i));
    }

    /** The profile tab opens the list with no extras; the first tab is selected after 100 ms. */
    private static PreListActivity openList() {
        PreListActivity a = Robolectric.buildActivity(PreListActivity.class).setup().get();
        // Robolectric's main looper clock only moves when told, so the test advances it by the
        // delay before the first tab is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static void tapTab(PreListActivity a, int i) {
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(i).performClick();
        // idle() runs the work the click posted, such as the page switch, before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PrePayActivity openPay(Intent intent) {
        PrePayActivity pay = Robolectric.buildActivity(PrePayActivity.class, intent).setup().get();
        // The product name stays empty until the pre-order has loaded, so a non-empty name marks
        // the screen ready.
        await(() -> !text(pay, R.id.order_name).isEmpty());
        return pay;
    }

    private static void assertRow(View row, String status, String color, boolean deposit, boolean balance, String tag, String total) {
        assertEquals(status, text(row, R.id.order_status));
        // The color is compared as an int, so the expected value must be a hex string that
        // Color.parseColor accepts.
        assertEquals(Color.parseColor(color), ((TextView) row.findViewById(R.id.order_status)).getCurrentTextColor());
        assertEquals(deposit ? View.VISIBLE : View.GONE, row.findViewById(R.id.payDeposit).getVisibility());
        assertEquals(balance ? View.VISIBLE : View.GONE, row.findViewById(R.id.payBalance).getVisibility());
        assertEquals(tag, text(row, R.id.tag4));
        assertEquals(total, text(row, R.id.total));
    }

    @Test
    public void seesMyPreOrdersInTheFourTabs() {
        PreListActivity a = openList();
        assertEquals("我的订单", text(a, R.id.title));
        // Tab 0 holds all three of the user's pre-orders; each later tab holds one of them.
        await(() -> shown(a, 0) == 3);
        View first = row(tab(a, 0), 0);
        assertRow(first, "待付定金", "#39A4F6", true, false, "合计定金:", "100.00");
        assertEquals("华为Mate 60 Pro", text(first, R.id.preName));
        assertEquals("雅川青12G+512G", text(first, R.id.preItem));
        assertEquals("单定金:100.00", text(first, R.id.singlePre));
        assertEquals("单价:6999.00", text(first, R.id.singlePrice));
        assertEquals("2024-05-12 09:30:00", text(first, R.id.order_time));
        // The second card owes its balance of 12598.00, so only the balance button shows and the
        // caption names the balance.
        assertRow(row(tab(a, 0), 1), "待付尾款", "#FF8033", false, true, "合计尾款:", "12598.00");
        assertRow(row(tab(a, 0), 2), "已取消", "#49C734", false, false, "合计:", "6499.00");

        tapTab(a, 1);
        // Tapping the tab also moves the pager to that page.
        assertEquals(1, a.viewPager.getCurrentItem());
        await(() -> shown(a, 1) == 1);
        assertEquals("雅川青12G+512G", text(row(tab(a, 1), 0), R.id.preItem));
        tapTab(a, 2);
        await(() -> shown(a, 2) == 1);
        assertEquals("小米14 Ultra", text(row(tab(a, 2), 0), R.id.preName));
        tapTab(a, 3);
        await(() -> shown(a, 3) == 1);
        assertEquals("白沙银12G+256G", text(row(tab(a, 3), 0), R.id.preItem));
    }

    /** Turning the phone rebuilds the pages from their saved state, each with its own pre-orders. */
    @Test
    public void thePagesComeBackWhenTheScreenTurns() {
        ActivityController<PreListActivity> c = Robolectric.buildActivity(PreListActivity.class).setup();
        // A user turns the phone once the pages have loaded.
        awaitCalls();
        // recreate() rebuilds the activity after awaitCalls has let the first loads finish, so the
        // restored pages have to load again on their own.
        c.recreate();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            // type is the fragment's own field, not its tab index: type 3 is the page showing the
            // single balance-due order seen in tab 2 above. Every restored fragment is cast, so
            // any other kind of fragment would fail the cast.
            if (((PreListFragment) f).type == 3) {
                await(() -> rows(((PreListFragment) f).recyclerView) == 1);
                assertEquals("小米14 Ultra", text(row(((PreListFragment) f).recyclerView, 0), R.id.preName));
                return;
            }
        }
        // Reached only if no restored page has type 3.
        throw new AssertionError("no page 3");
    }

    @Test
    public void paysADepositByWeChatFromARowAndTheBalanceFallsDueOnTheNotice() {
        PreListActivity a = openList();
        await(() -> shown(a, 1) == 1);
        // Tab 1 holds the one pre-order still owing its deposit, so its row offers the deposit
        // button.
        row(tab(a, 1), 0).findViewById(R.id.payDeposit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrePayActivity.class.getName(), next.getComponent().getClassName());
        PrePayActivity pay = openPay(next);
        assertEquals("订单详情", text(pay, R.id.title));
        assertEquals("华为Mate 60 Pro", text(pay, R.id.order_name));
        assertEquals("¥6999.00", text(pay, R.id.order_price));
        assertEquals("x1", text(pay, R.id.order_number));
        assertEquals("雅川青12G+512G", text(pay, R.id.order_light));
        assertEquals("¥100.00", text(pay, R.id.money));
        // The total shows the deposit for one item as a plain number, 100.0, with one decimal
        // place, unlike the two-place money field above.
        assertEquals("共1件,合计:¥100.0", text(pay, R.id.total));

        // WeChat gets the prepay; it is not on this machine, so nothing is paid.
        pay.findViewById(R.id.submit).performClick();
        // Read once and polled afterwards, so the await relies on the backend adding trade_no to
        // this same object when the WeChat prepay is made.
        JsonObject order = backend.find("orders", 6);
        await(() -> order.has("trade_no") && !ShadowDialog.getLatestDialog().isShowing());
        // The status stays "1": the deposit is still unpaid.
        assertEquals("1", order.get("big_status").getAsString());
        // No screen follows an unfinished WeChat payment.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // WeChat's notice that the deposit was paid: the balance is due.
        PreRoutes.depositPaid(backend, 6);
        // A fresh list, because only a new load can show the state the notice set.
        PreListActivity after = openList();
        await(() -> shown(after, 2) == 2);
        // Order 6 now owes 6899.00, its price of 6999.00 less the 100.00 deposit, and is listed
        // first in tab 2.
        assertRow(row(tab(after, 2), 0), "待付尾款", "#FF8033", false, true, "合计尾款:", "6899.00");
    }

    /** The goods detail opens the screen with the id createPreOrder answered, as a String. */
    @Test
    public void paysADepositByAlipayAsTheGoodsDetailOpensIt() {
        // The id goes in as the String "6" here, while the previous test reached this screen
        // through the list row's own intent.
        PrePayActivity pay = openPay(new Intent().putExtra("id", "6"));
        pay.findViewById(R.id.changePay).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.aliPay).performClick();
        // Choosing Alipay closes the popup and changes the payment name shown.
        assertFalse(popup.isShowing());
        assertEquals("支付宝", text(pay, R.id.payName));

        // The user leaves Alipay without paying.
        pay.findViewById(R.id.submit).performClick();
        // Without PayTask.userPaysNext the Alipay call comes back unpaid: a retry toast, and no
        // screen is started.
        awaitToast("支付失败,请重试");
        assertNull(shadowOf(pay).getNextStartedActivity());

        PayTask.userPaysNext();
        pay.findViewById(R.id.submit).performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call below still returns
        // it.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Only Alipay's notice to the backend marks the deposit paid.
        assertEquals("1", backend.find("orders", 6).get("big_status").getAsString());
    }

    @Test
    public void paysTheBalanceAtCheckoutAndThePreOrderLeavesTheList() {
        // Gives user 1 a personal invoice name on the backend before the checkout loads.
        backend.find("users", 1).addProperty("person_bill_name", "张三");
        PreListActivity a = openList();
        await(() -> shown(a, 2) == 1);
        row(tab(a, 2), 0).findViewById(R.id.payBalance).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The balance button leads to the normal checkout, not to PrePayActivity.
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderActivity checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        // Checkout is ready once the goods amount shows the balance of 12598.00 owed by the tab 2
        // pre-order.
        await(() -> "12598.00".equals(text(checkout, R.id.goods_money)));

        // relative_1 opens the payment popup, where Alipay is picked the same way as on the
        // deposit screen.
        checkout.findViewById(R.id.relative_1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.aliPay).performClick();
        PayTask.userPaysNext();
        checkout.findViewById(R.id.car_submit).performClick();
        await(checkout::isFinishing);
        // Plays the payment notice for order 7, the pre-order whose balance was just paid.
        OrderRoutes.paid(backend, 7);

        PreListActivity after = openList();
        // Tab 0 drops from three to two and tab 2 empties, so the fully paid pre-order has left
        // the pre-order list.
        await(() -> shown(after, 0) == 2 && shown(after, 2) == 0);
        // The remaining balance-paid-free card that moved into second place is the one whose
        // deposit was paid in the earlier flow.
        assertEquals("华为Mate 60 Pro", text(row(tab(after, 0), 1), R.id.preName));
    }

    /**
     * Each payment is taken only at its stage and only for the user's own pre-order; pre-orders
     * stay out of my orders until they are paid in full.
     */
    @Test
    public void theServerTakesEachPaymentOnlyAtItsStage() throws Exception {
        String token = token();
        ApiService api = NetBuild.service();
        // Orders 7 and 8 are past the deposit stage, so both deposit endpoints refuse them with
        // the same message.
        assertEquals("该订单无需支付定金", api.prePayDepositAli(token, 7, 2).execute().body().msg);
        assertEquals("该订单无需支付定金", api.prePayDepositWx(token, 8, 1).execute().body().msg);
        // Order 6 still owes its deposit, so checkout for its balance is refused.
        assertEquals("订单不是待付款状态", api.getConfirmOrderDetail(token, 6).execute().body().msg);
        // Order 1 is an ordinary order, so the pre-order detail finds no record for it.
        assertEquals("记录不存在", api.preOrderDetail(token, 1).execute().body().msg);
        // The order list still holds exactly the five ordinary orders; the pre-orders 6, 7 and 8
        // are not among them.
        assertEquals(5, api.orderList(token, 1, "").execute().body().result.getList().size());

        // A second login replaces the stored token, so token() now returns the other account's.
        login("13800000009");
        String stranger = token();
        // Another user's attempt to pay order 6 is answered as if the record did not exist, and
        // that user's pre-order list is empty.
        assertEquals("记录不存在", api.prePayDepositWx(stranger, 6, 1).execute().body().msg);
        assertEquals(0, api.preOrderList(stranger, 1).execute().body().result.size());
    }
}
