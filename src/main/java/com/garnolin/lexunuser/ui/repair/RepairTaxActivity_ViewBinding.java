/*
 * Butter Knife binding for RepairTaxActivity. The constructor looks up each @BindView view in a
 * root view by id, checks its type and assigns it to the activity's field, and unbind clears the
 * same fields. The one-argument constructor uses the activity window's decor view as the root.
 * Each lookup uses findRequiredViewAsType, so a missing id or a view of another class throws at
 * bind time rather than leaving a null field. The field list here must match the annotated fields
 * in RepairTaxActivity.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairTaxActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private RepairTaxActivity target;

  public RepairTaxActivity_ViewBinding(RepairTaxActivity target) {
    // Binds against the whole window, so every bound id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public RepairTaxActivity_ViewBinding(RepairTaxActivity target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message when the view is missing or has the wrong
    // type.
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goodsMark, "field 'goodsMark'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairTaxActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields lets the binding release the activity.
    this.target = null;

    // Nulling each view reference lets the views be released while the activity object still
    // exists.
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
    target.title = null;
    target.back = null;
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsMark = null;
  }
}
