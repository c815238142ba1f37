/*
 * Puts the goods detail screen's views into fields of GoodsDetailActivity and later clears them.
 * The constructor finds 29 views by resource id under one root view and writes each into the
 * matching activity field. unbind sets all 29 fields back to null and drops the held activity. The
 * two steps form a pair: build the binding once the activity's layout is in place, and call unbind
 * once when the views are no longer wanted.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;
import com.zhpan.bannerview.BannerViewPager;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. unbind reads it to know what to clear and then sets
     * it to null, which is how a second unbind is detected.
     */
    private GoodsDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's content
     * view is set. Before that, the ids below are not in the view tree and the required lookups
     * fail.
     */
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: ButterKnife's Utils throws, naming the quoted field, when the id
     * is absent or, for the typed lookups, when the view is not of the given class. Fields are
     * assigned in order, so a failure partway through leaves the earlier fields already set.
     */
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        target.goodsRich = Utils.findRequiredViewAsType(source, R.id.goodsRich, "field 'goodsRich'", WebView.class);
        target.goodsBuy = Utils.findRequiredViewAsType(source, R.id.goodsBuy, "field 'goodsBuy'", Button.class);
        target.goodsAddCar = Utils.findRequiredViewAsType(source, R.id.goodsAddCar, "field 'goodsAddCar'", Button.class);
        target.evaluateRecycle = Utils.findRequiredViewAsType(source, R.id.evaluateRecycle, "field 'evaluateRecycle'", RecyclerView.class);
        target.toEvaluate = Utils.findRequiredViewAsType(source, R.id.toEvaluate, "field 'toEvaluate'", TextView.class);
        target.toService = Utils.findRequiredViewAsType(source, R.id.toService, "field 'toService'", ImageView.class);
        target.toItem = Utils.findRequiredViewAsType(source, R.id.toItem, "field 'toItem'", ImageView.class);
        target.goodsItem = Utils.findRequiredViewAsType(source, R.id.goodsItem, "field 'goodsItem'", TextView.class);
        target.toSales = Utils.findRequiredViewAsType(source, R.id.toSales, "field 'toSales'", ImageView.class);
        target.toCoupon = Utils.findRequiredViewAsType(source, R.id.toCoupon, "field 'toCoupon'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", TextView.class);
        target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goodsBanner, "field 'goodsBanner'", BannerViewPager.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.goodsItemTag = Utils.findRequiredViewAsType(source, R.id.goodsItemTag, "field 'goodsItemTag'", RelativeLayout.class);
        target.goodsCouponRecycle = Utils.findRequiredViewAsType(source, R.id.goodsCouponRecycle, "field 'goodsCouponRecycle'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.noCoupon = Utils.findRequiredViewAsType(source, R.id.noCoupon, "field 'noCoupon'", TextView.class);
        target.evaluateItem = Utils.findRequiredViewAsType(source, R.id.evaluateItem, "field 'evaluateItem'", TextView.class);
        target.showCoupon = Utils.findRequiredViewAsType(source, R.id.showCoupon, "field 'showCoupon'", RelativeLayout.class);
        target.preButton = Utils.findRequiredViewAsType(source, R.id.preButton, "field 'preButton'", Button.class);
        target.serviceTag = Utils.findRequiredViewAsType(source, R.id.serviceTag, "field 'serviceTag'", RelativeLayout.class);
        // serviceView, couponView and commentView use the untyped lookup, so their fields receive
        // a plain View with no class check.
        target.serviceView = Utils.findRequiredView(source, R.id.serviceView, "field 'serviceView'");
        target.couponView = Utils.findRequiredView(source, R.id.couponView, "field 'couponView'");
        target.commentTag = Utils.findRequiredViewAsType(source, R.id.commentTag, "field 'commentTag'", RelativeLayout.class);
        target.commentView = Utils.findRequiredView(source, R.id.commentView, "field 'commentView'");
        target.attrRecycle = Utils.findRequiredViewAsType(source, R.id.attrRecycle, "field 'attrRecycle'", RecyclerView.class);
        target.serviceRecycle = Utils.findRequiredViewAsType(source, R.id.serviceRecycle, "field 'serviceRecycle'", RecyclerView.class);
        target.toChat = Utils.findRequiredViewAsType(source, R.id.toChat, "field 'toChat'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first so the binding's own reference can be cleared before the
        // activity's fields are.
        GoodsDetailActivity target = this.target;
        // A second call throws instead of doing nothing, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, every view field listed here is null on the activity, and any
        // later use of one of them throws a NullPointerException.
        target.goodsRich = null;
        target.goodsBuy = null;
        target.goodsAddCar = null;
        target.evaluateRecycle = null;
        target.toEvaluate = null;
        target.toService = null;
        target.toItem = null;
        target.goodsItem = null;
        target.toSales = null;
        target.toCoupon = null;
        target.goodsName = null;
        target.goodsPrice = null;
        target.goodsBanner = null;
        target.back = null;
        target.goodsItemTag = null;
        target.goodsCouponRecycle = null;
        target.title = null;
        target.noCoupon = null;
        target.evaluateItem = null;
        target.showCoupon = null;
        target.preButton = null;
        target.serviceTag = null;
        target.serviceView = null;
        target.couponView = null;
        target.commentTag = null;
        target.commentView = null;
        target.attrRecycle = null;
        target.serviceRecycle = null;
        target.toChat = null;
    }
}
