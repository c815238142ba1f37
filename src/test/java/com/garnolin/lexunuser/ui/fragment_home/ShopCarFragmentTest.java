/*
 * Drives the cart fragment inside a bare host activity against the stub backend, and checks the
 * rows, the count-and-total footer and the order that settling creates. Each test starts from a
 * logged-in user whose cart holds two lines, loaded once the fragment is told it is visible. A
 * line is chosen by clicking its check view and then draining the main looper, so the posted
 * redraw and total update run first. Settling goes through the submit button and the started
 * checkout screen. The checkout intent is then handed back to the host with result code 10012,
 * after which the cart reloads.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.order.ConfirmOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * The cart tab: its lines and totals, and settling the chosen lines into an order.
 */
public class ShopCarFragmentTest extends AppTestCase {
    /**
     * Built with setup(), so the activity is already resumed when the fragment is added; kept so
     * tests can read the intents it started and hand results back to it.
     */
    private ActivityController<FragmentActivity> host;
    private ShopCarFragment cart;

    @Before
    public void openCart() throws Exception {
        login("13800000001");
        // MainActivity's pager shows the tab and tells it it became visible.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        cart = new ShopCarFragment();
        // commitNow attaches the fragment and creates its views at once, so the recycler and
        // footer fields can be read right after.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        // Loading starts from the visibility hint, not from attachment; without this call the wait
        // below never sees two rows.
        cart.setUserVisibleHint(true);
        // The fixture cart of this user has two lines; every test relies on row 0 being the phone
        // and row 1 a line of 2 pieces at 399.00 each.
        await(() -> rows(cart.recyclerView) == 2);
    }

    private View line(int i) {
        return row(cart.recyclerView, i);
    }

    /**
     * Clicks, then drains the main looper so work the click posted has run before the next
     * assertion.
     */
    private void tap(int i, int id) {
        child(line(i), id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the count view and the money view so one string pins both.
     */
    private String bottom() {
        return cart.number.getText() + "" + cart.money.getText();
    }

    /**
     * Reads through Robolectric's shadow which drawable resource the check icon was created from,
     * which tells a checked row from an unchecked one.
     */
    private static int image(View row) {
        return shadowOf(((ImageView) child(row, R.id.goods_check)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void managesTheLinesAndTheirTotal() {
        View phone = line(0);
        assertEquals("Apple iPhone 13", ((TextView) child(phone, R.id.car_name)).getText().toString());
        assertEquals("午夜色128G", ((TextView) child(phone, R.id.car_type)).getText().toString());
        assertEquals("5199.00", ((TextView) child(phone, R.id.car_price)).getText().toString());
        // The phone line carries one row in its own nested recycler.
        assertEquals(1, rows(child(phone, R.id.virtualRecycle)));
        // Nothing is chosen after loading, so the footer starts at zero.
        assertEquals("共0件，合计：¥ 0.00", bottom());

        // Two quick taps, before the list is drawn again, check the line and uncheck it.
        child(phone, R.id.goods_check).performClick();
        // No looper drain between the two clicks, so both act on the same bound view.
        child(phone, R.id.goods_check).performClick();
        assertEquals("共0件，合计：¥ 0.00", bottom());

        tap(0, R.id.goods_check);
        assertEquals("共1件，合计：¥ 5298.00", bottom());
        tap(1, R.id.goods_check);
        assertEquals("共3件，合计：¥ 6096.00", bottom());
        assertTrue(cart.all.isChecked());

        tap(1, R.id.item_chlid_add);
        // The plus button goes through the backend before the footer changes, hence the wait: 4
        // pieces and 6096+399=6495, with the stored quantity of cart row 2 now 3.
        awaitBottom("共4件，合计：¥ 6495.00");
        assertEquals(3, backend.find("carts", 2).get("num").getAsInt());

        tap(0, R.id.car_delete);
        await(() -> rows(cart.recyclerView) == 1);
        assertEquals("共3件，合计：¥ 1197.00", bottom());
        assertEquals(null, backend.find("carts", 1));
    }

    private void awaitBottom(String text) {
        await(() -> text.equals(bottom()));
    }

    @Test
    public void aChosenLineStaysChosenWhenTheCartReloads() {
        tap(1, R.id.goods_check);
        cart.setUserVisibleHint(true);
        // Waits for the reloaded row 1 to show the selected icon; row 0 stays unselected and the
        // total is unchanged.
        await(() -> image(line(1)) == R.mipmap.checkbox_select);
        assertEquals(R.mipmap.unselect, image(line(0)));
        assertEquals("共2件，合计：¥ 798.00", bottom());

        // Once the line is settled it leaves the cart, and the selection with it.
        cart.submit.performClick();
        await(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        // Result code 10012 is what the cart answers by reloading its lines.
        shadowOf(host.get()).receiveResult(shadowOf(host.get()).getNextStartedActivity(), 10012, null);
        await(() -> rows(cart.recyclerView) == 1);
        assertEquals("共0件，合计：¥ 0.00", bottom());
    }

    @Test
    public void aCartEmptiedElsewhereKeepsNoChosenLine() {
        tap(1, R.id.goods_check);
        backend.table("carts").remove(backend.find("carts", 1));
        backend.table("carts").remove(backend.find("carts", 2));
        cart.setUserVisibleHint(true);
        await(() -> rows(cart.recyclerView) == 0);
        assertTrue(cart.choseBeans.isEmpty());
    }

    @Test
    public void aNewWindowGetsAFreshCart() {
        // A second host whose fragment is attached and allowed to finish its calls before the host
        // is destroyed.
        ActivityController<FragmentActivity> old = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShopCarFragment first = ShopCarFragment.newInstance();
        old.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        awaitCalls();
        // The main screen is destroyed on rotation and built again on the cart tab: its pager
        // shows the tab before adding it.
        old.destroy();
        ShopCarFragment again = ShopCarFragment.newInstance();
        // newInstance must hand out a new fragment, not the one that lived in the destroyed
        // activity.
        assertNotSame(first, again);
        // Here the hint comes before the fragment is attached, so the load must still run once the
        // fragment joins the live host.
        again.setUserVisibleHint(true);
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commitNow();
        await(() -> rows(again.recyclerView) == 2);
    }

    @Test
    public void settlesTheChosenLinesIntoAnUnpaidOrder() {
        cart.submit.performClick();
        // With nothing chosen, submitting only shows a toast asking the user to choose goods.
        awaitToast("请选择商品");

        // Select-all chooses both lines: 3 pieces, 6096.00.
        cart.all.performClick();
        cart.submit.performClick();
        await(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order id travels as a string extra; the backend order it names has big_status 2 and
        // one order-goods entry per chosen line.
        int orderId = Integer.parseInt(next.getStringExtra("orderId"));
        assertEquals("2", backend.find("orders", orderId).get("big_status").getAsString());
        assertEquals(2, backend.find("orders", orderId).getAsJsonArray("order_goods").size());
        // Opened with the same intent, checkout loads that order and shows the same total and
        // count the cart showed.
        ConfirmOrderActivity checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        TextView money = checkout.findViewById(R.id.goods_money);
        await(() -> "6096.00".equals(money.getText().toString()));
        assertEquals("共3件，合计：¥", ((TextView) checkout.findViewById(R.id.goods_num)).getText().toString());

        // Back from checkout, the emptied cart shows no lines.
        shadowOf(host.get()).receiveResult(next, 10012, null);
        // Every line was settled, so the reload leaves no rows, hides the relative view, and user
        // 1 owns no cart rows in the backend.
        await(() -> rows(cart.recyclerView) == 0);
        assertEquals(View.GONE, cart.relative.getVisibility());
        assertEquals(0, backend.owned("carts", backend.find("users", 1)).size());
    }
}
