/*
 * Binds the views of the order-detail layout into OrderInfoActivity's fields, and later clears
 * those fields again. The one-argument constructor searches the activity window's decor view, and
 * the two-argument one searches any root view it is given. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which fails if the id is absent or the view has another type; the
 * quoted field name is used in the error message. unbind() must come after construction and may
 * run only once, because it drops the target and nulls every field the constructor set.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and nulled by unbind(),
   * which uses that null to detect a second call.
   */
  private OrderInfoActivity target;

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set;
    // otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
    // Stored before the lookups so that unbind() can later clear the same activity.
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.order_info_address, "field 'address'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.order_info_pay, "field 'pay'", Button.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.order_info_service, "field 'service'", Button.class);
    target.tax = Utils.findRequiredViewAsType(source, R.id.order_info_bill, "field 'tax'", Button.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.order_info_sure, "field 'confirm'", Button.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.order_info_payment, "field 'payment'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.order_info_discount, "field 'discount'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.order_info_total, "field 'total'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.order_info_time, "field 'time'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.order_info_pay_type, "field 'payType'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.order_info_info, "field 'info'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_info_number, "field 'orderNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_info_recycle, "field 'recyclerView'", RecyclerView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.order_info_phone, "field 'phone'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.order_info_name, "field 'name'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.order_info_tag, "field 'tag'", TextView.class);
    // title and back use shared toolbar ids rather than order_info ids, so the inflated layout
    // must also contain views with those ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.order_info_evaluate, "field 'evaluate'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.order_info_cancel, "field 'cancel'", Button.class);
    target.sendType = Utils.findRequiredViewAsType(source, R.id.order_info_send_type, "field 'sendType'", TextView.class);
    target.sendName = Utils.findRequiredViewAsType(source, R.id.order_info_send_name, "field 'sendName'", TextView.class);
    target.sendNumber = Utils.findRequiredViewAsType(source, R.id.order_info_send_number, "field 'sendNumber'", TextView.class);
    // sendTitle and sendContent come from the generic ids text_6 and text_7; renaming those ids in
    // the layout breaks these two lookups.
    target.sendTitle = Utils.findRequiredViewAsType(source, R.id.text_6, "field 'sendTitle'", TextView.class);
    target.sendContent = Utils.findRequiredViewAsType(source, R.id.text_7, "field 'sendContent'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second unbind() throws rather than doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder no longer refers to the activity.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity stops holding its
    // views; a field added to the constructor list needs a matching line here.
    target.address = null;
    target.pay = null;
    target.service = null;
    target.tax = null;
    target.confirm = null;
    target.payment = null;
    target.discount = null;
    target.total = null;
    target.time = null;
    target.payType = null;
    target.info = null;
    target.orderNum = null;
    target.recyclerView = null;
    target.phone = null;
    target.name = null;
    target.tag = null;
    target.title = null;
    target.back = null;
    target.evaluate = null;
    target.cancel = null;
    target.sendType = null;
    target.sendName = null;
    target.sendNumber = null;
    target.sendTitle = null;
    target.sendContent = null;
  }
}
