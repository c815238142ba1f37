/*
 * Covers the after-sale list and detail screens against the stub backend, logged in as the seeded
 * user before each test. openList waits for the two seeded requests. detailOf taps a row's detail
 * button and returns the intent it started, and openDetail builds that screen and waits for its
 * goods row. Between openings, AfterSalesRoutes moves a request through review and finishing in
 * the backend, and each reopened screen shows the new state.
 */
package com.garnolin.lexunuser.ui.after_sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.AfterSalesRoutes;

/**
 * My after-sale requests and one request's detail, each from where the user opens it, with the
 * store's review and finishing steps between.
 */
public class AfterSaleTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        login("13800000001");
    }

    /** The list as the profile tab opens it, with the requests loaded. */
    private static RecyclerView openList() {
        AfterSaleActivity a = Robolectric.buildActivity(AfterSaleActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle);
        // The exchange request, id 2 in the backend, is row 0, and the refund is row 1.
        await(() -> rows(list) == 2);
        return list;
    }

    private static AfterSaleDetailActivity openDetail(Intent intent) {
        AfterSaleDetailActivity d = Robolectric.buildActivity(AfterSaleDetailActivity.class, intent).setup().get();
        // One goods row marks the detail as loaded.
        await(() -> rows(d.findViewById(R.id.recycle)) == 1);
        return d;
    }

    /** Taps a request's detail button; the screen it starts. */
    private static Intent detailOf(RecyclerView list, int position) {
        child(row(list, position), R.id.return_detail).performClick();
        // The list's context is the activity hosting it, whose next started intent is the detail
        // screen's.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyRequestsWithTheirStates() {
        RecyclerView list = openList();
        View exchange = row(list, 0);
        assertEquals("待审核", text(exchange, R.id.return_status));
        // Each state has its own text colour; the colour of the refused state is checked in
        // theStoresReviewShowsInTheList.
        assertEquals(Color.parseColor("#FF8033"), ((TextView) child(exchange, R.id.return_status)).getCurrentTextColor());
        assertEquals("2023-12-20", text(exchange, R.id.return_date));
        // Each request's goods are a nested list, so reading them means laying out that list's
        // rows too.
        assertEquals("华为 FreeBuds 4i", text(row(child(exchange, R.id.return_recycle), 0), R.id.order_name));
        View refund = row(list, 1);
        assertEquals("退款成功", text(refund, R.id.return_status));
        View phone = row(child(refund, R.id.return_recycle), 0);
        assertEquals("午夜色256G", text(phone, R.id.order_light));
        assertEquals("¥5999.00", text(phone, R.id.order_price));
        // A goods row carries its bought services in a third nested list.
        View service = row(child(phone, R.id.virtualRecycle), 0);
        assertEquals("[服务]碎屏险一年", text(service, R.id.content));
        // Two tabs separate the price from the quantity.
        assertEquals("¥99.00\t\tx1", text(service, R.id.price));
    }

    @Test
    public void theStoresReviewShowsInTheList() {
        // Refuses request 2 in the backend before the list opens, so the first load already shows
        // it.
        AfterSalesRoutes.review(backend, 2, false);
        View refused = row(openList(), 0);
        assertEquals("审核失败", text(refused, R.id.return_status));
        assertEquals(Color.parseColor("#D34444"), ((TextView) child(refused, R.id.return_status)).getCurrentTextColor());
    }

    @Test
    public void showsAReturnsDetail() {
        AfterSaleDetailActivity d = openDetail(detailOf(openList(), 1));
        View screen = d.getWindow().getDecorView();
        assertEquals("退货详情", text(screen, R.id.dictionaryTitle));
        assertEquals("退款成功", text(screen, R.id.status));
        // 6098.00 is the phone's 5999.00 plus its 99.00 service, both as listed in the refund row.
        assertEquals("6098.00", text(screen, R.id.money));
        assertEquals(View.VISIBLE, d.findViewById(R.id.money).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.moneyTag).getVisibility());
        assertEquals("TH202312020930001", text(screen, R.id.orderSN));
        assertEquals("2023-12-04 15:00:00", text(screen, R.id.time));
        assertEquals("Apple iPhone 13", text(row(d.findViewById(R.id.recycle), 0), R.id.order_name));
        assertEquals(1, rows(d.findViewById(R.id.imageRecycle)));
        d.findViewById(R.id.dictionaryBack).performClick();
        // The back arrow simply finishes the screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void showsAnExchangesDetailAsTheStoreHandlesIt() {
        Intent intent = detailOf(openList(), 0);
        AfterSaleDetailActivity d = openDetail(intent);
        View screen = d.getWindow().getDecorView();
        assertEquals("换货详情", text(screen, R.id.dictionaryTitle));
        assertEquals("待审核", text(screen, R.id.status));
        // An exchange shows no money amount.
        assertEquals(View.GONE, d.findViewById(R.id.money).getVisibility());
        assertEquals("换一副新的", text(screen, R.id.orderRemark));
        assertEquals("华为 FreeBuds 4i", text(row(d.findViewById(R.id.recycle), 0), R.id.order_name));
        AfterSalesRoutes.review(backend, 2, true);
        // Each step is checked on a new detail screen built from the same intent.
        assertEquals("通过待换货", text(openDetail(intent).getWindow().getDecorView(), R.id.status));
        AfterSalesRoutes.finish(backend, 2);
        d = openDetail(intent);
        assertEquals("换货成功", text(d.getWindow().getDecorView(), R.id.status));
        assertEquals(View.GONE, d.findViewById(R.id.moneyTag).getVisibility());
    }
}
