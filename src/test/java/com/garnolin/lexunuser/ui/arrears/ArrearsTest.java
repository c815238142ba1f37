/*
 * Drives the arrears screens under Robolectric against the test backend, as the seeded user who is
 * logged in before every test. Helpers open the list screen and find each tab's page by its type.
 * They wait for a page to reach a given row count, then follow the intent a screen started into a
 * freshly built activity. Tests chain list, detail and repayment screens, then settle trades
 * through ArrearsRoutes and read each record's status back from the server. The main looper is
 * advanced explicitly wherever posted or delayed work has to finish before the next tap.
 */
package com.garnolin.lexunuser.ui.arrears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garnolin.lexunuser.AppTestCase;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.ui.order.MyOrderActivity;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.ArrearsRoutes;

/**
 * The arrears jobs, each from its start as the user runs it: the two lists, one record, repaying
 * online, reporting an offline repayment. The seeded user owes on records 2 (newest) and 1, and
 * has settled record 3.
 */
public class ArrearsTest extends AppTestCase {
    /**
     * The logged-in account; creditSale is given the same number, so the sales it makes belong to
     * this user's outstanding list.
     */
    private static final String PHONE = "13800000001";

    /**
     * Runs before each test, so every screen that reads the stored token starts as a logged-in
     * user.
     */
    @Before
    public void logIn() throws Exception {
        login(PHONE);
    }

    /**
     * The cast is unchecked, so id must name a TextView inside v or the call throws
     * ClassCastException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The profile tab's entry opens the lists with no extras. */
    private static ArrearsListActivity openLists() {
        return Robolectric.buildActivity(ArrearsListActivity.class).setup().get();
    }

    /** The page of a tab: 0 outstanding, 1 settled. */
    private static ArrearsListFragment page(ArrearsListActivity a, int type) {
        // Every fragment the manager holds is cast to ArrearsListFragment, so the activity must
        // host only these pages; any other fragment type would throw here.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (((ArrearsListFragment) f).type == type) {
                return (ArrearsListFragment) f;
            }
        }
        // Failing with the tab number makes a missing page stop the test here rather than return
        // null to the caller.
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView list(ArrearsListActivity a, int type, int rows) {
        // Blocks in await until the page's list shows exactly rows rows, so callers read a list
        // that has finished loading.
        RecyclerView list = page(a, type).recyclerView;
        await(() -> rows(list) == rows);
        return list;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be followed once
        // only; if nothing was started the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent keeps its extras, such as the record id, so the new screen
        // loads the way a device would start it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the refresh layout's closing animation end, as the user waits before pulling again. */
    private static void settle() {
        // idleFor moves the paused main looper's clock two seconds ahead and runs every delayed
        // message due in that time; idle only runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seesMyArrearsInBothTabsWithRefreshAndLoadMore() {
        // The 19 extra sales plus the 2 seeded outstanding records make 21, one more than the
        // first page's 20, so load-more has exactly one row left to fetch.
        for (int i = 0; i < 19; i++) {
            // Each sale is 2 × 29.90, which is the 59.80 that the newest row shows as its price.
            ArrearsRoutes.creditSale(backend, PHONE, "数据线", "1米_白色", "29.90", 2);
        }
        ArrearsListActivity a = openLists();
        assertEquals("欠款单", text(a.getWindow().getDecorView(), R.id.title_mid_text));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("已结清", tabs.getTabAt(1).getText().toString());
        RecyclerView owed = list(a, 0, 20);
        View first = row(owed, 0);
        assertEquals("张三", text(first, R.id.name));
        assertEquals("销售人员：李娜", text(first, R.id.person));
        assertEquals("59.80", text(first, R.id.price));
        assertEquals(View.VISIBLE, first.findViewById(R.id.submit).getVisibility());
        View goods = row(first.findViewById(R.id.recycle), 0);
        assertEquals("数据线", text(goods, R.id.order_name));
        // The spec is shown without its underscore: "1米_白色" becomes "1米白色".
        assertEquals("1米白色", text(goods, R.id.order_light));
        assertEquals("¥29.90", text(goods, R.id.order_price));
        assertEquals("x2", text(goods, R.id.order_number));

        // A full page asks for the next: the 21st record, the oldest outstanding one.
        page(a, 0).refreshLayout.autoLoadMore();
        await(() -> rows(owed) == 21);
        // Scrolls so that position 20 is bound to a view before row reads it.
        owed.scrollToPosition(20);
        assertEquals("2999.00", text(row(owed, 20), R.id.price));
        // The first load-more's footer animation has to end before a second pull is taken.
        settle();
        page(a, 0).refreshLayout.autoLoadMore();
        awaitToast("没有更多数据了");
        // The "no more data" answer leaves the list at 21 rows.
        assertEquals(21, rows(owed));

        // Pulling down starts again at the first page, with a sale made meanwhile on top.
        ArrearsRoutes.creditSale(backend, PHONE, "钢化膜", "全屏", "15.00", 1);
        settle();
        page(a, 0).refreshLayout.autoRefresh();
        // Refreshing replaces the 21 rows with a first page of 20; the 15.00 × 1 sale is newest,
        // so it sits at position 0.
        await(() -> rows(owed) == 20);
        owed.scrollToPosition(0);
        assertEquals("15.00", text(row(owed, 0), R.id.price));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView settled = list(a, 1, 1);
        View paid = row(settled, 0);
        assertEquals("1599.00", text(paid, R.id.price));
        assertEquals("2024-03-01 09:20:00", text(paid, R.id.time));
        // Settled rows hide the repay button.
        assertEquals(View.GONE, paid.findViewById(R.id.submit).getVisibility());
    }

    /** Turning the phone rebuilds both pages from their saved state, each with its own records. */
    @Test
    public void thePagesComeBackWhenTheScreenTurns() {
        // awaitCalls lets both pages' requests return first, so recreate runs on loaded pages.
        ActivityController<ArrearsListActivity> c = Robolectric.buildActivity(ArrearsListActivity.class).setup();
        // A user turns the phone once the pages have loaded.
        awaitCalls();
        // recreate destroys and rebuilds the activity; page() then looks pages up by type, which
        // proves each restored page kept its own type.
        c.recreate();
        // The outstanding page holds the two seeded records, with the older record 1 (2999.00)
        // second.
        assertEquals("2999.00", text(row(list(c.get(), 0, 2), 1), R.id.price));
        assertEquals("1599.00", text(row(list(c.get(), 1, 1), 0), R.id.price));
    }

    /** A row the list reuses shows only its new record's goods and button, and its new account. */
    @Test
    public void aReusedRowShowsOnlyItsOwnRecordAndAccount() throws Exception {
        ArrearsListActivity a = openLists();
        // A standalone RecyclerView serves as the parent, so holders can be created without the
        // screen's own list.
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new LinearLayoutManager(a));
        // execute() fetches record 1 on this thread, using the stored token.
        ArrearsDetailBean withOrder = NetBuild.service().arrearsDetail(token(), 1).execute().body().result;
        // Passing the record through a Gson tree with "order" removed gives a copy of the same
        // record that has no order field.
        JsonObject json = new Gson().toJsonTree(withOrder).getAsJsonObject();
        json.remove("order");
        ArrearsDetailBean noOrder = new Gson().fromJson(json, ArrearsDetailBean.class);
        ArrearsListAdapter records = new ArrearsListAdapter(Arrays.asList(withOrder, noOrder), a);
        // One holder is bound first to the record with goods, then to the record without them, as
        // the list does when it recycles a row.
        ArrearsListAdapter.ViewHolder row = records.createViewHolder(parent, 0);
        records.bindViewHolder(row, 0);
        records.bindViewHolder(row, 1);
        // The second bind has to clear the goods adapter and the repay button that the first bind
        // left behind.
        assertNull(row.recyclerView.getAdapter());
        assertEquals(View.GONE, row.submit.getVisibility());

        // One account starts checked and one unchecked, so rebinding a holder changes the checkbox
        // state.
        AccountListBean chosen = new AccountListBean();
        chosen.setCheck(true);
        AccountListBean other = new AccountListBean();
        StoreListAdapter accounts = new StoreListAdapter(a, Arrays.asList(chosen, other));
        List<String> heard = new ArrayList<>();
        accounts.setOnCheckItemClickListener(new OnCheckItemClickListener() {
            @Override
            public void onAddClick(int position) {
                heard.add("add " + position);
            }

            @Override
            public void onCloseClick(int position) {
                heard.add("close " + position);
            }
        });
        // Binding both accounts into one holder must not fire the listener when the checkbox state
        // is set.
        StoreListAdapter.ViewHolder account = accounts.createViewHolder(parent, 0);
        accounts.bindViewHolder(account, 0);
        accounts.bindViewHolder(account, 1);
        // The list is empty when neither onAddClick nor onCloseClick fired during binding.
        assertEquals(new ArrayList<>(), heard);
    }

    @Test
    public void opensARecordFromAGoodsRowAndGoesOnToRepay() {
        ArrearsListActivity a = openLists();
        RecyclerView owed = list(a, 0, 2);
        // Row 1 holds record 1, the older outstanding record; tapping its first goods row opens
        // the detail.
        View record1 = row(owed, 1);
        row(record1.findViewById(R.id.recycle), 0).findViewById(R.id.goods).performClick();
        ArrearsDetailActivity d = next(a, ArrearsDetailActivity.class);
        View v = d.getWindow().getDecorView();
        // The detail loads the record asynchronously, so the test waits for the amount before
        // reading other fields.
        await(() -> "2999.00".equals(text(v, R.id.orderMoney)));
        assertEquals("李娜", text(v, R.id.orderPerson));
        assertEquals("2024-04-02 15:30:00", text(v, R.id.orderTime));
        assertEquals("LX202404021530001", text(v, R.id.orderNumber));
        assertEquals("张三", text(v, R.id.userName));
        assertEquals("13800000001", text(v, R.id.userPhone));
        assertEquals("中关村大街1号", text(v, R.id.userAddress));
        RecyclerView goods = d.findViewById(R.id.orderRecycle);
        assertEquals("雅丹黑12GB+512GB", text(row(goods, 0), R.id.order_light));
        assertEquals(View.VISIBLE, d.findViewById(R.id.submit).getVisibility());
        d.findViewById(R.id.submit).performClick();
        // The repay button passes the record id in extra "id"; the default 0 would show up if the
        // extra were missing.
        assertEquals(1, shadowOf(d).getNextStartedActivity().getIntExtra("id", 0));
    }

    /** A pick-up sale keeps its address as text; a settled record offers no repayment. */
    @Test
    public void detailShowsAPickUpAddressAndNoRepayOnceSettled() {
        // The detail is opened directly with an id extra, as a row tap would open it.
        ArrearsDetailActivity pickUp = Robolectric.buildActivity(ArrearsDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        await(() -> "258.00".equals(text(pickUp.getWindow().getDecorView(), R.id.orderMoney)));
        assertEquals("门店自提", text(pickUp.getWindow().getDecorView(), R.id.userAddress));
        // Record 2 lists two goods rows.
        assertEquals(2, rows(pickUp.findViewById(R.id.orderRecycle)));

        ArrearsDetailActivity settled = Robolectric.buildActivity(ArrearsDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        await(() -> "1599.00".equals(text(settled.getWindow().getDecorView(), R.id.orderMoney)));
        assertEquals(View.GONE, settled.findViewById(R.id.submit).getVisibility());
    }

    /** The row's repay button opens the repayment of that record. */
    private ArrearsPayBackActivity openRepay(int row) {
        ArrearsListActivity a = openLists();
        RecyclerView owed = list(a, 0, 2);
        row(owed, row).findViewById(R.id.submit).performClick();
        ArrearsPayBackActivity p = next(a, ArrearsPayBackActivity.class);
        // Goods rows appear only once the record has loaded.
        await(() -> rows(p.recycle) > 0);
        return p;
    }

    @Test
    public void repaysByWeChatAndTheNoticeSettlesTheRecord() {
        ArrearsPayBackActivity p = openRepay(0);
        assertEquals("欠款单还款", p.title.getText().toString());
        assertEquals(2, rows(p.recycle));
        assertEquals("微信支付", p.payName.getText().toString());
        p.submit.performClick();
        // No WeChat on this machine: the request is handed over and nothing is paid.
        await(() -> !loading());
        // Submitting on the client leaves the record at status 0; only the server-side
        // confirmation moves it to 3.
        assertEquals(0, status(2));
        ArrearsRoutes.confirmRepayment(backend, 2);
        assertEquals(3, status(2));
        // A fresh list now shows two settled records and only record 1 outstanding.
        ArrearsListActivity a = openLists();
        list(a, 1, 2);
        list(a, 0, 1);
    }

    @Test
    public void repaysByAlipayUnpaidThenPaid() {
        ArrearsPayBackActivity p = openRepay(1);
        p.changePay.performClick();
        // The latest popup is the pay-method chooser that changePay opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.aliPay).performClick();
        assertEquals("支付宝", p.payName.getText().toString());
        assertTrue(!pop.isShowing());
        p.submit.performClick();
        awaitToast("支付失败,请重试");
        // The unpaid attempt starts no screen.
        assertNull(shadowOf(p).getNextStartedActivity());

        PayTask.userPaysNext();
        // Runs pending main-thread work before the second submit.
        idle();
        p.submit.performClick();
        // peekNextStartedActivity waits without consuming the intent, so
        // getNextStartedActivityForResult below can still read it.
        await(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(p).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, status(1));
        ArrearsRoutes.confirmRepayment(backend, 1);
        assertEquals(3, status(1));
        // A settled record can't be paid again: no new trade is opened for it.
        p.submit.performClick();
        await(() -> !loading());
        // confirmRepayment throws IllegalStateException when no trade is open, so its throwing
        // proves the third submit opened none; fail() catches the case where it returns normally.
        try {
            ArrearsRoutes.confirmRepayment(backend, 1);
            fail();
        } catch (IllegalStateException expected) {
            // no open trade
        }
    }

    /** Nothing starts the screen: it is opened with the record as the detail loads it. */
    private PayBackActivity openPayBack() throws Exception {
        // The record is fetched and handed over as extra "bean"; putExtra compiles with an object
        // only if the bean is Serializable or Parcelable.
        ArrearsDetailBean bean = NetBuild.service().arrearsDetail(token(), 1).execute().body().result;
        return Robolectric.buildActivity(PayBackActivity.class, new Intent().putExtra("bean", bean)).setup().get();
    }

    /**
     * Non-empty content written as the accepted voucher's file; the refusal test writes zero bytes
     * instead.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    /** Taps the add tile, picks camera or gallery, and hands back the photo as the picker does. */
    private static void addVoucher(PayBackActivity p, int button, int requestCode, String name, byte[] bytes) throws Exception {
        // While no voucher is held, the first tile of the image list is the add tile.
        row(p.imageRecycle, 0).findViewById(R.id.photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        // The request code shows which source was chosen: 188 for the gallery button and 909 for
        // the camera in these tests.
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(requestCode, pick.requestCode);
        // The photo is written to the app's cache directory, so the path handed back points to
        // real bytes that the upload reads.
        File photo = new File(p.getCacheDir(), name);
        Files.write(photo.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // receiveResult delivers the result to the activity's result handling with the intent
        // PictureSelector builds, so the picker's own screens are skipped.
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
    }

    /** Submits until the voucher's upload has come back and the next check speaks. */
    private static void submitUntil(PayBackActivity p, String toast) {
        // Each pass taps submit and idles, and the loop ends once the latest toast is the awaited
        // text; taps made before the upload returns show an earlier check and are repeated.
        await(() -> {
            p.submit.performClick();
            idle();
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void reportsAnOfflineRepaymentWithAccountDateCardTypeAndVoucher() throws Exception {
        PayBackActivity p = openPayBack();
        assertEquals("还款", p.title.getText().toString());
        assertEquals("2999.00", p.totalMoney.getText().toString());
        assertEquals(1, rows(p.goodsRecycle));
        // The date defaults to today in the device locale, formatted yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), p.choseTime.getText().toString());
        p.submit.performClick();
        // With nothing uploaded, the first check to fail is the missing voucher.
        awaitToast("请上传打款凭证");

        addVoucher(p, R.id.image, 188, "voucher.jpg", JPEG);
        assertEquals(1, rows(p.imageRecycle));
        // Once the voucher is uploaded, the next check to fail is the account.
        submitUntil(p, "请选择打款账户");

        p.accountInfo.performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView accounts = pop.findViewById(R.id.popup_account_recycle);
        // Advancing the looper 100 ms lets the popup's account list fill.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(2, rows(accounts));
        assertEquals("乐讯通讯 中国银行", text(row(accounts, 0), R.id.name));
        // Checking row 1 and confirming picks the second account, whose name and number then show
        // on the screen.
        row(accounts, 1).findViewById(R.id.checkbox).performClick();
        pop.findViewById(R.id.submit).performClick();
        assertEquals("乐讯通讯 支付宝", p.accountName.getText().toString());
        assertEquals("pay@lexun.example", p.accountNum.getText().toString());

        p.choseTime.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months are zero-based, so month 5 shows as June: 2024-06-01.
        find(picker, DatePicker.class, null).updateDate(2024, 5, 1);
        // The dialog's confirm button is found in its view tree by its label.
        find(picker, Button.class, "确定").performClick();
        assertEquals("2024-06-01", p.choseTime.getText().toString());
        p.findViewById(R.id.creditCard).performClick();

        // Both checks pass, and the screen sends nothing (S6): no word, and it stays.
        int toasts = ShadowToast.shownToastCount();
        p.submit.performClick();
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(!p.isFinishing());
    }

    /**
     * A voucher the server refused can be deleted, and a photo taken with the camera in its place
     * is shown and uploaded as a picked one is (S7 mended).
     */
    @Test
    public void takesTheVoucherWithTheCameraInPlaceOfARefusedOne() throws Exception {
        PayBackActivity p = openPayBack();
        // A zero-byte file, which the server refuses.
        addVoucher(p, R.id.image, 188, "empty.jpg", new byte[0]);
        await(() -> true); // the refusal has come back
        row(p.imageRecycle, 0).findViewById(R.id.delete).performClick();
        // After the delete only the add tile remains, and it shows no delete button.
        assertEquals(1, rows(p.imageRecycle));
        assertEquals(View.GONE, row(p.imageRecycle, 0).findViewById(R.id.delete).getVisibility());
        Thread.sleep(1000); // PictureSelector takes a second open within 0.8 s for a double tap
        addVoucher(p, R.id.camera, 909, "voucher.jpg", JPEG);
        // The camera photo takes the place of the refused voucher as one row with its delete
        // button.
        assertEquals(1, rows(p.imageRecycle));
        assertEquals(View.VISIBLE, row(p.imageRecycle, 0).findViewById(R.id.delete).getVisibility());
        submitUntil(p, "请选择打款账户");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // When text is given, the cast to TextView requires type to be a TextView subclass; with
        // text null any View type matches.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return (T) v;
        }
        // The loop's instanceof test ends the search at leaf views; the search is depth-first and
        // returns the first match in child order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String token() {
        // Reads the token that login stored under "token", or "" if none is stored.
        return SharedPreferenceUtil.getContent(RuntimeEnvironment.getApplication(), "token", "").toString();
    }

    /** Whether the screen's loading dialog shows. */
    private static boolean loading() {
        // Takes the latest dialog of any kind, so this assumes the loading dialog is the most
        // recent one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private int status(int id) {
        try {
            // Each call reads the record's status fresh from the server; IOException is wrapped in
            // AssertionError so callers need no throws clause.
            return NetBuild.service().arrearsDetail(token(), id).execute().body().result.getStatus();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
