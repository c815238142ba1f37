/*
 * Fills the activity's seven view fields by looking up each id under a root view and sets them
 * back to null on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type,
 * naming the field in its message. unbind works only once because it drops its reference to the
 * target.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class ArrearsPayBackActivity_ViewBinding implements Unbinder {
  private ArrearsPayBackActivity target;

  @UiThread
  public ArrearsPayBackActivity_ViewBinding(ArrearsPayBackActivity target) {
    // Binding must happen after the activity's content view is set, since lookups start from the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrearsPayBackActivity_ViewBinding(ArrearsPayBackActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.payImage = Utils.findRequiredViewAsType(source, R.id.payImage, "field 'payImage'", ImageView.class);
    target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.changePay = Utils.findRequiredViewAsType(source, R.id.changePay, "field 'changePay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearsPayBackActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.recycle = null;
    target.payImage = null;
    target.payName = null;
    target.submit = null;
    target.changePay = null;
  }
}
