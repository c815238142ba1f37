/*
 * Opens OrderInfoActivity for each seeded order id 1 to 5 and checks which action buttons show and
 * what the delivery, payment and address fields read; every open waits until the status tag shows
 * the expected label before anything is asserted. Two flows start from the detail: confirming
 * receipt of order 3 turns the same screen into a completed order, and evaluating order 4 opens
 * OrderEvaluateActivity, whose submit first demands a remark. The saved review is then checked in
 * GoodsEvaluateActivity and in the order's comment_status on the backend.
 */
package com.garnolin.lexunuser.ui.order;

import static com.garnolin.lexunuser.ui.order.MyOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.goods.GoodsEvaluateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * One order's detail in each state, and the steps it starts: confirm receipt and evaluate.
 */
public class OrderInfoActivityTest extends AppTestCase {
    /**
     * Every action button of the detail in a fixed order; shown() joins the labels of the visible
     * ones in this order, so the expected strings follow it.
     */
    private static final int[] BUTTONS = {R.id.order_info_pay, R.id.order_info_cancel, R.id.order_info_sure,
            R.id.order_info_bill, R.id.order_info_evaluate, R.id.order_info_service};

    @Before
    public void logIn() throws Exception {
        login("13800000001");
    }

    /** The order list and the receipt open the detail with the int extra "id". */
    static OrderInfoActivity open(int id, String tag) {
        OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The status tag is the readiness signal: it is awaited against the expected label before
        // any other field is read.
        await(() -> tag.equals(a.tag.getText().toString()));
        return a;
    }

    private static String shown(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            View v = a.findViewById(id);
            // Hidden views of either kind are skipped, so a state without actions yields an empty
            // string; each id must name a TextView.
            if (v.getVisibility() == View.VISIBLE) {
                s.append(((TextView) v).getText()).append(' ');
            }
        }
        return s.toString().trim();
    }

    @Test
    public void showsAnOrderInEachState() {
        OrderInfoActivity unpaid = open(1, "待付款");
        assertEquals("去支付 取消订单", shown(unpaid, BUTTONS));
        assertEquals("门店自提", unpaid.sendType.getText().toString());
        assertEquals("¥3898.00", unpaid.total.getText().toString());
        assertEquals("¥0.00", unpaid.discount.getText().toString());
        assertEquals("¥3898.00", unpaid.payment.getText().toString());

        OrderInfoActivity paid = open(2, "待发货");
        // A paid order that has not shipped offers no action at all.
        assertEquals("", shown(paid, BUTTONS));
        assertEquals("支付宝", paid.payType.getText().toString());
        assertEquals("2024-02-20 09:31:10", paid.time.getText().toString());

        OrderInfoActivity shipped = open(3, "待收货");
        assertEquals("取消订单 确认收货", shown(shipped, BUTTONS));
        // Name, phone and address are joined with single spaces; a hidden field would drop out of
        // the string.
        assertEquals("张三 13800000001 北京北京市海淀区中关村大街1号", shown(shipped, R.id.order_info_name, R.id.order_info_phone, R.id.order_info_address));
        assertEquals("快递配送 顺丰速运 SF1234567890", shown(shipped, R.id.order_info_send_type, R.id.order_info_send_name, R.id.order_info_send_number));

        OrderInfoActivity done = open(4, "已完成");
        assertEquals("申请开票 评价 申请售后", shown(done, BUTTONS));
        assertEquals("员工配送 李配送 13900000007", shown(done, R.id.order_info_send_type, R.id.order_info_send_name, R.id.order_info_send_number));
        // The completed order has one goods line.
        assertEquals(1, rows(done.recyclerView));

        OrderInfoActivity cancelled = open(5, "已取消");
        assertEquals("", shown(cancelled, BUTTONS));
        cancelled.back.performClick();
        // The back button finishes the detail rather than opening another screen.
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void confirmingReceiptShowsTheOrderCompleted() {
        OrderInfoActivity a = open(3, "待收货");
        // Unlike the list card, no dialog is confirmed here before the toast appears.
        a.confirm.performClick();
        awaitToast("确认收货成功");
        await(() -> "已完成".equals(a.tag.getText().toString()));
        // The same screen updates in place: the tag turns completed and the confirm button is
        // removed from the layout.
        assertEquals(View.GONE, a.confirm.getVisibility());
    }

    @Test
    public void evaluatesACompletedOrder() {
        OrderInfoActivity detail = open(4, "已完成");
        detail.evaluate.performClick();
        // Robolectric records the started intent without launching it, so the evaluation screen is
        // built by hand from that intent, which carries the int id 4.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(4, next.getIntExtra("id", -1));
        OrderEvaluateActivity a = Robolectric.buildActivity(OrderEvaluateActivity.class, next).setup().get();
        RecyclerView tags = a.findViewById(R.id.tagRecycle);
        // The four tags and the staff line are awaited together, both before any tap.
        await(() -> rows(tags) == 4 && a.person.getText().toString().equals("销售人员李娜"));
        assertEquals("Apple iPhone 13", text(row(a.recyclerView, 0), R.id.order_name));
        child(row(tags, 2), R.id.tag_name).performClick();
        a.rating.setRating(4);
        // Four stars set the remark label shown in quotes.
        assertEquals("“比较好”", a.ratingRemark.getText().toString());

        a.submit.performClick();
        // Submitting without a remark is refused with this prompt, so the second submit below is
        // the one that saves.
        awaitToast("输入评价短语");
        ((EditText) a.findViewById(R.id.remark)).setText("手机很好，店员很耐心");
        a.submit.performClick();
        awaitToast("评价成功");
        // After a saved review the screen opens the order list and finishes itself.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // The review shows in the reviews of the order's goods, as the goods' detail opens them.
        GoodsEvaluateActivity reviews = Robolectric.buildActivity(GoodsEvaluateActivity.class, new Intent().putExtra("id", 1)).setup().get();
        RecyclerView list = reviews.findViewById(R.id.recycle);
        await(() -> rows(list) == 1);
        assertEquals("手机很好，店员很耐心", text(row(list, 0), R.id.content));
        assertEquals(4f, ((RatingBar) row(list, 0).findViewById(R.id.rating)).getRating(), 0f);
        // The order itself records the review: comment_status is 1.
        assertEquals(1, backend.find("orders", 4).get("comment_status").getAsInt());
    }
}
