/*
 * Finds the views of a GoodsListActivity by resource id, stores them in its package-visible
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * activity window's decor view, and the two-argument one searches any root view it is given. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws IllegalStateException naming the
 * field when an id is absent or its view has another class. The layout must therefore hold all
 * twelve ids, with views of the declared types.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garnolin.lexunuser.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private GoodsListActivity target;

  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // The decor view contains the content view, so this must run after setContentView; before
    // that, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycle, "field 'recyclerView'", RecyclerView.class);
    target.screen = Utils.findRequiredViewAsType(source, R.id.img_screen, "field 'screen'", ImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The Button stored in searchButton is looked up under the id noAll, so that is the id the
    // layout must keep.
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.noAll, "field 'searchButton'", Button.class);
    target.homeEdit = Utils.findRequiredViewAsType(source, R.id.home_edit, "field 'homeEdit'", EditText.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.drawer_brand, "field 'brand'", RecyclerView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.lowPrice = Utils.findRequiredViewAsType(source, R.id.low_price, "field 'lowPrice'", EditText.class);
    target.highPrice = Utils.findRequiredViewAsType(source, R.id.high_price, "field 'highPrice'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.brandRecycle = Utils.findRequiredViewAsType(source, R.id.brand_recycle, "field 'brandRecycle'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind call throws at
    // the check above instead of clearing twice.
    this.target = null;

    target.recyclerView = null;
    target.screen = null;
    target.drawerLayout = null;
    target.searchButton = null;
    target.homeEdit = null;
    target.brand = null;
    target.confirm = null;
    target.lowPrice = null;
    target.highPrice = null;
    target.refreshLayout = null;
    target.brandRecycle = null;
    target.back = null;
  }
}
