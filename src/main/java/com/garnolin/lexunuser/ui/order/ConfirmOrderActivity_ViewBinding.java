/*
 * Binds the view fields of ConfirmOrderActivity with ButterKnife. The constructor looks up each
 * view by id in a source view and stores it, cast to its type, into the matching field of the
 * activity, and unbind sets every one of those fields back to null. The binding can be cleared
 * only once, because unbind drops its own reference to the activity first and any later call finds
 * it null and throws.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // With no source view given, the decor view of the activity's window is used as the root, so a
    // view with any of these ids anywhere in that window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view has the id or when the view is not of the given
    // class, and the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Some fields differ from their ids: name, phone and address use the order_info_ ids,
    // goodsRecycle uses order_info_recycle, chosePay uses sure_pay_type and submit uses
    // car_submit. A layout rename has to change the id here and not the field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.order_info_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.order_info_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.order_info_address, "field 'address'", TextView.class);
    target.addressInfo2 = Utils.findRequiredViewAsType(source, R.id.addressInfo2, "field 'addressInfo2'", RelativeLayout.class);
    target.addressInfo1 = Utils.findRequiredViewAsType(source, R.id.addressInfo1, "field 'addressInfo1'", RelativeLayout.class);
    target.goodsRecycle = Utils.findRequiredViewAsType(source, R.id.order_info_recycle, "field 'goodsRecycle'", RecyclerView.class);
    target.chosePay = Utils.findRequiredViewAsType(source, R.id.sure_pay_type, "field 'chosePay'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoney'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.car_submit, "field 'submit'", Button.class);
    target.changeName = Utils.findRequiredViewAsType(source, R.id.changeName, "field 'changeName'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.storePhone = Utils.findRequiredViewAsType(source, R.id.storePhone, "field 'storePhone'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", TextView.class);
    target.taxTag = Utils.findRequiredViewAsType(source, R.id.taxTag, "field 'taxTag'", TextView.class);
    target.taxName = Utils.findRequiredViewAsType(source, R.id.taxName, "field 'taxName'", TextView.class);
    target.relative_1 = Utils.findRequiredViewAsType(source, R.id.relative_1, "field 'relative_1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // The target is set to null by the first unbind, so a second unbind fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own hold on the activity before its fields are cleared.
    this.target = null;

    // After unbind the activity holds none of these views, and code that reads any of these fields
    // afterwards gets null.
    target.title = null;
    target.back = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.addressInfo2 = null;
    target.addressInfo1 = null;
    target.goodsRecycle = null;
    target.chosePay = null;
    target.coupon = null;
    target.tabLayout = null;
    target.goodsNum = null;
    target.goodsMoney = null;
    target.submit = null;
    target.changeName = null;
    target.remark = null;
    target.personName = null;
    target.storeName = null;
    target.storePhone = null;
    target.goodsPrice = null;
    target.taxTag = null;
    target.taxName = null;
    target.relative_1 = null;
  }
}
