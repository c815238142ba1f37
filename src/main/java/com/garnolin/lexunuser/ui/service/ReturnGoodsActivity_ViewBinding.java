/*
 * Fills the activity's view fields from its layout by id and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, which fails with the quoted field description if the id is
 * absent or the view has another type. So a layout change shows up at binding time rather than as
 * a later null field. Unbinding drops the target reference first, so a second unbind throws.
 */
package com.garnolin.lexunuser.ui.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class ReturnGoodsActivity_ViewBinding implements Unbinder {
  private ReturnGoodsActivity target;

  @UiThread
  public ReturnGoodsActivity_ViewBinding(ReturnGoodsActivity target) {
    // With no root given, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnGoodsActivity_ViewBinding(ReturnGoodsActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when this lookup fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_back_iv, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'title'", TextView.class);
    target.returnRecycle = Utils.findRequiredViewAsType(source, R.id.return_recycle, "field 'returnRecycle'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.return_radio, "field 'radioGroup'", RadioGroup.class);
    target.returnReturn = Utils.findRequiredViewAsType(source, R.id.return_return, "field 'returnReturn'", RadioButton.class);
    target.returnExchange = Utils.findRequiredViewAsType(source, R.id.return_exchange, "field 'returnExchange'", RadioButton.class);
    target.returnReason = Utils.findRequiredViewAsType(source, R.id.return_reason, "field 'returnReason'", EditText.class);
    target.returnRemark = Utils.findRequiredViewAsType(source, R.id.return_remark, "field 'returnRemark'", EditText.class);
    target.voucherRecycle = Utils.findRequiredViewAsType(source, R.id.return_voucher, "field 'voucherRecycle'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'submit'", Button.class);
    target.hintReason = Utils.findRequiredViewAsType(source, R.id.hintReason, "field 'hintReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, and the fields are cleared so the
    // activity holds no views once it is unbound.
    this.target = null;

    target.back = null;
    target.title = null;
    target.returnRecycle = null;
    target.radioGroup = null;
    target.returnReturn = null;
    target.returnExchange = null;
    target.returnReason = null;
    target.returnRemark = null;
    target.voucherRecycle = null;
    target.submit = null;
    target.hintReason = null;
  }
}
