/*
 * Assigns ProGoodsActivity's recycle, title and back fields from the views with the same ids, by
 * default searching the window's decor view. A missing id or a view of the wrong class throws
 * during binding. unbind sets the three fields to null and may run only once.
 */
package com.garnolin.lexunuser.ui.pre;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class ProGoodsActivity_ViewBinding implements Unbinder {
  private ProGoodsActivity target;

  public ProGoodsActivity_ViewBinding(ProGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProGoodsActivity_ViewBinding(ProGoodsActivity target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProGoodsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.title = null;
    target.back = null;
  }
}
