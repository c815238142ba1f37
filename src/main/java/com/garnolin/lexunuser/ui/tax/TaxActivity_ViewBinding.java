/*
 * Binds TaxActivity's four view fields to views in its layout and nulls them again on unbind,
 * following the same pattern as the order binder. Three field names differ from their IDs: title
 * is add_title, recyclerView is tax_recycle and submit is tax_add. Each lookup throws if its view
 * is missing or is of another class.
 */
package com.garnolin.lexunuser.ui.tax;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class TaxActivity_ViewBinding implements Unbinder {
  private TaxActivity target;

  public TaxActivity_ViewBinding(TaxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaxActivity_ViewBinding(TaxActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.add_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tax_recycle, "field 'recyclerView'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.tax_add, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    TaxActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.submit = null;
  }
}
