/*
 * Connects PayBackActivity's annotated view fields to the views with the same ids and clears them
 * again on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails with the quoted
 * field name when a view is missing or has another type, so every id here must exist in the layout
 * that is shown.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class PayBackActivity_ViewBinding implements Unbinder {
  private PayBackActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public PayBackActivity_ViewBinding(PayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayBackActivity_ViewBinding(PayBackActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.goodsRecycle = Utils.findRequiredViewAsType(source, R.id.goodsRecycle, "field 'goodsRecycle'", RecyclerView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.orderMoney, "field 'orderMoney'", TextView.class);
    target.accountInfo = Utils.findRequiredViewAsType(source, R.id.accountInfo, "field 'accountInfo'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
    target.moneyAccount = Utils.findRequiredViewAsType(source, R.id.moneyAccount, "field 'moneyAccount'", RadioGroup.class);
    target.choseTime = Utils.findRequiredViewAsType(source, R.id.choseTime, "field 'choseTime'", TextView.class);
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.imageRecycle, "field 'imageRecycle'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.accountNum = Utils.findRequiredViewAsType(source, R.id.accountNum, "field 'accountNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PayBackActivity target = this.target;
    // unbind works once; target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views so they are not touched
    // after unbinding.
    target.title = null;
    target.back = null;
    target.goodsRecycle = null;
    target.totalMoney = null;
    target.orderMoney = null;
    target.accountInfo = null;
    target.accountName = null;
    target.moneyAccount = null;
    target.choseTime = null;
    target.imageRecycle = null;
    target.submit = null;
    target.accountNum = null;
  }
}
