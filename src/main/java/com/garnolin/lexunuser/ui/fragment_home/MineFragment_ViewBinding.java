/*
 * Connects MineFragment's annotated fields to views in an inflated layout. The constructor looks
 * up each view by id in the source view and casts it to the field's declared type, and unbind
 * clears every field again. The binder keeps its target from construction until unbind, and unbind
 * may run only once.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, then set to null, which is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Every lookup is required: Butterknife's findRequiredViewAsType throws if the id is absent from
   * source or the view has another type, and the quoted field name goes into that error. So the
   * layout must hold all of these ids.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mineArrears = Utils.findRequiredViewAsType(source, R.id.mineArrears, "field 'mineArrears'", RelativeLayout.class);
    target.mineTax = Utils.findRequiredViewAsType(source, R.id.mineTax, "field 'mineTax'", RelativeLayout.class);
    target.mineAddress = Utils.findRequiredViewAsType(source, R.id.mineAddress, "field 'mineAddress'", RelativeLayout.class);
    target.mineCoupon = Utils.findRequiredViewAsType(source, R.id.mineCoupon, "field 'mineCoupon'", RelativeLayout.class);
    target.mineOld = Utils.findRequiredViewAsType(source, R.id.mineOld, "field 'mineOld'", RelativeLayout.class);
    target.mineRepair = Utils.findRequiredViewAsType(source, R.id.mineRepair, "field 'mineRepair'", RelativeLayout.class);
    target.minePre = Utils.findRequiredViewAsType(source, R.id.minePre, "field 'minePre'", RelativeLayout.class);
    target.mineOrderDetail = Utils.findRequiredViewAsType(source, R.id.mineOrderDetail, "field 'mineOrderDetail'", TextView.class);
    target.mineOrderRemark = Utils.findRequiredViewAsType(source, R.id.mineOrderRemark, "field 'mineOrderRemark'", TextView.class);
    target.mineOrderImage = Utils.findRequiredViewAsType(source, R.id.mineOrderImage, "field 'mineOrderImage'", ImageView.class);
    target.mineOrderStatus = Utils.findRequiredViewAsType(source, R.id.mineOrderStatus, "field 'mineOrderStatus'", TextView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", RadioButton.class);
    target.allOrder = Utils.findRequiredViewAsType(source, R.id.allOrder, "field 'allOrder'", TextView.class);
    target.toAcount = Utils.findRequiredViewAsType(source, R.id.toAcount, "field 'toAcount'", Button.class);
    target.mineSet = Utils.findRequiredViewAsType(source, R.id.mineSet, "field 'mineSet'", ImageView.class);
    target.minePhone = Utils.findRequiredViewAsType(source, R.id.minePhone, "field 'minePhone'", TextView.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mineName, "field 'mineName'", TextView.class);
    // mineHead is cast to CircleImageView, so the element with this id must be that class or a
    // subclass.
    target.mineHead = Utils.findRequiredViewAsType(source, R.id.mineHead, "field 'mineHead'", CircleImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mineOrderName = Utils.findRequiredViewAsType(source, R.id.mineOrderName, "field 'mineOrderName'", TextView.class);
    target.toPay = Utils.findRequiredViewAsType(source, R.id.toPay, "field 'toPay'", RadioButton.class);
    target.toSend = Utils.findRequiredViewAsType(source, R.id.toSend, "field 'toSend'", RadioButton.class);
    target.toGet = Utils.findRequiredViewAsType(source, R.id.toGet, "field 'toGet'", RadioButton.class);
    target.mineOrder = Utils.findRequiredViewAsType(source, R.id.mineOrder, "field 'mineOrder'", LinearLayout.class);
    target.mineLevel = Utils.findRequiredViewAsType(source, R.id.mineLevel, "field 'mineLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is dropped first; the local copy is still used for the clearing
    // below.
    this.target = null;

    // Each view field is nulled so the fragment no longer refers to these views, and any later
    // access to them sees null.
    target.mineArrears = null;
    target.mineTax = null;
    target.mineAddress = null;
    target.mineCoupon = null;
    target.mineOld = null;
    target.mineRepair = null;
    target.minePre = null;
    target.mineOrderDetail = null;
    target.mineOrderRemark = null;
    target.mineOrderImage = null;
    target.mineOrderStatus = null;
    target.service = null;
    target.allOrder = null;
    target.toAcount = null;
    target.mineSet = null;
    target.minePhone = null;
    target.mineName = null;
    target.mineHead = null;
    target.back = null;
    target.title = null;
    target.mineOrderName = null;
    target.toPay = null;
    target.toSend = null;
    target.toGet = null;
    target.mineOrder = null;
    target.mineLevel = null;
  }
}
