/*
 * Assigns PrePayActivity's thirteen view fields from the views with matching ids, and sets them
 * all back to null in unbind. The fields are written directly, so they cannot be private in the
 * activity.
 */
package com.garnolin.lexunuser.ui.pre;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class PrePayActivity_ViewBinding implements Unbinder {
  private PrePayActivity target;

  /**
   * With only the activity given, views are looked up in its window's decor view, which contains
   * the whole inflated layout.
   */
  public PrePayActivity_ViewBinding(PrePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrePayActivity_ViewBinding(PrePayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or the view has
    // another class; the quoted field description is used in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.payImage = Utils.findRequiredViewAsType(source, R.id.payImage, "field 'payImage'", ImageView.class);
    target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.changePay = Utils.findRequiredViewAsType(source, R.id.changePay, "field 'changePay'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.order_name = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'order_name'", TextView.class);
    target.order_price = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'order_price'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.order_light = Utils.findRequiredViewAsType(source, R.id.order_light, "field 'order_light'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  public void unbind() {
    PrePayActivity target = this.target;
    // Binding is single-use: once target is cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After nulling, the views can be garbage-collected, and any later use of these fields fails
    // with NullPointerException.
    target.title = null;
    target.back = null;
    target.payImage = null;
    target.payName = null;
    target.submit = null;
    target.changePay = null;
    target.image = null;
    target.order_name = null;
    target.order_price = null;
    target.order_number = null;
    target.order_light = null;
    target.money = null;
    target.total = null;
  }
}
