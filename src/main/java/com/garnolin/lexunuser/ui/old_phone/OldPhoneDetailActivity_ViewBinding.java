/*
 * Binds ten view fields of the old-phone detail screen to views found by id under a root view, and
 * sets those fields back to null on unbind. The activity can read the fields only between
 * construction and unbind.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OldPhoneDetailActivity_ViewBinding implements Unbinder {

  private OldPhoneDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set, or
   * every lookup below fails.
   */
  public OldPhoneDetailActivity_ViewBinding(OldPhoneDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if the id is not under source or the view is not of the given class. The
   * quoted field name is used in that error message.
   */
  public OldPhoneDetailActivity_ViewBinding(OldPhoneDetailActivity target,
      View source) {
    this.target = target;

    target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", RelativeLayout.class);
    target.contactButton = Utils.findRequiredViewAsType(source, R.id.contactButton, "field 'contactButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linearAdd, "field 'linearAdd'", LinearLayout.class);
    target.linearPay = Utils.findRequiredViewAsType(source, R.id.linearPay, "field 'linearPay'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.changePay = Utils.findRequiredViewAsType(source, R.id.changePay, "field 'changePay'", TextView.class);
    target.payInfo = Utils.findRequiredViewAsType(source, R.id.payInfo, "field 'payInfo'", TextView.class);
    target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first means a second unbind hits the null check and throws, rather than
    // nulling the fields twice.
    OldPhoneDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbind.
    target.addPay = null;
    target.contactButton = null;
    target.cancelButton = null;
    target.linearAdd = null;
    target.linearPay = null;
    target.back = null;
    target.title = null;
    target.changePay = null;
    target.payInfo = null;
    target.payName = null;
  }
}
