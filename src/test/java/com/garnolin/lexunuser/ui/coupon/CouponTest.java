/*
 * Drives the coupon screens under Robolectric: my coupons in usable, used and expired tabs, and
 * claiming in the coupon centre. Helpers reach each tab's fragment through the activity's pager
 * adapter and read its list, which stays null until the pager has created that page. Tests tap
 * tabs and claim buttons as a user would, wait for rows or toasts, and then open the other screen
 * to check that a claim shows among my coupons. One test claims directly through NetBuild behind
 * the open list, so the server's refusal can be checked.
 */
package com.garnolin.lexunuser.ui.coupon;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The coupon jobs: my coupons in their three tabs, and claiming in the coupon centre.
 */
public class CouponTest extends AppTestCase {

    private static String text(View row, int id) {
        return ((TextView) child(row, id)).getText().toString();
    }

    /** The list of a tab's page, or null while the pager has not made the page. */
    private static RecyclerView tab(CouponActivity a, int i) {
        // getItem returns the fragment held for tab i; couponRecycle stays null until that
        // fragment's view has been created.
        return ((CouponFragment) a.couponAdapter.getItem(i)).couponRecycle;
    }

    private static int shown(CouponActivity a, int i) {
        // Returning -1 for a page not yet made keeps row-count waits false instead of throwing on
        // null.
        return tab(a, i) == null ? -1 : rows(tab(a, i));
    }

    /** Taps a tab of the tab strip, as the user does. */
    private static void tapTab(CouponActivity a, int i) {
        ((ViewGroup) a.couponTab.getChildAt(0)).getChildAt(i).performClick();
    }

    /** The profile tab opens the screen with no extras. */
    private static CouponActivity openMine() {
        return Robolectric.buildActivity(CouponActivity.class).setup().get();
    }

    /** The home tab opens the centre with no extras; three of the four coupons are still open. */
    private static RecyclerView openCentre() {
        DrawCouponActivity a = Robolectric.buildActivity(DrawCouponActivity.class).setup().get();
        assertEquals("领券中心", ((TextView) a.findViewById(R.id.title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recycle);
        // Three of the four coupons are still open, so the centre shows three rows.
        await(() -> rows(list) == 3);
        return list;
    }

    @Test
    public void seesMyCouponsInTheThreeTabs() throws Exception {
        login("13800000001");
        CouponActivity a = openMine();
        assertEquals("优惠券", ((TextView) a.findViewById(R.id.title)).getText().toString());
        await(() -> shown(a, 0) == 1);
        View usable = row(tab(a, 0), 0);
        assertEquals("新人专享券", text(usable, R.id.couponName));
        assertEquals("10.00", text(usable, R.id.coupon_price));
        assertEquals("全场通用", text(usable, R.id.couponType));
        assertEquals("2024.01.01-2099.12.31", text(usable, R.id.couponData));
        // Usable coupons show their name in orange; the used coupon below shows it in black.
        assertEquals(Color.parseColor("#FF743C"), ((TextView) child(usable, R.id.couponName)).getCurrentTextColor());
        // An unconditional coupon in my list shows no condition and no claim button.
        assertEquals(View.GONE, child(usable, R.id.couponCondition).getVisibility());
        assertEquals(View.GONE, child(usable, R.id.coupon_submit).getVisibility());

        tapTab(a, 1);
        await(() -> shown(a, 1) == 1);
        View used = row(tab(a, 1), 0);
        assertEquals("配件优惠券", text(used, R.id.couponName));
        // A coupon with a threshold shows its minimum spend.
        assertEquals("满100.00元可用", text(used, R.id.couponCondition));
        assertEquals(View.VISIBLE, child(used, R.id.couponCondition).getVisibility());
        assertEquals(Color.BLACK, ((TextView) child(used, R.id.couponName)).getCurrentTextColor());

        tapTab(a, 2);
        await(() -> shown(a, 2) == 1);
        // Tapping the tab also moves the pager to page 2.
        assertEquals(2, a.couponViewPager.getCurrentItem());
        View expired = row(tab(a, 2), 0);
        assertEquals("国庆特惠券", text(expired, R.id.couponName));
        assertEquals("2023.10.01-2023.10.07", text(expired, R.id.couponData));
    }

    /** Turning the phone rebuilds the tabs from their saved state, each with its own coupons. */
    @Test
    public void theTabsComeBackWhenTheScreenTurns() throws Exception {
        login("13800000001");
        ActivityController<CouponActivity> c = Robolectric.buildActivity(CouponActivity.class).setup();
        // A user turns the phone once the pages have loaded.
        awaitCalls();
        c.recreate();
        // Pages are taken by their index in the manager's list, which assumes the restored
        // fragments keep tab order.
        List<Fragment> tabs = c.get().getSupportFragmentManager().getFragments();
        RecyclerView used = ((CouponFragment) tabs.get(1)).couponRecycle;
        await(() -> rows(used) == 1);
        assertEquals("配件优惠券", text(row(used, 0), R.id.couponName));
    }

    @Test
    public void claimsACouponInTheCentreAndFindsItAmongMine() throws Exception {
        login("13800000001");
        RecyclerView list = openCentre();
        assertEquals("新人专享券", text(row(list, 0), R.id.couponName));
        // The seeded user already holds this coupon, so the centre offers no claim.
        assertEquals("不可领取", text(row(list, 0), R.id.coupon_submit));
        View phone = row(list, 1);
        assertEquals("手机满减券", text(phone, R.id.couponName));
        assertEquals("满1000.00元可用", text(phone, R.id.couponCondition));
        assertEquals("立即领取", text(phone, R.id.coupon_submit));
        child(phone, R.id.coupon_submit).performClick();
        awaitToast("领取成功");
        // After a claim succeeds, the row's button switches to the unclaimable label.
        await(() -> "不可领取".equals(text(row(list, 1), R.id.coupon_submit)));
        // A held coupon is refused by the app itself, without asking the server.
        child(row(list, 1), R.id.coupon_submit).performClick();
        awaitToast("您已经领取过了");

        CouponActivity mine = openMine();
        // My usable tab now shows two coupons, the one just claimed second.
        await(() -> shown(mine, 0) == 2);
        assertEquals("手机满减券", text(row(tab(mine, 0), 1), R.id.couponName));
        assertEquals("100.00", text(row(tab(mine, 0), 1), R.id.coupon_price));
    }

    /** A guest may look but not claim; a claim the list does not know of yet is refused once. */
    @Test
    public void theServerRefusesAGuestAndASecondClaim() throws Exception {
        RecyclerView guest = openCentre();
        // A guest's list offers every coupon; only the server's answer refuses the claim.
        assertEquals("立即领取", text(row(guest, 0), R.id.coupon_submit));
        child(row(guest, 0), R.id.coupon_submit).performClick();
        awaitToast("领取失败请先登录");

        login("13800000001");
        RecyclerView list = openCentre();
        // The token is read from the centre activity, and the coupon is claimed directly, so the
        // list still shows it as claimable.
        String token = ((DrawCouponActivity) list.getContext()).getToken();
        NetBuild.service().getCoupon(token, 2).execute();
        child(row(list, 1), R.id.coupon_submit).performClick();
        // The server refuses the second claim, and its message is shown after the failure prefix.
        awaitToast("领取失败您已经领取过了");
    }
}
