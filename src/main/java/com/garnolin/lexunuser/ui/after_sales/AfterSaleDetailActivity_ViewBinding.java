/*
 * Wires the after-sale detail screen's view fields to views found by id and later detaches them.
 * Each field is looked up with Utils.findRequiredViewAsType, which throws IllegalStateException
 * naming the quoted field when the id is missing or the view has another type. A layout change
 * that drops or retypes one of these ids therefore fails when the views are bound, not later.
 * unbind clears the target and every field, so the activity no longer holds its views.
 */
package com.garnolin.lexunuser.ui.after_sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class AfterSaleDetailActivity_ViewBinding implements Unbinder {
  private AfterSaleDetailActivity target;

  @UiThread
  public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target, View source) {
    this.target = target;

    // The back and title fields come from the ids dictionaryBack and dictionaryTitle, so the
    // layout must contain views with those ids.
    target.back = Utils.findRequiredViewAsType(source, R.id.dictionaryBack, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dictionaryTitle, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.orderRemark, "field 'orderRemark'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.orderPrice, "field 'orderPrice'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.orderSN = Utils.findRequiredViewAsType(source, R.id.orderSN, "field 'orderSN'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.imageRecycle, "field 'imageRecycle'", RecyclerView.class);
    target.moneyTag = Utils.findRequiredViewAsType(source, R.id.moneyTag, "field 'moneyTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleDetailActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.status = null;
    target.time = null;
    target.money = null;
    target.recycle = null;
    target.orderRemark = null;
    target.orderPrice = null;
    target.orderTime = null;
    target.orderSN = null;
    target.tag1 = null;
    target.imageRecycle = null;
    target.moneyTag = null;
  }
}
