/*
 * Binds the nine view fields of RepairAssessActivity by looking each id up under a root view, and
 * clears them on unbind. findRequiredViewAsType finds the view and checks its type, using the
 * quoted field name in the error it raises when a view is missing.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairAssessActivity_ViewBinding implements Unbinder {
  private RepairAssessActivity target;

  public RepairAssessActivity_ViewBinding(RepairAssessActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAssessActivity_ViewBinding(RepairAssessActivity target, View source) {
    this.target = target;

    target.infoRecycle = Utils.findRequiredViewAsType(source, R.id.infoRecycle, "field 'infoRecycle'", RecyclerView.class);
    target.cateRecycle = Utils.findRequiredViewAsType(source, R.id.cateRecycle, "field 'cateRecycle'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'rightText'", TextView.class);
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.imageRecycle, "field 'imageRecycle'", RecyclerView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairAssessActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoRecycle = null;
    target.cateRecycle = null;
    target.title = null;
    target.back = null;
    target.rightText = null;
    target.imageRecycle = null;
    target.goodsName = null;
    target.submit = null;
    target.remark = null;
  }
}
