/*
 * ButterKnife binder that fills EditPhoneActivity's six view fields from the layout by id and, in
 * unbind, sets them back to null so the activity no longer holds them.
 */
package com.garnolin.lexunuser.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    // The root is the activity's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public EditPhoneActivity_ViewBinding(EditPhoneActivity target, View source) {
    this.target = target;

    target.sendCode = Utils.findRequiredViewAsType(source, R.id.sendCode, "field 'sendCode'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // The code field is looked up as a TextView, matching its declared type in the activity.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    EditPhoneActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendCode = null;
    target.title = null;
    target.back = null;
    target.phone = null;
    target.code = null;
    target.submit = null;
  }
}
