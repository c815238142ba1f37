/*
 * Drives the order list screen under Robolectric: each test logs in, opens MyOrderActivity with an
 * empty intent, waits until a tab's RecyclerView has rows, then reads status labels and button
 * visibility off the cards. The seeded account has five orders, and tab 0 lists all of them in
 * this status order: unpaid, two awaiting receipt, completed, cancelled; each later tab holds a
 * subset. Cancel and confirm open an AlertDialog whose positive button is clicked, and the test
 * then checks both the card and the backend record. The last test binds the goods-line adapter by
 * hand to show that a reused holder drops the previous line's services.
 */
package com.garnolin.lexunuser.ui.order;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

import backend.OrderRoutes;

/**
 * My orders: the five tabs, search, and the card buttons that cancel or confirm an order.
 */
public class MyOrderActivityTest extends AppTestCase {

    /**
     * Runs before every test, so the orders the assertions count are this account's seeded ones.
     */
    @Before
    public void logIn() throws Exception {
        login("13800000001");
    }

    /** The profile tab opens the list with no extras ("allOrder"). */
    private static ActivityController<MyOrderActivity> open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way when the test starts waiting on rows.
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
    }

    private static RecyclerView tab(MyOrderActivity a, int i) {
        // The fragmentList index matches the tab position clicked in tabLayout, 0 being the tab
        // that lists every order.
        return a.fragmentList.get(i).recyclerView;
    }

    static String text(View row, int id) {
        // Shared with OrderInfoActivityTest; the view under the id must be a TextView or the cast
        // throws.
        return ((TextView) child(row, id)).getText().toString();
    }

    private static String statuses(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            // Joins every card's status with single spaces and trims the trailing one, so five
            // cards give a five-word string and an empty list gives an empty one.
            s.append(text(row(list, i), R.id.order_status)).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Takes the most recent dialog, so it must run right after the card button that opened the
     * confirm dialog.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsEachTabsOrdersAndSearchesAll() {
        MyOrderActivity a = open(new Intent()).get();
        assertEquals("我的订单", a.title.getText().toString());
        await(() -> rows(tab(a, 0)) == 5);
        assertEquals("待付款 待收货 待收货 已完成 已取消", statuses(tab(a, 0)));
        View unpaid = row(tab(a, 0), 0);
        // The unpaid card counts one item at 3898.00, the same total the detail screen shows for
        // order 1.
        assertEquals("共1件商品  合计：¥3898.00", text(unpaid, R.id.total));
        assertEquals(View.VISIBLE, child(unpaid, R.id.order_pay).getVisibility());
        assertEquals(View.VISIBLE, child(unpaid, R.id.order_cancel).getVisibility());
        // Card 2 awaits receipt and offers confirm; card 3 is completed and offers evaluate.
        assertEquals(View.VISIBLE, child(row(tab(a, 0), 2), R.id.order_sure).getVisibility());
        assertEquals(View.VISIBLE, child(row(tab(a, 0), 3), R.id.order_evaluate).getVisibility());

        String[] shown = {"待付款", "待收货 待收货", "已完成", "已取消"};
        // shown[i - 1] is the expected content of tab i, so tab 2 lists both orders awaiting
        // receipt.
        for (int i = 1; i <= 4; i++) {
            ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(i).performClick();
            // A final copy of i, so the lambda can capture it.
            int tab = i;
            await(() -> rows(tab(a, tab)) > 0);
            assertEquals(shown[i - 1], statuses(tab(a, i)));
        }

        // Coming back to a tab reloads it; the user searches once that list has come.
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(0).performClick();
        // Waiting for all five rows first keeps the reload's answer from being read as the search
        // result.
        await(() -> rows(tab(a, 0)) == 5);
        ((EditText) a.findViewById(R.id.searchEdit)).setText("iPhone");
        a.findViewById(R.id.searchButton).performClick();
        // The query matches two of the five orders, and they keep their statuses in tab 0.
        await(() -> rows(tab(a, 0)) == 2);
        assertEquals("待收货 已完成", statuses(tab(a, 0)));
    }

    @Test
    public void cancelsAnUnpaidOrderAndConfirmsAShippedOne() {
        ActivityController<MyOrderActivity> c = open(new Intent());
        // The same activity stays alive through the pause and resume below, so this list reference
        // remains valid for the whole test.
        RecyclerView all = tab(c.get(), 0);
        await(() -> rows(all) == 5);
        child(row(all, 0), R.id.order_cancel).performClick();
        confirmDialog();
        awaitToast("取消订单成功");
        await(() -> text(row(all, 0), R.id.order_status).equals("已取消"));
        // The cancel is written to the backend: order 1 now carries big_status "5", stored as a
        // string.
        assertEquals("5", backend.find("orders", 1).get("big_status").getAsString());

        // The store ships the paid order; the list shows it when the user comes back to it.
        OrderRoutes.ship(backend, 2, "顺丰速运", "SF2024022001");
        // Pausing and resuming the same controller is what makes the list fetch again.
        c.pause().resume();
        // Only after the reload does the second card show confirm; clicking it before then would
        // hit a hidden button.
        await(() -> child(row(all, 1), R.id.order_sure).getVisibility() == View.VISIBLE);
        child(row(all, 1), R.id.order_sure).performClick();
        confirmDialog();
        awaitToast("确认收货成功");
        await(() -> text(row(all, 1), R.id.order_status).equals("已完成"));
        // Once confirmed, the card moves to completed and offers evaluate.
        assertEquals(View.VISIBLE, child(row(all, 1), R.id.order_evaluate).getVisibility());
    }

    @Test
    public void aRecreatedListKeepsEachTabAndItsSearch() {
        ActivityController<MyOrderActivity> c = open(new Intent());
        await(() -> rows(tab(c.get(), 0)) == 5);
        // The user turns the phone: the pages come back from the saved state.
        MyOrderActivity a = c.recreate().get();
        // Tab 1's restored page loads its own list and holds only the unpaid order.
        await(() -> rows(tab(a, 1)) > 0);
        assertEquals("待付款", statuses(tab(a, 1)));
        await(() -> rows(tab(a, 0)) == 5);
        ((EditText) a.findViewById(R.id.searchEdit)).setText("iPhone");
        a.findViewById(R.id.searchButton).performClick();
        // The search still reaches the restored tab 0 page and filters its five orders down to
        // two.
        await(() -> rows(tab(a, 0)) == 2);
    }

    @Test
    public void aRecycledGoodsLineShowsOnlyItsOwnServices() {
        MyOrderActivity a = open(new Intent()).get();
        await(() -> rows(tab(a, 0)) == 5);
        // The unpaid order's goods come with 延长保修, the next order's without services.
        List<OrderBean.ListBean.OrderGoodsBean> lines = new ArrayList<>();
        // The first two orders have one goods line each, so after flattening, position 0 is the
        // unpaid order's line and position 1 the next order's.
        for (OrderBean.ListBean order : a.fragmentList.get(0).list.subList(0, 2)) {
            lines.addAll(order.getOrder_goods());
        }
        OrderChildAdapter adapter = new OrderChildAdapter(lines, a);
        // One holder bound twice, as a RecyclerView does when it reuses a row: the second bind
        // must clear the one service row left by the first.
        OrderChildAdapter.ViewHolder row = adapter.onCreateViewHolder(tab(a, 0), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(1, rows(row.virtualRecycle));
        adapter.onBindViewHolder(row, 1);
        assertEquals(0, rows(row.virtualRecycle));
    }
}
