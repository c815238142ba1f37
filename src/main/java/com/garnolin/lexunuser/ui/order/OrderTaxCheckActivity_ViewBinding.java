/*
 * Assigns OrderTaxCheckActivity's five bound views from a root view and clears them in unbind().
 * The one-argument constructor uses the window decor view, so the content view must already be
 * set. Each lookup throws if its id is missing or the view has another type. unbind() may run only
 * once.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OrderTaxCheckActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null here marks the bindings as already cleared.
   */
  private OrderTaxCheckActivity target;

  public OrderTaxCheckActivity_ViewBinding(OrderTaxCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderTaxCheckActivity_ViewBinding(OrderTaxCheckActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'back'", ImageView.class);
    target.goodsRecycle = Utils.findRequiredViewAsType(source, R.id.goodsRecycle, "field 'goodsRecycle'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'title'", TextView.class);
    target.billType = Utils.findRequiredViewAsType(source, R.id.billType, "field 'billType'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTaxCheckActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same five fields the constructor assigned, so the activity no longer holds its
    // views.
    target.back = null;
    target.goodsRecycle = null;
    target.title = null;
    target.billType = null;
    target.content = null;
  }
}
