/*
 * Exercises the goods screens on the MainFlow base: the search and category list with its price
 * filter and paged loading, a goods' detail with its spec popup, coupons, reviews and chat, and
 * pre-sale reservation. Tests add goods through GoodsRoutes or replace backend routes before
 * opening a screen, then tap and type and wait for rows or toasts, because data arrives
 * asynchronously. The paging cases assume a page of twenty goods: twenty-one matches show 20 rows,
 * then 21 after one load-more. pull() idles the main looper before and after each pull so
 * consecutive pulls do not overlap.
 */
package com.garnolin.lexunuser.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.goods.GoodsEvaluateActivity;
import com.garnolin.lexunuser.ui.goods.GoodsEvaluateAdapter;
import com.garnolin.lexunuser.ui.goods.GoodsEvaluateBean;
import com.garnolin.lexunuser.ui.login.StartActivity;
import com.garnolin.lexunuser.ui.main.MainActivity;
import com.garnolin.lexunuser.ui.main.MainFlow;
import com.garnolin.lexunuser.ui.msg.ChatActivity;
import com.garnolin.lexunuser.ui.pre.PrePayActivity;
import com.garnolin.lexunuser.ui.pre.ProGoodsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.GoodsRoutes;
import backend.StubBackend;

/**
 * Goods: the search list with its filters and paging, a goods' detail with its spec popup, and
 * the pre-sale goods.
 */
public class GoodsTest extends MainFlow {

    /**
     * Opens the list and waits for exactly the expected row count, so callers start from a loaded
     * first page.
     */
    private GoodsListActivity list(Intent intent, int rows) {
        GoodsListActivity list = open(GoodsListActivity.class, intent);
        await(() -> rows(list.findViewById(R.id.home_recycle)) == rows);
        return list;
    }

    /** Pulls the list down (refresh) or past its end (more), once the last pull has settled. */
    private static void pull(GoodsListActivity list, boolean more) {
        SmartRefreshLayout layout = list.findViewById(R.id.refresh);
        // Two seconds of idle time before the pull let the previous one settle, and two after let
        // this pull's request complete before the caller counts rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (more) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The detail is treated as loaded once its price text matches the expected one.
     */
    private GoodsDetailActivity detail(int id, int goodsType, String price) {
        Intent intent = new Intent().putExtra("id", id).putExtra("goodsType", goodsType);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
        await(() -> price.equals(text(detail, R.id.goodsPrice)));
        return detail;
    }

    @Test
    public void searchesFiltersByPriceAndPages() {
        // A search for 手机 starts with two rows.
        GoodsListActivity list = list(new Intent().putExtra("content", "手机"), 2);
        RecyclerView rows = list.findViewById(R.id.home_recycle);
        // Typing 耳机 and tapping noAll runs the search again with the new text, leaving one row.
        type(list, R.id.home_edit, "耳机");
        tap(list.findViewById(R.id.noAll));
        await(() -> rows(rows) == 1);
        // The filter panel's 2000 to 3000 range leaves one row, 乐讯手机X1, whose button opens goods
        // 11's detail.
        tap(list.findViewById(R.id.img_screen));
        type(list, R.id.low_price, "2000");
        type(list, R.id.high_price, "3000");
        tap(list.findViewById(R.id.confirm));
        await(() -> rows(rows) == 1 && "乐讯手机X1".equals(text(child(row(rows, 0), R.id.shop_title))));
        tap(child(row(rows, 0), R.id.shop_bt));
        assertEquals(11, next(list, GoodsDetailActivity.class).getIntExtra("id", 0));
        // Twenty-one chargers: the first page shows 20, one load-more adds the 21st, a second
        // finds nothing and toasts, and a refresh goes back to page one with 20 rows.
        for (int i = 0; i < 21; i++) {
            GoodsRoutes.addGoods(backend, "充电器" + i, "59.00", 121, 1);
        }
        GoodsListActivity paged = list(new Intent().putExtra("content", "充电器"), 20);
        pull(paged, true);
        await(() -> rows(paged.findViewById(R.id.home_recycle)) == 21);
        pull(paged, true);
        awaitToast("没有更多数据");
        pull(paged, false);
        await(() -> rows(paged.findViewById(R.id.home_recycle)) == 20);
        // Opening with the content extra leaves the search box empty.
        assertEquals("", text(paged, R.id.home_edit));
    }

    @Test
    public void aCategoryKeepsItsFilterOnTheNextPage() {
        // Twenty-one cables in category 121 and a laptop in 211; with cate 121 and type 2 the list
        // shows 20 rows, then 22 after load-more, so the second page keeps the category.
        for (int i = 0; i < 21; i++) {
            GoodsRoutes.addGoods(backend, "数据线" + i, "29.00", 121, 1);
        }
        GoodsRoutes.addGoods(backend, "轻薄本Air", "4999.00", 211, 2);
        GoodsListActivity list = list(new Intent().putExtra("cate", "121").putExtra("type", 2), 20);
        pull(list, true);
        await(() -> rows(list.findViewById(R.id.home_recycle)) == 22);
        // A list for cate 2 with type 1 shows two goods.
        list(new Intent().putExtra("cate", "2").putExtra("type", 1), 2);
    }

    @Test
    public void filtersAndSearchesKeepTheirFiltersOnLaterPages() {
        // Twenty-two chargers: Pro at 99.00, twenty at 59.00 and Mini at 49.00, so a 60 ceiling
        // leaves 21 and a 50 to 60 range leaves exactly 20.
        GoodsRoutes.addGoods(backend, "充电器Pro", "99.00", 121, 1);
        for (int i = 0; i < 20; i++) {
            GoodsRoutes.addGoods(backend, "充电器" + i, "59.00", 121, 1);
        }
        GoodsRoutes.addGoods(backend, "充电器Mini", "49.00", 121, 1);
        GoodsListActivity list = list(new Intent().putExtra("content", "充电器"), 20);
        RecyclerView rows = list.findViewById(R.id.home_recycle);
        pull(list, true);
        await(() -> rows(rows) == 22);
        // Filters applied after paging start again from page one.
        tap(list.findViewById(R.id.img_screen));
        // With a 60 ceiling, 21 chargers remain: 20 on the first page and one more after
        // load-more.
        type(list, R.id.high_price, "60");
        tap(list.findViewById(R.id.confirm));
        await(() -> rows(rows) == 20);
        pull(list, true);
        await(() -> rows(rows) == 21);
        // A search keeps the filters on its first page, as the next page does.
        tap(list.findViewById(R.id.noAll));
        await(() -> rows(rows) == 20);
        pull(list, true);
        await(() -> rows(rows) == 21);
        for (GoodsBean goods : list.goodsBeanArrayList) {
            assertNotEquals("充电器Pro", goods.getTitle());
        }
        // Exactly twenty goods: the next page is empty and the rows stay.
        tap(list.findViewById(R.id.img_screen));
        // A 50 floor also removes Mini, leaving exactly 20, a full first page whose next page is
        // empty.
        type(list, R.id.low_price, "50");
        tap(list.findViewById(R.id.confirm));
        await(() -> rows(rows) == 20);
        pull(list, true);
        awaitToast("没有更多数据");
        // The empty next page leaves the 20 rows shown rather than clearing them.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(20, rows(rows));
    }

    @Test
    public void recycledRowsShowTheirOwnBrandAndReviewAndARefilledGridKeepsItsGoods() {
        // Gson reads the unquoted keys and single quotes below leniently, giving beans without a
        // backend.
        Gson gson = new Gson();
        GoodsListActivity list = open(GoodsListActivity.class, new Intent());
        RecyclerView parent = list.findViewById(R.id.brand_recycle);
        // Brands go into the activity's list, which the brand grid reads; row 0 is checked, then
        // its holder is rebound to brand 1, which must show unchecked.
        list.brandBeanList.addAll(Arrays.asList(gson.fromJson("[{id:'1',name:'乐讯'},{id:'2',name:'星辰'}]", BrandBean[].class)));
        RecyclerView.Adapter brands = parent.getAdapter();
        RecyclerView.ViewHolder brand = brands.createViewHolder(parent, 0);
        brands.bindViewHolder(brand, 0);
        tap(child(brand.itemView, R.id.mCbSub));
        // The checked brand's row, recycled for the next brand.
        brands.bindViewHolder(brand, 1);
        assertFalse(((CheckBox) child(brand.itemView, R.id.mCbSub)).isChecked());
        // The second review has no member, so rebinding the holder that showed 小王 must clear the
        // name.
        RecyclerView.Adapter reviews = new GoodsEvaluateAdapter(list, gson.fromJson(
                "{list:[{member:{name:'小王',thumb:'/u/1.png'},remark:'好用'},{remark:'还行'}]}", GoodsEvaluateBean.class).getList());
        RecyclerView.ViewHolder review = reviews.createViewHolder(parent, 0);
        reviews.bindViewHolder(review, 0);
        // A review without a member in the row that showed 小王's.
        reviews.bindViewHolder(review, 1);
        assertEquals("", text(child(review.itemView, R.id.name)));
        List<GoodsBean> goods = new ArrayList<>();
        // The grid gets the very list it was built with through setData, and still has its one
        // goods.
        HomeAdapter grid = new HomeAdapter(goods, list, null);
        goods.addAll(Arrays.asList(gson.fromJson("[{id:11,title:'乐讯手机X1'}]", GoodsBean[].class)));
        grid.setData(goods);
        assertEquals(1, grid.getItemCount());
    }

    @Test
    public void aReopenedPopupPricesItsChoiceAndSendsItsSpecKeyInNumericOrder() throws Exception {
        login("13800000001");
        List<String> sent = new CopyOnWriteArrayList<>();
        for (String call : new String[]{"addShopCar", "buyNow"}) {
            // Both calls record their item_id and fail, so neither adds to the cart nor creates an
            // order.
            backend.route(call, r -> {
                sent.add(r.s("item_id"));
                throw new StubBackend.Fail("已记下");
            });
        }
        GoodsDetailActivity detail = detail(11, 1, "2999.00");
        // Opening and dismissing the add-to-cart popup first makes the buy popup a reopened one,
        // which must price the new choice.
        tap(detail.findViewById(R.id.goodsAddCar));
        tap(popup().findViewById(R.id.popup_dismiss));
        tap(detail.findViewById(R.id.goodsBuy));
        // White (id 2) and 256G (id 10) in the popup opened second.
        View popup = popup();
        // Row 0 of the popup's list is the colour group and row 1 the storage group; the second
        // option is tapped in each.
        tap(row(child(row(popup.findViewById(R.id.recycle_popup), 0), R.id.childRecycle), 1));
        tap(row(child(row(popup.findViewById(R.id.recycle_popup), 1), R.id.childRecycle), 1));
        assertEquals("¥3499.00", text(popup.findViewById(R.id.popup_title)));
        assertEquals("库存:8", text(popup.findViewById(R.id.popup_content)));
        tap(popup.findViewById(R.id.popup_add));
        tap(popup.findViewById(R.id.popup_buy));
        await(() -> sent.size() == 2);
        // Both calls send the chosen spec ids in numeric order between underscores, _2_10_.
        assertEquals(Arrays.asList("_2_10_", "_2_10_"), sent);
        // A goods detail that arrives without its price/stock list.
        backend.route("goodsDetail", r -> new Gson().fromJson("{title:'乐讯蓝牙耳机B2',content:'<p></p>',standardSpecData:[]}", JsonObject.class));
        GoodsDetailActivity bare = open(GoodsDetailActivity.class, new Intent().putExtra("id", 12).putExtra("goodsType", 1));
        await(() -> true);
        tap(bare.findViewById(R.id.goodsBuy));
        // Even without that list the buy popup opens and labels its button for buying.
        assertEquals("立即购买", text(popup().findViewById(R.id.popup_buy)));
    }

    @Test
    public void choosesSpecCountAndServiceThenAddsToCartAndBuys() throws Exception {
        login("13800000001");
        GoodsDetailActivity detail = detail(11, 1, "2999.00");
        // The name shows the first colour and storage picked by default.
        assertEquals("乐讯手机X1\t\t黑色\t128G\t", text(detail, R.id.goodsName));
        await(() -> "评价(3)".equals(text(detail, R.id.evaluateItem)));
        RecyclerView attrs = detail.findViewById(R.id.attrRecycle);
        assertEquals("屏幕尺寸", text(child(row(attrs, 0), R.id.title)));
        assertEquals("6.1英寸", text(child(row(attrs, 0), R.id.content)));
        tap(detail.findViewById(R.id.goodsAddCar));
        View popup = popup();
        assertEquals("¥2999.00", text(popup.findViewById(R.id.popup_title)));
        // Choosing 256G with the default colour sets price 3499.00 and stock 5, and later item_id
        // _1_10_.
        RecyclerView memory = child(row(popup.findViewById(R.id.recycle_popup), 1), R.id.childRecycle);
        tap(row(memory, 1));
        assertEquals("¥3499.00", text(popup.findViewById(R.id.popup_title)));
        assertEquals("库存:5", text(popup.findViewById(R.id.popup_content)));
        // The count goes to 2 and row 0 of virtualRecycle adds the service before the goods go
        // into the cart.
        tap(popup.findViewById(R.id.item_chlid_add));
        assertEquals("2", text(popup.findViewById(R.id.item_chlid_num)));
        tap(row(popup.findViewById(R.id.virtualRecycle), 0));
        tap(popup.findViewById(R.id.popup_add));
        awaitToast("加入购物车成功");
        tap(popup.findViewById(R.id.popup_buy));
        // Buying creates an order whose id checkout receives as a String extra.
        String orderId = next(detail, ConfirmOrderActivity.class).getStringExtra("orderId");
        assertEquals("_1_10_", backend.find("orders", Integer.parseInt(orderId))
                .getAsJsonArray("order_goods").get(0).getAsJsonObject().get("item_id").getAsString());
        // The cart tab then lists three rows.
        MainActivity main = main(2);
        await(() -> rows(main.findViewById(R.id.car_recycle)) == 3);
    }

    @Test
    public void buysOnlyLoggedInClaimsACouponReadsReviewsAndChats() throws Exception {
        GoodsDetailActivity detail = detail(11, 1, "2999.00");
        // Signed out, buying opens the start screen with type 1 instead of checkout.
        tap(detail.findViewById(R.id.goodsBuy));
        tap(popup().findViewById(R.id.popup_buy));
        assertEquals(1, next(detail, StartActivity.class).getIntExtra("type", 0));
        login("13800000001");
        // After login the open detail shows the two coupons it now can load.
        await(() -> rows(detail.findViewById(R.id.goodsCouponRecycle)) == 2);
        tap(detail.findViewById(R.id.showCoupon));
        // The second coupon is claimed twice: the first tap succeeds, the second is refused.
        View coupon = row(popup().findViewById(R.id.recycle), 1).findViewById(R.id.coupon_submit);
        tap(coupon);
        awaitToast("领取成功");
        tap(coupon);
        awaitToast("领取失败您已经领取过了");
        tap(detail.findViewById(R.id.toEvaluate));
        // The review screen is built from the intent the detail sent and lists three reviews.
        GoodsEvaluateActivity reviews = open(GoodsEvaluateActivity.class, next(detail, GoodsEvaluateActivity.class));
        await(() -> rows(reviews.findViewById(R.id.recycle)) == 3);
        tap(detail.findViewById(R.id.toChat));
        next(detail, ChatActivity.class);
    }

    @Test
    public void reservesAPreSaleGoodsForItsDeposit() throws Exception {
        login("13800000001");
        ProGoodsActivity pre = open(ProGoodsActivity.class, new Intent());
        RecyclerView rows = pre.findViewById(R.id.recycle);
        await(() -> rows(rows) == 1);
        // The row lists both reservable specs and the reservation count.
        assertEquals("黑色128G黑色256G", text(child(row(rows, 0), R.id.preItem)));
        assertEquals("12人预定", text(child(row(rows, 0), R.id.preNumber)));
        tap(row(rows, 0));
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, next(pre, GoodsDetailActivity.class));
        // A pre-sale goods shows its 500.00 deposit as the price and hides add-to-cart.
        await(() -> "500.00".equals(text(detail, R.id.goodsPrice)));
        assertEquals(View.GONE, detail.findViewById(R.id.goodsAddCar).getVisibility());
        tap(detail.findViewById(R.id.preButton));
        assertEquals("立即预约", text(popup().findViewById(R.id.popup_buy)));
        tap(popup().findViewById(R.id.popup_buy));
        String id = next(detail, PrePayActivity.class).getStringExtra("id");
        // The reserve button creates an order whose dingjin holds the 500.00 deposit.
        assertEquals("500.00", backend.find("orders", Integer.parseInt(id)).get("dingjin").getAsString());
    }
}
