/*
 * Butter Knife binding for RepairTaxCheckActivity's seven view fields; each is looked up by id in
 * a root view with a type check, and unbind clears them.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairTaxCheckActivity_ViewBinding implements Unbinder {
  private RepairTaxCheckActivity target;

  public RepairTaxCheckActivity_ViewBinding(RepairTaxCheckActivity target) {
    // Uses the window's decor view, so the ids are searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public RepairTaxCheckActivity_ViewBinding(RepairTaxCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if an id is missing or its view has another
    // class.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.billType = Utils.findRequiredViewAsType(source, R.id.billType, "field 'billType'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goodsMark, "field 'goodsMark'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairTaxCheckActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.title = null;
    target.billType = null;
    target.content = null;
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsMark = null;
  }
}
