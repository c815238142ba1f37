package com.garnolin.lexunuser.ui.fragment_home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.coupon.DrawCouponActivity;
import com.garnolin.lexunuser.ui.main.MainActivity;
import com.garnolin.lexunuser.ui.main.MainFlow;
import com.garnolin.lexunuser.ui.old_phone.OldMainActivity;
import com.garnolin.lexunuser.ui.order.GoodsDetailActivity;
import com.garnolin.lexunuser.ui.order.GoodsListActivity;
import com.garnolin.lexunuser.ui.pre.ProGoodsActivity;
import com.garnolin.lexunuser.ui.repair.RepairMainActivity;

import org.junit.Test;

/**
 * The home tab: its feed, each part opening its goods, and its shortcuts.
 */
public class HomeTest extends MainFlow {

    private MainActivity home() {
        MainActivity main = main(0);
        await(() -> rows(main.findViewById(R.id.goodsRecycle)) > 0);
        return main;
    }

    private static void opens(MainActivity main, View tapped, int id, int goodsType) {
        tap(tapped);
        Intent detail = next(main, GoodsDetailActivity.class);
        assertEquals(id, detail.getIntExtra("id", -1));
        assertEquals(goodsType, detail.getIntExtra("goodsType", -1));
    }

    private static View at(MainActivity main, int list, int position) {
        return row(main.findViewById(list), position);
    }

    @Test
    public void theFeedOpensEachGoodsOrItsBrand() {
        MainActivity main = home();
        assertEquals("新品预售立减", text(child(at(main, R.id.preSaleRecycle, 0), R.id.preLight)));
        opens(main, main.findViewById(R.id.recommend_banner).findViewById(R.id.banner_image), 11, 1);
        opens(main, child(at(main, R.id.preSaleRecycle, 0), R.id.preSubmit), 1, 2);
        opens(main, child(at(main, R.id.newRecycle, 0), R.id.buttonSubmit), 11, 1);
        opens(main, at(main, R.id.RecommendRecycle, 1), 12, 1);
        opens(main, at(main, R.id.goodsRecycle, 0), 1, 1);
        tap(at(main, R.id.brandRecycle, 1));
        assertEquals("2", next(main, GoodsListActivity.class).getStringExtra("cate"));
    }

    @Test
    public void theShortcutsOpenTheirScreens() {
        MainActivity main = home();
        Object[][] shortcuts = {{R.id.homeOld, OldMainActivity.class}, {R.id.homeRepair, RepairMainActivity.class},
                {R.id.preToDetail, ProGoodsActivity.class}, {R.id.homeCoupon, DrawCouponActivity.class},
                {R.id.searchRela, GoodsListActivity.class}};
        for (Object[] s : shortcuts) {
            tap(main.findViewById((Integer) s[0]));
            next(main, (Class<MainActivity>) s[1]);
        }
    }
}
