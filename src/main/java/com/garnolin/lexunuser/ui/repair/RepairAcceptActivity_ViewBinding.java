/*
 * Connects each view field of RepairAcceptActivity to the view with the matching id, and clears
 * those fields again later. The one-argument constructor looks views up in the activity's window
 * decor view, while the two-argument one searches any root view it is given. unbind sets every
 * field back to null and drops the target, so a binding can be cleared only once.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairAcceptActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private RepairAcceptActivity target;

  public RepairAcceptActivity_ViewBinding(RepairAcceptActivity target) {
    // The decor view is the root of the window, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAcceptActivity_ViewBinding(RepairAcceptActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The text names the field
    // in the error raised when the view is missing or has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsItem = Utils.findRequiredViewAsType(source, R.id.goodsItem, "field 'goodsItem'", TextView.class);
    target.acceptPrice = Utils.findRequiredViewAsType(source, R.id.acceptPrice, "field 'acceptPrice'", TextView.class);
    target.goodsRemark = Utils.findRequiredViewAsType(source, R.id.goodsRemark, "field 'goodsRemark'", TextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.addressInfo, "field 'addressInfo'", TextView.class);
    target.refuseButton = Utils.findRequiredViewAsType(source, R.id.refuseButton, "field 'refuseButton'", Button.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.acceptButton, "field 'acceptButton'", Button.class);
    target.pickUp = Utils.findRequiredViewAsType(source, R.id.pickUp, "field 'pickUp'", RadioButton.class);
    target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", RadioButton.class);
    target.goStore = Utils.findRequiredViewAsType(source, R.id.goStore, "field 'goStore'", RadioButton.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", RelativeLayout.class);
    target.tag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tag4'", RelativeLayout.class);
    target.choseAddress = Utils.findRequiredViewAsType(source, R.id.choseAddress, "field 'choseAddress'", RelativeLayout.class);
    target.showPickUp = Utils.findRequiredViewAsType(source, R.id.showPickUp, "field 'showPickUp'", RelativeLayout.class);
    target.showExpress = Utils.findRequiredViewAsType(source, R.id.showExpress, "field 'showExpress'", LinearLayout.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'staffName'", TextView.class);
    target.staffPhone = Utils.findRequiredViewAsType(source, R.id.staffPhone, "field 'staffPhone'", TextView.class);
    target.staffAddress = Utils.findRequiredViewAsType(source, R.id.staffAddress, "field 'staffAddress'", TextView.class);
    target.expressName = Utils.findRequiredViewAsType(source, R.id.expressName, "field 'expressName'", EditText.class);
    target.expressCode = Utils.findRequiredViewAsType(source, R.id.expressCode, "field 'expressCode'", EditText.class);
    target.showGoStore = Utils.findRequiredViewAsType(source, R.id.showGoStore, "field 'showGoStore'", LinearLayout.class);
    target.showExpressChild = Utils.findRequiredViewAsType(source, R.id.showExpressChild, "field 'showExpressChild'", LinearLayout.class);
    // oldRadio is bound as a RadioGroup, so the layout must hold a RadioGroup with this id.
    target.oldRadio = Utils.findRequiredViewAsType(source, R.id.oldRadio, "field 'oldRadio'", RadioGroup.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws IllegalStateException, so unbind must be called
    // only once per binding.
    RepairAcceptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as done before the fields are reset.
    this.target = null;

    // Each field is set to null so the views can be released along with the layout. The activity
    // must not use these fields after this point.
    target.title = null;
    target.back = null;
    target.goodsName = null;
    target.goodsItem = null;
    target.acceptPrice = null;
    target.goodsRemark = null;
    target.addressInfo = null;
    target.refuseButton = null;
    target.acceptButton = null;
    target.pickUp = null;
    target.express = null;
    target.goStore = null;
    target.tag3 = null;
    target.tag4 = null;
    target.choseAddress = null;
    target.showPickUp = null;
    target.showExpress = null;
    target.staffName = null;
    target.staffPhone = null;
    target.staffAddress = null;
    target.expressName = null;
    target.expressCode = null;
    target.showGoStore = null;
    target.showExpressChild = null;
    target.oldRadio = null;
    target.editPhone = null;
    target.editName = null;
  }
}
