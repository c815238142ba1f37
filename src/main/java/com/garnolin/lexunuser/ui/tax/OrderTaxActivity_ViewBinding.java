/*
 * Binds the views of an OrderTaxActivity layout into the activity's fields and later clears them
 * again. The one-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set. The two-argument form looks each field up under any given root
 * view. After binding, unbind nulls every field and the binder's own reference to the activity, so
 * it can succeed only once.
 */
package com.garnolin.lexunuser.ui.tax;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OrderTaxActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared and makes a
   * second unbind fail.
   */
  private OrderTaxActivity target;

  public OrderTaxActivity_ViewBinding(OrderTaxActivity target) {
    // Delegates with the decor view as the search root, so every lookup covers the whole window
    // content; if the content view is not yet set, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public OrderTaxActivity_ViewBinding(OrderTaxActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or its view is not of the given class. One field
    // name differs from its ID: title is add_title.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.taxType = Utils.findRequiredViewAsType(source, R.id.taxType, "field 'taxType'", RadioGroup.class);
    target.taxTitleType = Utils.findRequiredViewAsType(source, R.id.taxTitleType, "field 'taxTitleType'", RadioGroup.class);
    target.sendModel = Utils.findRequiredViewAsType(source, R.id.sendModel, "field 'sendModel'", RadioGroup.class);
    target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", RadioButton.class);
    target.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", RadioButton.class);
    target.titlePerson = Utils.findRequiredViewAsType(source, R.id.titlePerson, "field 'titlePerson'", RadioButton.class);
    target.titleBusiness = Utils.findRequiredViewAsType(source, R.id.titleBusiness, "field 'titleBusiness'", RadioButton.class);
    target.goStore = Utils.findRequiredViewAsType(source, R.id.goStore, "field 'goStore'", RadioButton.class);
    target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", RadioButton.class);
    target.taxTitle = Utils.findRequiredViewAsType(source, R.id.taxTitle, "field 'taxTitle'", RelativeLayout.class);
    target.expressInfo = Utils.findRequiredViewAsType(source, R.id.expressInfo, "field 'expressInfo'", RelativeLayout.class);
    target.choseTax = Utils.findRequiredViewAsType(source, R.id.choseTax, "field 'choseTax'", TextView.class);
    target.choseExpress = Utils.findRequiredViewAsType(source, R.id.choseExpress, "field 'choseExpress'", TextView.class);
    target.sendType = Utils.findRequiredViewAsType(source, R.id.sendType, "field 'sendType'", RelativeLayout.class);
    target.goodsRecycle = Utils.findRequiredViewAsType(source, R.id.goodsRecycle, "field 'goodsRecycle'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.add_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderTaxActivity target = this.target;
    // A second unbind throws here instead of doing nothing, because the reference checked is the
    // one cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity keeps no view references
    // after unbinding; a field added above needs a matching line in this list.
    target.submit = null;
    target.taxType = null;
    target.taxTitleType = null;
    target.sendModel = null;
    target.normal = null;
    target.special = null;
    target.titlePerson = null;
    target.titleBusiness = null;
    target.goStore = null;
    target.express = null;
    target.taxTitle = null;
    target.expressInfo = null;
    target.choseTax = null;
    target.choseExpress = null;
    target.sendType = null;
    target.goodsRecycle = null;
    target.title = null;
    target.back = null;
  }
}
