/*
 * Binds the activity's view fields by looking up each id in a root view and checking its type,
 * then clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so it must run after the content view is set. unbind nulls every field and
 * the stored target, so a second call throws IllegalStateException. After unbind, the goodsImage
 * null check in the activity's detail callback stops early.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairCompleteActivity_ViewBinding implements Unbinder {
  private RepairCompleteActivity target;

  public RepairCompleteActivity_ViewBinding(RepairCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing or its view has a different type, naming the field
   * in the message, so a layout mismatch shows up at bind time rather than later.
   */
  public RepairCompleteActivity_ViewBinding(RepairCompleteActivity target, View source) {
    this.target = target;

    target.repairPay = Utils.findRequiredViewAsType(source, R.id.repairPay, "field 'repairPay'", Button.class);
    target.repairBill = Utils.findRequiredViewAsType(source, R.id.repairBill, "field 'repairBill'", Button.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goodsMark, "field 'goodsMark'", TextView.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.orderRemark, "field 'orderRemark'", TextView.class);
    target.orderSN = Utils.findRequiredViewAsType(source, R.id.orderSN, "field 'orderSN'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.partyRecycle = Utils.findRequiredViewAsType(source, R.id.partyRecycle, "field 'partyRecycle'", RecyclerView.class);
    target.fixPrice = Utils.findRequiredViewAsType(source, R.id.fixPrice, "field 'fixPrice'", TextView.class);
    target.payTag = Utils.findRequiredViewAsType(source, R.id.payTag, "field 'payTag'", RelativeLayout.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepairCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.repairPay = null;
    target.repairBill = null;
    target.payType = null;
    target.back = null;
    target.title = null;
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsMark = null;
    target.orderRemark = null;
    target.orderSN = null;
    target.orderTime = null;
    target.partyRecycle = null;
    target.fixPrice = null;
    target.payTag = null;
    target.payMoney = null;
  }
}
