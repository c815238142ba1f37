/*
 * Connects BillEditActivity's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the activity's window decor view. The two-argument
 * one searches any root it is given and assigns each field from the view with the matching id and
 * class. unbind nulls every field and drops the target, so a second call throws.
 */
package com.garnolin.lexunuser.ui.tax;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class BillEditActivity_ViewBinding implements Unbinder {
  private BillEditActivity target;

  @UiThread
  public BillEditActivity_ViewBinding(BillEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillEditActivity_ViewBinding(BillEditActivity target, View source) {
    this.target = target;

    // Each lookup is required: a layout without one of these ids, or with a view of another class
    // there, fails here instead of leaving a null field.
    target.taxName = Utils.findRequiredViewAsType(source, R.id.tax_name, "field 'taxName'", EditText.class);
    target.taxSn = Utils.findRequiredViewAsType(source, R.id.tax_sn, "field 'taxSn'", EditText.class);
    target.taxAddress = Utils.findRequiredViewAsType(source, R.id.tax_address, "field 'taxAddress'", EditText.class);
    target.taxPhone = Utils.findRequiredViewAsType(source, R.id.tax_phone, "field 'taxPhone'", EditText.class);
    target.taxBank = Utils.findRequiredViewAsType(source, R.id.tax_bank, "field 'taxBank'", EditText.class);
    target.taxAcount = Utils.findRequiredViewAsType(source, R.id.tax_bank_acount, "field 'taxAcount'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.taxSubmit = Utils.findRequiredViewAsType(source, R.id.tax_submit, "field 'taxSubmit'", Button.class);
    target.taxTitle = Utils.findRequiredViewAsType(source, R.id.tax_title, "field 'taxTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind reach the IllegalStateException
    // above.
    this.target = null;

    target.taxName = null;
    target.taxSn = null;
    target.taxAddress = null;
    target.taxPhone = null;
    target.taxBank = null;
    target.taxAcount = null;
    target.back = null;
    target.title = null;
    target.taxSubmit = null;
    target.taxTitle = null;
  }
}
