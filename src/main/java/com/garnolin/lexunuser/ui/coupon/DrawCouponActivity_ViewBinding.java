/*
 * Puts the recycle, back and title views of a DrawCouponActivity layout into the activity's
 * fields, and clears them again in unbind. The one-argument constructor looks the views up under
 * the activity window's decor view, so the content view must already be set when it runs.
 */
package com.garnolin.lexunuser.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class DrawCouponActivity_ViewBinding implements Unbinder {
  private DrawCouponActivity target;

  public DrawCouponActivity_ViewBinding(DrawCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawCouponActivity_ViewBinding(DrawCouponActivity target, View source) {
    this.target = target;

    // Each lookup goes by id and expected class, and the quoted field name describes the view in
    // the error raised when it is missing or of another type.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawCouponActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.back = null;
    target.title = null;
  }
}
