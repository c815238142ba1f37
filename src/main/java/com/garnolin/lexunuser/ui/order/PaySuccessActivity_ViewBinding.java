/*
 * Assigns PaySuccessActivity's eight bound views, toolbar, order text fields and detail button,
 * from a root view, and clears them in unbind(). The one-argument constructor searches the window
 * decor view, so the content view must already be set. Each lookup throws if its id is absent or
 * the view is of another type. unbind() may run only once; a second call throws
 * IllegalStateException.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards.
   */
  private PaySuccessActivity target;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Uses the decor view so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'title'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.orderMoney, "field 'orderMoney'", TextView.class);
    target.orderSn = Utils.findRequiredViewAsType(source, R.id.orderSn, "field 'orderSn'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
    target.orderDetail = Utils.findRequiredViewAsType(source, R.id.orderDetail, "field 'orderDetail'", Button.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder drops its reference even though the fields are nulled
    // afterwards.
    this.target = null;

    // Each field assigned in the constructor is nulled here; a new binding needs a matching line
    // in both places.
    target.back = null;
    target.title = null;
    target.orderMoney = null;
    target.orderSn = null;
    target.orderTime = null;
    target.orderType = null;
    target.payTime = null;
    target.orderDetail = null;
  }
}
