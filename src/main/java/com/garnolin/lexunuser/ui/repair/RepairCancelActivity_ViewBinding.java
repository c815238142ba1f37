/*
 * Looks up each view RepairCancelActivity marks with @BindView by its id and assigns it to the
 * matching field, and unbind later sets every one of those fields back to null.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairCancelActivity_ViewBinding implements Unbinder {
  private RepairCancelActivity target;

  public RepairCancelActivity_ViewBinding(RepairCancelActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RepairCancelActivity_ViewBinding(RepairCancelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong class; the quoted field
    // name is there for that error message.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goodsMark, "field 'goodsMark'", TextView.class);
    target.orderSN = Utils.findRequiredViewAsType(source, R.id.orderSN, "field 'orderSN'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goodsDetail, "field 'goodsDetail'", TextView.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.orderRemark, "field 'orderRemark'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.fixMoney = Utils.findRequiredViewAsType(source, R.id.fixMoney, "field 'fixMoney'", TextView.class);
    // The field is named cancel, but it is bound to the view with id cancelButton.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancel'", Button.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.tag6 = Utils.findRequiredViewAsType(source, R.id.tag6, "field 'tag6'", LinearLayout.class);
    target.acceptPrice = Utils.findRequiredViewAsType(source, R.id.acceptPrice, "field 'acceptPrice'", Button.class);
  }

  @Override
  public void unbind() {
    RepairCancelActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.goodsImage = null;
    target.goodsName = null;
    target.goodsMark = null;
    target.orderSN = null;
    target.orderTime = null;
    target.goodsDetail = null;
    target.orderRemark = null;
    target.title = null;
    target.back = null;
    target.fixMoney = null;
    target.cancel = null;
    target.status = null;
    target.tag6 = null;
    target.acceptPrice = null;
  }
}
