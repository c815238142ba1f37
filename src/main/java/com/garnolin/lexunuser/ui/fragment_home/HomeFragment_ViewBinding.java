/*
 * Puts the views of the home layout into HomeFragment's package-visible fields, looking each one
 * up under the given source view. Among them are the banner pager with its indicator, five product
 * or brand lists, the store and staff labels, the staff popup with its list and buttons, and the
 * scroll container. unbind sets every bound field back to null and may be called only once per
 * binding object.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The constructor looks up every view right away, so source must already contain every id listed
   * here or construction fails.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The banner and its indicator are bound as separate views under recommend_banner and
    // indicator_view.
    target.banner = Utils.findRequiredViewAsType(source, R.id.recommend_banner, "field 'banner'", BannerViewPager.class);
    target.homeOld = Utils.findRequiredViewAsType(source, R.id.homeOld, "field 'homeOld'", ImageView.class);
    target.homeRepair = Utils.findRequiredViewAsType(source, R.id.homeRepair, "field 'homeRepair'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'staffName'", TextView.class);
    target.preSaleRecycle = Utils.findRequiredViewAsType(source, R.id.preSaleRecycle, "field 'preSaleRecycle'", RecyclerView.class);
    target.newRecycle = Utils.findRequiredViewAsType(source, R.id.newRecycle, "field 'newRecycle'", RecyclerView.class);
    // The layout id RecommendRecycle starts with a capital letter while the field is
    // recommendRecycle, so a rename has to keep the two matched by hand.
    target.recommendRecycle = Utils.findRequiredViewAsType(source, R.id.RecommendRecycle, "field 'recommendRecycle'", RecyclerView.class);
    target.goodsRecycle = Utils.findRequiredViewAsType(source, R.id.goodsRecycle, "field 'goodsRecycle'", RecyclerView.class);
    target.brandRecycle = Utils.findRequiredViewAsType(source, R.id.brandRecycle, "field 'brandRecycle'", RecyclerView.class);
    target.preToDetail = Utils.findRequiredViewAsType(source, R.id.preToDetail, "field 'preToDetail'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);
    target.searchRela = Utils.findRequiredViewAsType(source, R.id.searchRela, "field 'searchRela'", RelativeLayout.class);
    // staffPopup, staffRecycle, submit and close are bound like every other view, so they must
    // exist in the layout even while the popup is not visible.
    target.staffPopup = Utils.findRequiredViewAsType(source, R.id.staffPopup, "field 'staffPopup'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.staffRecycle = Utils.findRequiredViewAsType(source, R.id.staffRecycle, "field 'staffRecycle'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.storeHead = Utils.findRequiredViewAsType(source, R.id.storeHead, "field 'storeHead'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.homeCoupon = Utils.findRequiredViewAsType(source, R.id.homeCoupon, "field 'homeCoupon'", ImageView.class);
    target.newTag = Utils.findRequiredViewAsType(source, R.id.newTag, "field 'newTag'", LinearLayout.class);
    target.recommendTag = Utils.findRequiredViewAsType(source, R.id.recommendTag, "field 'recommendTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is read into a local variable first, so it is set to null before the fields are
    // cleared, and a second call fails here instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields bound in the constructor are set back to null, one line for each lookup above,
    // so a field added there must also be cleared here.
    target.banner = null;
    target.homeOld = null;
    target.homeRepair = null;
    target.storeName = null;
    target.staffName = null;
    target.preSaleRecycle = null;
    target.newRecycle = null;
    target.recommendRecycle = null;
    target.goodsRecycle = null;
    target.brandRecycle = null;
    target.preToDetail = null;
    target.indicatorView = null;
    target.searchRela = null;
    target.staffPopup = null;
    target.scroll = null;
    target.staffRecycle = null;
    target.submit = null;
    target.storeHead = null;
    target.close = null;
    target.homeCoupon = null;
    target.newTag = null;
    target.recommendTag = null;
  }
}
