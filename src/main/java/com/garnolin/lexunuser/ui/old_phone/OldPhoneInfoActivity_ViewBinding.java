/*
 * Connects each view field of OldPhoneInfoActivity to its view by id and later releases them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root, so the layout must already be set when either runs. unbind sets every field and the
 * stored target to null, and a second call throws because the target is already gone.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

/**
 * Keeps the activity only between construction and unbind.
 */
public class OldPhoneInfoActivity_ViewBinding implements Unbinder {
  private OldPhoneInfoActivity target;

  /**
   * The whole window is the search root, so any id in the activity's content can be found.
   */
  public OldPhoneInfoActivity_ViewBinding(OldPhoneInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldPhoneInfoActivity_ViewBinding(OldPhoneInfoActivity target, View source) {
    this.target = target;

    // The lines here must match the activity's @BindView fields one for one, and every field set
    // here is cleared again in unbind.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goodsTitle, "field 'goodsTitle'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", TextView.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.orderRemark, "field 'orderRemark'", TextView.class);
    target.pickUp = Utils.findRequiredViewAsType(source, R.id.pickUp, "field 'pickUp'", RadioButton.class);
    target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", RadioButton.class);
    target.goStore = Utils.findRequiredViewAsType(source, R.id.goStore, "field 'goStore'", RadioButton.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.addressInfo, "field 'addressInfo'", TextView.class);
    target.showExpress = Utils.findRequiredViewAsType(source, R.id.showExpress, "field 'showExpress'", LinearLayout.class);
    target.showGoStore = Utils.findRequiredViewAsType(source, R.id.showGoStore, "field 'showGoStore'", LinearLayout.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'staffName'", TextView.class);
    target.staffPhone = Utils.findRequiredViewAsType(source, R.id.staffPhone, "field 'staffPhone'", TextView.class);
    target.staffAddress = Utils.findRequiredViewAsType(source, R.id.staffAddress, "field 'staffAddress'", TextView.class);
    target.expressName = Utils.findRequiredViewAsType(source, R.id.expressName, "field 'expressName'", EditText.class);
    target.expressCode = Utils.findRequiredViewAsType(source, R.id.expressCode, "field 'expressCode'", EditText.class);
    target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", RelativeLayout.class);
    target.linearPay = Utils.findRequiredViewAsType(source, R.id.linearPay, "field 'linearPay'", LinearLayout.class);
    target.changePay = Utils.findRequiredViewAsType(source, R.id.changePay, "field 'changePay'", TextView.class);
    target.payInfo = Utils.findRequiredViewAsType(source, R.id.payInfo, "field 'payInfo'", TextView.class);
    target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", TextView.class);
    target.showPickUp = Utils.findRequiredViewAsType(source, R.id.showPickUp, "field 'showPickUp'", RelativeLayout.class);
    target.showExpressChild = Utils.findRequiredViewAsType(source, R.id.showExpressChild, "field 'showExpressChild'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.choseAddress = Utils.findRequiredViewAsType(source, R.id.choseAddress, "field 'choseAddress'", RelativeLayout.class);
    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linearAdd, "field 'linearAdd'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be reached after this.target is cleared.
    OldPhoneInfoActivity target = this.target;
    // The null target marks an earlier unbind, so calling it twice fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields read null, so any callback that later
    // touches them sees null views.
    target.submit = null;
    target.goodsTitle = null;
    target.goodsPrice = null;
    target.orderRemark = null;
    target.pickUp = null;
    target.express = null;
    target.goStore = null;
    target.editName = null;
    target.editPhone = null;
    target.addressInfo = null;
    target.showExpress = null;
    target.showGoStore = null;
    target.staffName = null;
    target.staffPhone = null;
    target.staffAddress = null;
    target.expressName = null;
    target.expressCode = null;
    target.addPay = null;
    target.linearPay = null;
    target.changePay = null;
    target.payInfo = null;
    target.payName = null;
    target.showPickUp = null;
    target.showExpressChild = null;
    target.back = null;
    target.choseAddress = null;
    target.linearAdd = null;
    target.title = null;
  }
}
