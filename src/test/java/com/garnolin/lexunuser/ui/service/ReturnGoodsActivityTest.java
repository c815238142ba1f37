/*
 * Runs the after-sales request flow under Robolectric. It opens a completed order's detail, taps
 * its service button, and opens ReturnGoodsActivity from the intent that button started. There it
 * ticks goods, switches between return and exchange, picks photos through the camera or gallery
 * popup, fills in a reason and a remark, and submits. It then follows the screen to
 * AfterSaleActivity and reads the new request back through the app's Retrofit service, using the
 * stored login token. A separate test binds the goods adapters directly to check how they handle
 * reused rows.
 */
package com.garnolin.lexunuser.ui.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.after_sales.AfterSaleActivity;
import com.garnolin.lexunuser.ui.after_sales.ReturnDetailGoodsBean;
import com.garnolin.lexunuser.ui.order.OrderInfoActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import backend.OldPhoneRoutes;

/**
 * Applying for a return or an exchange of a completed order's goods, from the order's detail.
 */
public class ReturnGoodsActivityTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        // Runs before every test; token() reads the token that this login stores.
        login("13800000001");
    }

    /** The order's detail as the order list opens it, with its goods loaded. */
    private static OrderInfoActivity openOrder(int id) {
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The "id" extra is the order id; the goods rows load after setup, hence the await.
        await(() -> rows(info.findViewById(R.id.order_info_recycle)) > 0);
        return info;
    }

    /** Taps 申请售后 on the completed order and opens the request screen it starts, goods loaded. */
    private static ReturnGoodsActivity apply(int orderId) {
        OrderInfoActivity info = openOrder(orderId);
        info.findViewById(R.id.order_info_service).performClick();
        // The started intent is used as it is, so its extras, such as type, are exactly what the
        // order screen set.
        return open(shadowOf(info).getNextStartedActivity());
    }

    private static ReturnGoodsActivity open(Intent intent) {
        ReturnGoodsActivity a = Robolectric.buildActivity(ReturnGoodsActivity.class, intent).setup().get();
        // The order used here has one goods row.
        await(() -> rows(a.findViewById(R.id.return_recycle)) == 1);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the add tile, then the popup's camera or gallery button; the picker's request. */
    private static ShadowActivity.IntentForResult openPicker(ReturnGoodsActivity a, int button) {
        RecyclerView photos = a.findViewById(R.id.return_voucher);
        // The add tile is always the last row of the voucher grid; with no photos yet it is the
        // only row.
        child(row(photos, rows(photos) - 1), R.id.photo).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(button).performClick();
        // The picker launch is returned so the caller can check its request code and reply to it.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The picker hands back one picture as PictureSelector does; it is uploaded. */
    private static byte[] pick(ReturnGoodsActivity a, ShadowActivity.IntentForResult picker) throws Exception {
        // The default content is a short text as bytes, not an image; the bytes are returned for
        // comparison with what the server kept.
        return pick(a, picker, "box.png", "photo of the box".getBytes());
    }

    private static byte[] pick(ReturnGoodsActivity a, ShadowActivity.IntentForResult picker, String name, byte[] bytes) throws Exception {
        File file = new File(a.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // putIntentResult builds the result intent the way PictureSelector builds its own.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Waits for the dialog shown while the picture is sent to close, so the upload has
        // finished before the next step.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return bytes;
    }

    private static String token() {
        // Reads the stored "token" preference, falling back to an empty string when none is
        // stored.
        return SharedPreferenceUtil.getContent(RuntimeEnvironment.getApplication(), "token", "").toString();
    }

    /** Submits and follows the screen to my after-sale requests, where the new one waits on top. */
    private static void submit(ReturnGoodsActivity a, String toast) {
        a.findViewById(R.id.confirm).performClick();
        awaitToast(toast);
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AfterSaleActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(AfterSaleActivity.class, next).setup().get().findViewById(R.id.recycle);
        // Three requests are expected, with the new one first in the list, still awaiting review.
        await(() -> rows(list) == 3);
        assertEquals("待审核", ((TextView) child(row(list, 0), R.id.return_status)).getText().toString());
    }

    @Test
    public void appliesForAReturnWithReasonRemarkAndPhoto() throws Exception {
        ReturnGoodsActivity a = apply(4);
        // Type 0 opens the screen as a return, titled 申请退货.
        assertEquals(0, a.getIntent().getIntExtra("type", -1));
        assertEquals("申请退货", ((TextView) a.findViewById(R.id.activity_title_tv)).getText().toString());
        child(row(a.findViewById(R.id.return_recycle), 0), R.id.check).performClick();
        // With goods ticked but no reason entered, submit only shows a prompt.
        a.findViewById(R.id.confirm).performClick();
        awaitToast("请输入退货原因");
        ShadowActivity.IntentForResult gallery = openPicker(a, R.id.image);
        assertEquals(188, gallery.requestCode);
        // A cancelled picker adds nothing: only the add tile remains.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, rows(a.findViewById(R.id.return_voucher)));
        Thread.sleep(1000); // PictureSelector takes a second open within 0.8 s for a double tap
        // The server refuses an empty picture; it is deleted after the next one is uploaded.
        pick(a, openPicker(a, R.id.image), "empty.png", new byte[0]);
        Thread.sleep(1000);
        byte[] photo = pick(a, openPicker(a, R.id.image));
        // Three rows: the empty picture, the box photo and the add tile.
        assertEquals(3, rows(a.findViewById(R.id.return_voucher)));
        child(row(a.findViewById(R.id.return_voucher), 0), R.id.delete).performClick();
        // Deleting row 0 removes the empty picture, leaving the box photo and the add tile.
        assertEquals(2, rows(a.findViewById(R.id.return_voucher)));
        type(a, R.id.return_reason, "屏幕有坏点");
        type(a, R.id.return_remark, "盒子还在");
        submit(a, "申请退货成功");

        // Reads the created request back through the same Retrofit service the app uses, with the
        // login token.
        ReturnDetailGoodsBean made = NetBuild.service().serviceDetail(token(), 1, 3).execute().body().result;
        assertEquals("Apple iPhone 13", made.getReturn_order_goods().get(0).getGoods_base().getTitle());
        assertEquals("5298.00", made.getReturn_money());
        assertEquals("盒子还在", made.getRemark());
        assertArrayEquals(photo, OldPhoneRoutes.uploaded(backend, made.getPhoto()));
        // Once the order has a request, its detail screen hides the service button.
        assertEquals(View.GONE, openOrder(4).findViewById(R.id.order_info_service).getVisibility());
    }

    @Test
    public void appliesForAnExchangeWithACameraPhoto() throws Exception {
        ReturnGoodsActivity a = apply(4);
        child(row(a.findViewById(R.id.return_recycle), 0), R.id.check).performClick();
        // Switching to exchange changes the reason prompt to 换货原因.
        a.findViewById(R.id.return_exchange).performClick();
        assertEquals("换货原因", ((TextView) a.findViewById(R.id.hintReason)).getText().toString());
        ShadowActivity.IntentForResult camera = openPicker(a, R.id.camera);
        // The camera button starts the picker with code 909, not the gallery's 188.
        assertEquals(909, camera.requestCode);
        byte[] photo = pick(a, camera);
        type(a, R.id.return_reason, "想换蓝色");
        submit(a, "申请换货成功");

        ReturnDetailGoodsBean made = NetBuild.service().serviceDetail(token(), 2, 3).execute().body().result;
        // The exchanged goods keep their option string and the attached service.
        assertEquals("_午夜色_128G_", made.getChange_order_goods().get(0).getItem_name());
        assertEquals("碎屏险", made.getChange_order_goods().get(0).getVirtual_goods().getVirtual_goods_spec().getVirtual_goods_title());
        // A new request has review status 0.
        assertEquals(0, made.getReview_status());
        assertArrayEquals(photo, OldPhoneRoutes.uploaded(backend, made.getPhoto()));
    }

    /** A goods row the list reuses shows no services of the item it showed before. */
    @Test
    public void aReusedGoodsRowShowsOnlyItsOwnServices() {
        ReturnGoodsActivity a = apply(4);
        // The bare RecyclerView serves only as the parent for inflating holders outside any
        // screen.
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new LinearLayoutManager(a));
        // Gson.fromJson on a String reads leniently, so these unquoted keys and single-quoted
        // values parse.
        String withService = "{goods_base:{thumb:'/a.png',title:'手机'},item_name:'黑色',price:'10.00',num:1,"
                + "virtual_goods:{num:1,virtual_goods_spec:{virtual_goods_title:'碎屏险',item_name:'一年',member_price:'99.00'}}}";
        String without = "{goods_base:{thumb:'/b.png',title:'耳机'},item_name:'白色',price:'5.00',num:1}";
        Gson gson = new Gson();

        ReturnGoodsAdapter detail = new ReturnGoodsAdapter(Arrays.asList(
                gson.fromJson(withService, ReturnDetailGoodsBean.ReturnOrderGoodsBean.class),
                gson.fromJson(without, ReturnDetailGoodsBean.ReturnOrderGoodsBean.class)), a);
        ReturnGoodsAdapter.ViewHolder row = detail.createViewHolder(parent, 0);
        // Binding the goods that has a service attaches an adapter for the services; rebinding the
        // same holder to goods without one must clear it to null.
        detail.bindViewHolder(row, 0);
        assertNotNull(row.virtualRecycle.getAdapter());
        detail.bindViewHolder(row, 1);
        assertNull(row.virtualRecycle.getAdapter());

        ReturnChildAdapter list = new ReturnChildAdapter(Arrays.asList(
                gson.fromJson(withService, ReturnGoodsBean.OrderGoodsBean.class),
                gson.fromJson(without, ReturnGoodsBean.OrderGoodsBean.class)), a);
        ReturnChildAdapter.ViewHolder child = list.createViewHolder(parent, 0);
        // Only the end state is checked: after showing the goods with a service, the holder bound
        // to the goods without one has no services adapter.
        list.bindViewHolder(child, 0);
        list.bindViewHolder(child, 1);
        assertNull(child.virtualRecycle.getAdapter());
    }

    @Test
    public void refusesARequestWithoutGoodsAndASecondOneForTheOrder() {
        ReturnGoodsActivity a = apply(4);
        // The intent is kept so that a second screen can be opened for the same order after the
        // first one finishes.
        Intent intent = a.getIntent();
        type(a, R.id.return_reason, "不想要了");
        a.findViewById(R.id.confirm).performClick();
        // With a reason but no goods ticked, submit only shows a prompt.
        awaitToast("请选择需要退换货的商品");
        child(row(a.findViewById(R.id.return_recycle), 0), R.id.check).performClick();
        submit(a, "申请退货成功");

        ReturnGoodsActivity again = open(intent);
        child(row(again.findViewById(R.id.return_recycle), 0), R.id.check).performClick();
        type(again, R.id.return_reason, "还是想换");
        again.findViewById(R.id.return_exchange).performClick();
        again.findViewById(R.id.confirm).performClick();
        // The server refuses a second request for the same order, and the screen stays open.
        awaitToast("申请换货失败该订单已申请售后");
        assertFalse(again.isFinishing());
    }
}
