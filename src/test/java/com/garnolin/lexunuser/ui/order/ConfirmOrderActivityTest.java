/*
 * Drives the checkout screen for order 1 under Robolectric against the test backend, signed in as
 * the first user before every test. Each test enters through open(), which waits for the goods
 * total so the loaded order fills the screen before anything is tapped. Screens that checkout
 * starts for a result are built by opened() and their result is returned by answer(), in that
 * order, because opened() only peeks at the pending start that answer() then takes. Assertions
 * read both the widgets and the backend's stored order, user and coupon records, so they check
 * what the screen actually sent.
 */
package com.garnolin.lexunuser.ui.order;

import static com.garnolin.lexunuser.ui.order.MyOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.main.EditActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.OrderRoutes;

/**
 * Checkout of the unpaid order 1 (小米 12 with 延长保修, 3898.00): its choices, both pay ways, and
 * the receipt once the payment is confirmed.
 */
public class ConfirmOrderActivityTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each starts as the user whose phone number the pickup line
        // shows later.
        login("13800000001");
    }

    /** The cart and the order list open checkout with the order id as a String. */
    private static ConfirmOrderActivity open() {
        // The order id goes in as the String "1", the form the cart and the order list use.
        ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent().putExtra("orderId", "1")).setup().get();
        // The total is only set once the order detail arrives, so this wait means the screen's
        // fields are filled.
        await(() -> "3898.00".equals(a.goodsMoney.getText().toString()));
        return a;
    }

    /** Starts the screen the caller asked for, lets it act, and hands its result back. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Peeking leaves the start in the queue for answer(); the check fails the test if checkout
        // launched some other screen.
        Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The child is built from the very intent checkout sent, so it sees the same extras.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void answer(Activity from, Activity opened) {
        // Takes the pending start off the queue and hands the child's result code and data back to
        // checkout, as if the child had finished; it must follow opened() for the same launch.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private static View popup() {
        // The popup opened by the last click is the latest one Robolectric recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void choosePay(ConfirmOrderActivity a, int way) {
        // relative_1 opens the pay-way popup; way is the id of the option to tap in it.
        a.findViewById(R.id.relative_1).performClick();
        popup().findViewById(way).performClick();
    }

    @Test
    public void choosesDeliveryAddressInvoiceNameAndCouponThenBothPayWaysStayUnpaid() {
        ConfirmOrderActivity a = open();
        assertEquals("共1件，合计：¥", a.goodsNum.getText().toString());
        assertEquals("提货人:张三13800000001", a.personName.getText().toString());

        // Tab 1 switches to delivery and shows the address block; changeName then opens the
        // address picker for a result.
        a.tabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, a.addressInfo2.getVisibility());
        a.changeName.performClick();
        AddressActivity pick = opened(a, AddressActivity.class);
        RecyclerView addresses = pick.findViewById(R.id.address_recycle);
        await(() -> rows(addresses) == 2);
        // Picking the second row and returning it changes the name shown, and the saved order
        // later holds address 2.
        row(addresses, 1).performClick();
        answer(a, pick);
        assertEquals("李四", a.name.getText().toString());

        a.taxName.performClick();
        EditActivity edit = opened(a, EditActivity.class);
        ((EditText) edit.findViewById(R.id.edit)).setText("张三");
        edit.findViewById(R.id.submit).performClick();
        answer(a, edit);
        // The backend's record is read again after answer(); the wait covers the save request
        // still running.
        JsonObject user = backend.find("users", 1);
        await(() -> user.has("person_bill_name"));
        assertEquals("张三", user.get("person_bill_name").getAsString());

        // Confirming the coupon popup with none chosen keeps the full amount.
        a.coupon.performClick();
        popup().findViewById(R.id.coupon_sure).performClick();
        assertEquals("3898.00", a.goodsMoney.getText().toString());

        a.coupon.performClick();
        RecyclerView coupons = popup().findViewById(R.id.coupon_recycle);
        await(() -> rows(coupons) == 1);
        CheckBox box = child(row(coupons, 0), R.id.coupon_checkbox);
        box.setPressed(true);
        box.performClick();
        await(() -> "您已选中1张优惠券可抵用".equals(text(popup(), R.id.totalNumber)));
        assertEquals("¥10.00", text(popup(), R.id.totalMoney));
        popup().findViewById(R.id.coupon_sure).performClick();
        // 3898.00 less the 10.00 coupon gives 3888.00.
        await(() -> "3888.00".equals(a.goodsMoney.getText().toString()));
        assertEquals("已使用1张优惠券", a.coupon.getText().toString());
        a.remark.setText("请下午送达");

        // No WeChat app is installed here: nothing is paid.
        a.submit.performClick();
        // With no pay way chosen, submit still stores the delivery type, address, remark and
        // coupon use on order 1 before the WeChat step stops, and big_status stays 2.
        awaitToast("请安装微信后支付");
        JsonObject order = backend.find("orders", 1);
        assertEquals("2", order.get("big_status").getAsString());
        assertEquals(1, order.get("delivery_type").getAsInt());
        assertEquals(2, order.get("address_id").getAsInt());
        assertEquals("请下午送达", order.get("remark").getAsString());
        assertEquals(1, backend.find("member_coupons", 1).get("used").getAsInt());

        // The user leaves Alipay without paying.
        choosePay(a, R.id.aliPay);
        assertEquals("支付宝", a.chosePay.getText().toString());
        a.submit.performClick();
        // Without PayTask.userPaysNext() the Alipay call ends unpaid; the order stays unpaid but
        // now records pay_way 2.
        awaitToast("支付失败,请重试");
        assertEquals("2", order.get("big_status").getAsString());
        assertEquals(2, order.get("pay_way").getAsInt());
    }

    @Test
    public void paysWithAlipayAndTheReceiptShowsThePaidOrder() {
        // A saved invoice name gets past the check that stops submit in
        // refusesToSubmitWithoutAnAddressOrAnInvoiceName.
        backend.find("users", 1).addProperty("person_bill_name", "张三");
        ConfirmOrderActivity a = open();
        choosePay(a, R.id.aliPay);
        PayTask.userPaysNext();
        a.submit.performClick();
        // On success checkout finishes and starts the receipt with the order id as an int extra.
        await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("id", 0));

        // Alipay's notice reaches the backend.
        OrderRoutes.paid(backend, 1);
        PaySuccessActivity receipt = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        await(() -> "LX202403010001".equals(receipt.orderSn.getText().toString()));
        assertEquals("3898.00", receipt.orderMoney.getText().toString());
        assertEquals("支付宝", receipt.orderType.getText().toString());
        assertEquals(backend.find("orders", 1).get("pay_at").getAsString(), receipt.payTime.getText().toString());
        receipt.orderDetail.performClick();
        OrderInfoActivityTest.open(shadowOf(receipt).getNextStartedActivity().getIntExtra("id", 0), "待发货");
    }

    @Test
    public void refusesToSubmitWithoutAnAddressOrAnInvoiceName() {
        ConfirmOrderActivity a = open();
        a.submit.performClick();
        // Both addresses still exist, so the invoice name is the first missing item submit meets.
        awaitToast("请设置默认开票姓名");

        // With both stored addresses gone, a fresh checkout starts with none.
        backend.table("addresses").remove(backend.find("addresses", 1));
        backend.table("addresses").remove(backend.find("addresses", 2));
        ConfirmOrderActivity none = open();
        awaitToast("请新建地址");
        // Checkout itself opens the address screen for a result, with type 2, after its toast.
        Intent next = shadowOf(none).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        none.submit.performClick();
        awaitToast("请选择地址");
        // pay_way is still 0, so the refused submits recorded no pay way on order 1.
        assertEquals(0, backend.find("orders", 1).get("pay_way").getAsInt());
    }

    @Test
    public void aRecycledGoodsRowShowsOnlyItsOwnServices() throws IOException {
        ConfirmOrderActivity a = open();
        // Order 1's goods come with 延长保修, the pre-sale balance order 7's without services.
        String token = SharedPreferenceUtil.getContent(a, "token", "").toString();
        List<ConfirmOrderBean.OrderGoodsBean> lines = new ArrayList<>();
        for (int order : new int[]{1, 7}) {
            lines.addAll(NetBuild.service().getConfirmOrderDetail(token, order).execute().body().result.getOrder_goods());
        }
        ConfirmOrderAdapter adapter = new ConfirmOrderAdapter(lines, a);
        // One holder is bound to row 0 and then rebound to row 1, as a recycled row would be; the
        // second count shows row 0's service does not linger.
        ConfirmOrderAdapter.ViewHolder row = adapter.onCreateViewHolder(a.goodsRecycle, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(1, rows(row.virtualRecycle));
        adapter.onBindViewHolder(row, 1);
        assertEquals(0, rows(row.virtualRecycle));
    }
}
