/*
 * Covers the trade-in jobs. These are browsing brands and models, describing a phone and
 * submitting it for valuation with photos, following requests across four status tabs, cancelling,
 * and accepting a quote for express, pick-up or store drop-off with a payout account. Local
 * helpers wrap Robolectric: open builds an activity and settles it, tap clicks and then idles the
 * main looper, and page or fragment find pager fragments by FragmentPagerAdapter's tag. A screen
 * started for a result is filled in, and its shadow's result is fed back with receiveResult.
 * Outcomes are checked on screen and through NetBuild.service() calls made with the stored token.
 */
package com.garnolin.lexunuser.ui.old_phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.address.AddressActivity;
import com.garnolin.lexunuser.ui.general.AddPayActivity;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.OldPhoneRoutes;

/**
 * The trade-in jobs, each from where the user starts it, against the stub backend.
 */
public class OldPhoneTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; settle then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the pending list redraws and a layout pass run. */
    private static void settle() {
        // Advancing the clock by 100 ms, not just idling, also runs work posted with a short
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Each call takes the next started intent, so starts must be consumed in order. If nothing
        // was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the debounced click listeners come back on. */
    private static void tap(View view) {
        view.performClick();
        // Idling after the click runs the delayed work that turns the click listeners back on, so
        // the next tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of a pager at a position, as FragmentPagerAdapter tags it. */
    private static View page(AppCompatActivity a, int position) {
        return fragment(a, position).getView();
    }

    private static Fragment fragment(AppCompatActivity a, int position) {
        // For position 1 the tag is android:switcher:, then the pager id, then :1. The lookup
        // finds a fragment only once the pager has attached it; otherwise it returns null and page
        // throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void findsAModelFromTheTradeInHome() {
        OldMainActivity home = open(OldMainActivity.class, new Intent());
        RecyclerView brands = home.findViewById(R.id.brandRecycle);
        // The brand grid has ten rows. The last is the "more" entry, which opens the model list
        // just as the assess button does.
        await(() -> rows(brands) == 10);
        assertEquals("苹果", text(row(brands, 0), R.id.name));
        assertEquals("更多", text(row(brands, 9), R.id.name));
        tap(row(brands, 9).findViewById(R.id.tag1));
        next(home, OldGoodsListActivity.class);
        tap(home.findViewById(R.id.startAssess));
        OldGoodsListActivity goods = open(OldGoodsListActivity.class, next(home, OldGoodsListActivity.class));
        TabLayout tabs = goods.findViewById(R.id.tabLayout);
        // The model list has two top tabs, and the second is tablets.
        await(() -> tabs.getTabCount() == 2);
        assertEquals("平板", tabs.getTabAt(1).getText().toString());
        settle();
        View phones = page(goods, 0);
        RecyclerView left = list(phones, R.id.left_recycle);
        RecyclerView right = list(phones, R.id.right_recycle);
        // The first phone page shows three subcategories on the left and two models on the right.
        // Tapping the second subcategory narrows the right list to the one Huawei model.
        await(() -> rows(right) == 2);
        settle();
        assertEquals(3, rows(left));
        assertEquals("iPhone 13", text(row(right, 0), R.id.rightText));
        assertEquals("3200", text(row(right, 0), R.id.price));
        tap(row(left, 1).findViewById(R.id.left_text));
        await(() -> rows(right) == 1 && "华为 Mate 40".equals(text(row(right, 0), R.id.rightText)));
        tap(goods.findViewById(R.id.searchIcon));
        // An empty search is refused with a prompt. The lower-case query "iphone 12" still finds
        // iPhone 12.
        awaitToast("请输入搜索内容");
        type(goods, R.id.searchEdit, "iphone 12");
        tap(goods.findViewById(R.id.searchIcon));
        await(() -> rows(right) == 1 && "iPhone 12".equals(text(row(right, 0), R.id.rightText)));
        tap(row(right, 0));
        // A model row passes its id, here 102, to OldInfoActivity.
        assertEquals(102, next(goods, OldInfoActivity.class).getIntExtra("id", -1));
        // Other subcategories are drawn at the list's next layout.
        OldLeftAdapter subcategories = (OldLeftAdapter) left.getAdapter();
        // Giving the adapter only the third subcategory and reading row 0 checks that a row
        // redrawn with other data shows that data.
        subcategories.setData(new ArrayList<>(subcategories.list.subList(2, 3)));
        assertEquals("小米", text(row(left, 0), R.id.left_text));
    }

    @Test
    public void searchesModelsAfterTheScreenTurns() {
        // The tablet tab is selected and the activity is recreated, so the pager restores its
        // pages. A search typed afterwards must reach the restored tablet page, whose one model
        // disappears for a phone query.
        ActivityController<OldGoodsListActivity> screen = Robolectric.buildActivity(OldGoodsListActivity.class).setup();
        TabLayout tabs = screen.get().findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        awaitCalls();
        screen.recreate();
        OldGoodsListActivity goods = screen.get();
        TabLayout again = goods.findViewById(R.id.tabLayout);
        await(() -> again.getTabCount() == 2);
        settle();
        RecyclerView tablets = list(page(goods, 1), R.id.right_recycle);
        await(() -> rows(tablets) == 1);
        type(goods, R.id.searchEdit, "iPhone");
        tap(goods.findViewById(R.id.searchIcon));
        await(() -> rows(tablets) == 0);
    }

    /** The check box of an answer: group and item of the spec or condition list. */
    private static View answer(OldInfoActivity a, int listId, int group, int item) {
        // Goes from the outer list's group row to its nested childRecycle, then takes the item row
        // there.
        return row(list(row(a.findViewById(listId), group), R.id.childRecycle), item);
    }

    /** Binds answers one after the other into one row, as the list does when it reuses the row. */
    @SuppressWarnings("unchecked")
    private static <H extends RecyclerView.ViewHolder> void rebind(RecyclerView answers, int... positions) {
        // Binding several positions one after another into one holder repeats what recycling does,
        // so listeners left from an earlier bind show up.
        RecyclerView.Adapter<H> adapter = (RecyclerView.Adapter<H>) answers.getAdapter();
        H holder = adapter.createViewHolder(answers, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
    }

    /** Picks a photo in the gallery as PictureSelector hands it back. */
    private static byte[] pickPhoto(OldInfoActivity info, String name, String content) throws Exception {
        // A user takes longer between two picks than the picker's 0.8 s double-tap time.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Setting the static field to zero puts the last click far in the past, so the picker's
        // double-tap guard lets this tap through.
        last.setLong(null, 0);
        RecyclerView photos = info.findViewById(R.id.imageRecycle);
        // The last photo row is the add slot. Its popup's image entry starts the gallery for a
        // result, and the hidden progress dialog marks the end of the upload.
        tap(row(photos, rows(photos) - 1).findViewById(R.id.photo));
        View popup = popup().getContentView();
        tap(popup.findViewById(R.id.image));
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        File file = new File(info.getCacheDir(), name);
        byte[] bytes = content.getBytes();
        Files.write(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return bytes;
    }

    @Test
    public void describesThePhoneAndSubmitsAValuation() throws Exception {
        login("13800000001");
        // Model 101 loads as iPhone 13, with storage as its first spec group.
        OldInfoActivity info = open(OldInfoActivity.class, new Intent().putExtra("id", 101));
        await(() -> "iPhone 13".equals(text(info, R.id.goodsName)));
        settle();
        RecyclerView specs = info.findViewById(R.id.setRecycle);
        assertEquals("存储容量", text(row(specs, 0), R.id.attrTile));
        // Other spec groups are drawn at the list's next layout.
        OldAttrAdapter groups = (OldAttrAdapter) specs.getAdapter();
        List<OldInfoDetailBean.CateSpecListBean> loaded = groups.cateSpecListBeans;
        // Showing only the second spec group checks that the first row redraws as colour. The full
        // list is then restored before answering.
        groups.setCateSpecListBeans(new ArrayList<>(loaded.subList(1, 2)));
        assertEquals("颜色", text(row(specs, 0), R.id.attrTile));
        groups.setCateSpecListBeans(loaded);
        // This picks item 1 of the first spec group and item 2 of the second condition group. Both
        // choices show up in the stored item name below, which joins the chosen answers with
        // underscores.
        tap(answer(info, R.id.setRecycle, 0, 1));
        settle();
        tap(answer(info, R.id.AttrRecycle, 1, 2));
        // A reused check box given a checked answer reports no tap for the answer it showed before.
        rebind(list(row(info.findViewById(R.id.setRecycle), 1), R.id.childRecycle), 1, 0);
        rebind(list(row(info.findViewById(R.id.AttrRecycle), 0), R.id.childRecycle), 1, 0);
        tap(info.findViewById(R.id.submit));
        // Submitting without any photo is refused.
        awaitToast("提交评估信息失败请上传手机照片");
        RecyclerView photos = info.findViewById(R.id.imageRecycle);
        byte[] photo = pickPhoto(info, "front.png", "photo front");
        // Two rows means one photo plus the add slot.
        assertEquals(2, rows(photos));
        // A photo whose upload fails is taken off; the next one can be deleted again.
        pickPhoto(info, "empty.png", "");
        awaitToast("上传图片失败请选择图片");
        assertEquals(2, rows(photos));
        pickPhoto(info, "back.png", "photo back");
        // The back photo is picked and then deleted, so only the front photo is submitted.
        tap(row(photos, 1).findViewById(R.id.delete));
        assertEquals(2, rows(photos));
        tap(info.findViewById(R.id.submit));
        awaitToast("提交评估信息成功");
        assertTrue(info.isFinishing());
        next(info, OldListActivity.class);
        // The newest request comes first in this list call. Its single photo URL must hold exactly
        // the bytes of the front file.
        OldPhoneListBean made = NetBuild.service().oldPhoneList(token(), 1, 1, 20, "").execute().body().result.get(0);
        assertEquals("iPhone 13", made.getGoods_title());
        assertEquals("256G_午夜色_完好无划痕_无_电池不耐用", made.getItem_name());
        List<String> urls = NetBuild.service().assessDetail(token(), made.getId()).execute().body().result.getThumbArr();
        assertEquals(1, urls.size());
        assertArrayEquals(photo, OldPhoneRoutes.uploaded(backend, urls.get(0)));
    }

    /** My requests, with each tab's list loaded. */
    private OldListActivity openList() throws Exception {
        login("13800000001");
        OldListActivity list = open(OldListActivity.class, new Intent());
        // All four pager pages are waited for until they have rows, so tab() can find each
        // fragment by its tag.
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView rows = list(page(list, tab), R.id.recycle);
            await(() -> rows(rows) > 0);
        }
        return list;
    }

    private static RecyclerView tab(OldListActivity list, int tab) {
        // Selecting a tab reloads its list; a user waits for it.
        ((TabLayout) list.findViewById(R.id.tablayout)).getTabAt(tab).select();
        awaitCalls();
        settle();
        return list(page(list, tab), R.id.recycle);
    }

    @Test
    public void followsMyRequestsInTheFourTabsAndSearchesThem() throws Exception {
        OldListActivity list = openList();
        RecyclerView pending = tab(list, 0);
        // Pending shows one request with a cancel button. The priced tab shows an accepted order
        // without the accept button and then a quote with one, along with its time and three
        // answer chips.
        assertEquals(1, rows(pending));
        assertEquals("待评估", text(row(pending, 0), R.id.status));
        assertEquals(View.VISIBLE, row(pending, 0).findViewById(R.id.cancel).getVisibility());
        RecyclerView priced = tab(list, 1);
        assertEquals(2, rows(priced));
        assertEquals("待揽件", text(row(priced, 0), R.id.status));
        assertEquals(View.GONE, row(priced, 0).findViewById(R.id.accepted).getVisibility());
        assertEquals("已估价", text(row(priced, 1), R.id.status));
        assertEquals(View.VISIBLE, row(priced, 1).findViewById(R.id.accepted).getVisibility());
        assertEquals("提交时间：2024-05-02 10:00:00", text(row(priced, 1), R.id.time));
        assertEquals(3, rows(list(row(priced, 1), R.id.recycle)));
        tap(row(priced, 0).findViewById(R.id.tagRela));
        // The accepted order opens OldPhoneComplateActivity with id 3; the open quote opens
        // OldPhoneInfoActivity with id 2.
        assertEquals(3, next(list, OldPhoneComplateActivity.class).getIntExtra("id", -1));
        tap(row(priced, 1).findViewById(R.id.tagRela));
        assertEquals(2, next(list, OldPhoneInfoActivity.class).getIntExtra("id", -1));
        assertEquals("已完成", text(row(tab(list, 2), 0), R.id.status));
        RecyclerView cancelled = tab(list, 3);
        assertEquals("小米 11", text(row(cancelled, 0), R.id.title));
        // Searching the cancelled tab for iPhone leaves no rows. Back on tab 0 the same text still
        // matches the one pending iPhone 13.
        type(list, R.id.searchEdit, "iPhone");
        tap(list.findViewById(R.id.searchButton));
        await(() -> rows(cancelled) == 0);
        tab(list, 0);
        tap(list.findViewById(R.id.searchButton));
        assertEquals(1, rows(pending));
    }

    @Test
    public void cancelsAnUnpricedRequestAndDeclinesAQuote() throws Exception {
        OldListActivity list = openList();
        RecyclerView pending = tab(list, 0);
        // Cancelling the pending request empties its tab. Declining the quote leaves one priced
        // row, and the cancelled list call then returns three requests.
        tap(row(pending, 0).findViewById(R.id.cancel));
        awaitToast("取消估价成功");
        await(() -> rows(pending) == 0);
        RecyclerView priced = tab(list, 1);
        tap(row(priced, 1).findViewById(R.id.notAccepted));
        awaitToast("取消评估成功");
        await(() -> rows(priced) == 1);
        assertEquals(3, NetBuild.service().oldPhoneList(token(), 4, 1, 20, "").execute().body().result.size());
    }

    @Test
    public void viewsAPendingRequestAndCancelsIt() throws Exception {
        OldListActivity list = openList();
        tap(row(tab(list, 0), 0).findViewById(R.id.tagRela));
        // The pending request's detail joins the chosen answers with semicolons and shows the
        // user's address and order number. Its popup lists four answers, and OK closes it.
        OldPhoneCancelActivity pending = open(OldPhoneCancelActivity.class, next(list, OldPhoneCancelActivity.class));
        await(() -> "估价中".equals(text(pending, R.id.status)));
        assertEquals("iPhone 13", text(pending, R.id.goodsName));
        assertEquals("128G;午夜色;完好无划痕;无;", text(pending, R.id.goodsMark));
        assertEquals("张三", text(pending, R.id.personName));
        assertEquals("中关村大街1号", text(pending, R.id.personAddress));
        assertEquals("202405010930001", text(pending, R.id.orderSN));
        tap(pending.findViewById(R.id.goodsDetail));
        PopupWindow popup = popup();
        assertEquals(4, rows(popup.getContentView().findViewById(R.id.recycle)));
        tap(popup.getContentView().findViewById(R.id.ok));
        assertFalse(popup.isShowing());
        // Cancelling finishes the screen. Request 1 then loads as cancelled, with the cancel
        // button hidden.
        tap(pending.findViewById(R.id.cancelButton));
        awaitToast("取消估价成功");
        assertTrue(pending.isFinishing());
        OldPhoneCancelActivity cancelled = open(OldPhoneCancelActivity.class, new Intent().putExtra("id", 1));
        await(() -> "已取消".equals(text(cancelled, R.id.status)));
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancelButton).getVisibility());
        // A request that does not load has no detail to show.
        OldPhoneCancelActivity unknown = open(OldPhoneCancelActivity.class, new Intent().putExtra("id", 99));
        awaitCalls();
        tap(unknown.findViewById(R.id.goodsDetail));
        assertFalse(popup().isShowing());
    }

    /** Saves a payout account in AddPayActivity and hands its result back to the caller. */
    private static void addPay(Activity caller, boolean wechat, String code, String name) {
        // This consumes the caller's next for-result start, so it must follow the tap on changePay
        // or addPay. Without the WeChat tap the account stays Alipay, as the later store test
        // shows.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(AddPayActivity.class.getName(), started.intent.getComponent().getClassName());
        AddPayActivity pay = open(AddPayActivity.class, started.intent);
        if (wechat) {
            tap(pay.findViewById(R.id.wechat));
        }
        type(pay, R.id.accountCode, code);
        type(pay, R.id.accountName, name);
        tap(pay.findViewById(R.id.submit));
        // Waiting for finish means the result is set before it is read from the shadow.
        await(pay::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void acceptsAQuoteByExpressWithANewPayoutAccount() throws Exception {
        OldListActivity list = openList();
        tap(row(tab(list, 1), 1).findViewById(R.id.accepted));
        Intent start = next(list, OldPhoneInfoActivity.class);
        // The staff name and store address are stored before the screen opens. The express section
        // shows that staff name.
        SharedPreferenceUtil.addContent(list, "staff", "李娜");
        SharedPreferenceUtil.addContent(list, "storeAddress", "北京市海淀区中关村大街27号");
        OldPhoneInfoActivity info = open(OldPhoneInfoActivity.class, start);
        await(() -> "2000".equals(text(info, R.id.goodsPrice)) && text(info, R.id.payInfo).startsWith("支付宝"));
        assertEquals("屏幕轻微划痕，按九成新估价", text(info, R.id.orderRemark));
        tap(info.findViewById(R.id.express));
        assertEquals(View.VISIBLE, info.findViewById(R.id.showExpressChild).getVisibility());
        assertEquals("李娜", text(info, R.id.staffName));
        type(info, R.id.expressName, "顺丰速运");
        // The express company alone is refused, because an express number is also required.
        tap(info.findViewById(R.id.submit));
        awaitToast("请输入快递编号");
        type(info, R.id.expressCode, "SF0001");
        tap(info.findViewById(R.id.changePay));
        addPay(info, true, "zs_wechat_2", "张三");
        assertEquals("微信支付\t\tzs_wechat_2", text(info, R.id.payInfo));
        tap(info.findViewById(R.id.submit));
        awaitToast("提交成功");
        assertTrue(info.isFinishing());
        // The order records express delivery as type 2, the WeChat account as pay type 2 with its
        // number, and the quoted 2000.
        OldDetailBean.OldGoodsOrderBean order = order(2);
        assertEquals(2, order.getDelivery_type());
        assertEquals(2, order.getPay_type());
        assertEquals("zs_wechat_2", order.getPay_num());
        assertEquals("2000", order.getTotal_price());
    }

    @Test
    public void viewsAnAcceptedOrderChangesItsPayoutAndSeesItFinished() throws Exception {
        OldListActivity list = openList();
        tap(row(tab(list, 1), 0).findViewById(R.id.tagRela));
        OldPhoneComplateActivity order = open(OldPhoneComplateActivity.class, next(list, OldPhoneComplateActivity.class));
        await(() -> "待揽件".equals(text(order, R.id.status)));
        // The accepted order shows express, the store to post to, the Alipay account and the price
        // of 2300. The payout can still be switched to WeChat.
        assertEquals("寄快递", text(order, R.id.recovery));
        assertEquals("请邮寄至乐讯中关村店", text(order, R.id.expressTag));
        assertEquals("支付宝\t\tzhangsan@example.com", text(order, R.id.personAccount));
        assertEquals("2300", text(order, R.id.orderPrice));
        tap(order.findViewById(R.id.goodsDetail));
        PopupWindow popup = popup();
        tap(popup.getContentView().findViewById(R.id.ok));
        assertFalse(popup.isShowing());
        tap(order.findViewById(R.id.changePay));
        addPay(order, true, "zs_wechat_2", "张三");
        await(() -> "微信支付\t\tzs_wechat_2".equals(text(order, R.id.personAccount)));
        // OldPhoneRoutes.receive marks order 3 as received in the backend. The reopened screen
        // shows it finished and hides changePay.
        OldPhoneRoutes.receive(backend, 3);
        OldPhoneComplateActivity done = open(OldPhoneComplateActivity.class, new Intent().putExtra("id", 3));
        await(() -> "已完成".equals(text(done, R.id.status)));
        assertEquals(View.GONE, done.findViewById(R.id.changePay).getVisibility());
        // As with the pending screen, an unknown id opens no detail popup.
        OldPhoneComplateActivity unknown = open(OldPhoneComplateActivity.class, new Intent().putExtra("id", 99));
        awaitCalls();
        tap(unknown.findViewById(R.id.goodsDetail));
        assertFalse(popup().isShowing());
    }

    @Test
    public void acceptsAQuoteForPickUpAtAChosenAddress() throws Exception {
        login("13800000001");
        OldPhoneInfoActivity info = open(OldPhoneInfoActivity.class, new Intent().putExtra("id", 2));
        // Quote 2 opens with the user's first address and name.
        await(() -> text(info, R.id.addressInfo).endsWith("中关村大街1号"));
        assertEquals("张三", text(info, R.id.editName));
        tap(info.findViewById(R.id.choseAddress));
        ShadowActivity.IntentForResult chose = shadowOf(info).getNextStartedActivityForResult();
        // The address picker is started with type 2. Choosing its second row returns that address,
        // which replaces both the address and the name.
        assertEquals(2, chose.intent.getIntExtra("type", -1));
        AddressActivity addresses = open(AddressActivity.class, chose.intent);
        RecyclerView rows = addresses.findViewById(R.id.address_recycle);
        await(() -> rows(rows) == 2);
        tap(row(rows, 1));
        shadowOf(info).receiveResult(chose.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(text(info, R.id.addressInfo).endsWith("科技路10号"));
        assertEquals("李四", text(info, R.id.editName));
        tap(info.findViewById(R.id.submit));
        awaitToast("提交成功");
        // The order saves pick-up as delivery type 1, with the chosen address and that address's
        // phone. Pay type 1 is the existing Alipay account.
        OldDetailBean.OldGoodsOrderBean order = order(2);
        assertEquals(1, order.getDelivery_type());
        assertEquals("科技路10号", order.getUser_address());
        OldPhoneCancelActivity view = open(OldPhoneCancelActivity.class, new Intent().putExtra("id", 2));
        await(() -> "科技路10号".equals(text(view, R.id.personAddress)));
        assertEquals("13900000002", order.getUser_phone());
        assertEquals(1, order.getPay_type());
    }

    @Test
    public void searchesMyCancelledRequestsAfterTheScreenTurnsAndLoadsMore() throws Exception {
        login("13800000001");
        // Twenty cancelled requests for a Mate 40, then one for a Mi 11 on top of them.
        for (int i = 0; i <= 20; i++) {
            // The loop runs i from 0 to 20, which is 21 requests: twenty for model 103 and the
            // last for 104. Each newest request is fetched and cancelled.
            NetBuild.service().submitOldGoodsInfo(token(), i < 20 ? 103 : 104, Collections.singletonList(i < 20 ? "7" : "8"),
                    Arrays.asList("1", "4"), Collections.singletonList("/upload/mate.png")).execute();
            int id = NetBuild.service().oldPhoneList(token(), 1, 1, 20, "").execute().body().result.get(0).getId();
            NetBuild.service().cancelAssess(token(), id).execute();
        }
        ActivityController<OldListActivity> screen = Robolectric.buildActivity(OldListActivity.class).setup();
        // The cancelled tab is loaded and then the activity is recreated. The restored page's
        // first page of twenty starts with the Mi 11, the newest request.
        tab(screen.get(), 3);
        screen.recreate();
        OldListActivity list = screen.get();
        RecyclerView cancelled = list(page(list, 3), R.id.recycle);
        await(() -> rows(cancelled) == 20 && "小米 11".equals(text(row(cancelled, 0), R.id.title)));
        type(list, R.id.searchEdit, "华为");
        tap(list.findViewById(R.id.searchButton));
        // The Huawei search yields the twenty Mate 40 requests.
        await(() -> rows(cancelled) == 20 && "华为 Mate 40".equals(text(row(cancelled, 0), R.id.title)));
        // The next page is the next page of the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((OldPhoneFragment) fragment(list, 3)).refreshLayout.autoLoadMore();
        // The clock is moved on around the load so the refresh layout can start it and finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitCalls();
        assertEquals(20, rows(cancelled));
    }

    @Test
    public void aValuationNeedsALogin() {
        // Without a login, model 104 still loads, but submitting is refused.
        OldInfoActivity info = open(OldInfoActivity.class, new Intent().putExtra("id", 104));
        await(() -> "小米 11".equals(text(info, R.id.goodsName)));
        tap(info.findViewById(R.id.submit));
        awaitToast("提交评估信息失败请先登录");
    }

    @Test
    public void aNewMemberAddsAPayoutAccountAndBringsThePhoneToTheStore() throws Exception {
        login("13800000009");
        // A new member submits a request for model 103, and OldPhoneRoutes.price gives it a quote
        // of 1900. With no saved account the add-account row shows, and submitting is refused
        // because no address is chosen yet.
        NetBuild.service().submitOldGoodsInfo(token(), 103, Collections.singletonList("7"), Arrays.asList("1", "4"),
                Collections.singletonList("/upload/mate.png")).execute();
        int id = NetBuild.service().oldPhoneList(token(), 1, 1, 20, "").execute().body().result.get(0).getId();
        OldPhoneRoutes.price(backend, id, "1900", "");
        OldPhoneInfoActivity info = open(OldPhoneInfoActivity.class, new Intent().putExtra("id", id));
        await(() -> "1900".equals(text(info, R.id.goodsPrice)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.linearAdd).getVisibility());
        tap(info.findViewById(R.id.submit));
        awaitToast("请选择地址");
        tap(info.findViewById(R.id.addPay));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        AddPayActivity pay = open(AddPayActivity.class, started.intent);
        // An empty account is refused. Going back returns no account, so the pay row stays hidden.
        tap(pay.findViewById(R.id.submit));
        awaitToast("请输入收款账号");
        tap(pay.findViewById(R.id.back));
        shadowOf(info).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(View.GONE, info.findViewById(R.id.linearPay).getVisibility());
        tap(info.findViewById(R.id.addPay));
        // An Alipay account is added. Choosing the store hides the express fields, and the order
        // then records delivery type 3 and the new account.
        addPay(info, false, "new@example.com", "王五");
        assertEquals(View.VISIBLE, info.findViewById(R.id.linearPay).getVisibility());
        assertEquals("支付宝\t\tnew@example.com", text(info, R.id.payInfo));
        tap(info.findViewById(R.id.goStore));
        assertEquals(View.GONE, info.findViewById(R.id.showExpressChild).getVisibility());
        tap(info.findViewById(R.id.submit));
        awaitToast("提交成功");
        OldDetailBean.OldGoodsOrderBean order = order(id);
        assertEquals(3, order.getDelivery_type());
        assertEquals("new@example.com", order.getPay_num());
    }

    private static PopupWindow popup() {
        // This returns the latest popup the application shows, which may be one opened earlier. A
        // check that isShowing is false after a tap therefore also passes when no new popup
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static OldDetailBean.OldGoodsOrderBean order(int assessId) throws Exception {
        // Reads back the order part of an assessment's detail, so tests can check what a submit
        // stored.
        return NetBuild.service().assessDetail(token(), assessId).execute().body().result.getOld_goods_order();
    }

    private static String token() {
        // This is the token saved by login. It is empty when no one is logged in.
        return SharedPreferenceUtil.getContent(RuntimeEnvironment.getApplication(), "token", "").toString();
    }
}
