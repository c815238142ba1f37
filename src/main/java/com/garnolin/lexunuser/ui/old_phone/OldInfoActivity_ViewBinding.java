/*
 * Finds the eight annotated view fields of OldInfoActivity by id, searching either the activity's
 * decor view or a given root view, and clears them again on unbind. A lookup throws, naming the
 * field, when its view is missing or has another type.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OldInfoActivity_ViewBinding implements Unbinder {
  private OldInfoActivity target;

  public OldInfoActivity_ViewBinding(OldInfoActivity target) {
    // The whole window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public OldInfoActivity_ViewBinding(OldInfoActivity target, View source) {
    this.target = target;

    target.setRecycle = Utils.findRequiredViewAsType(source, R.id.setRecycle, "field 'setRecycle'", RecyclerView.class);
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.imageRecycle, "field 'imageRecycle'", RecyclerView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'rightText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.AttrRecycle = Utils.findRequiredViewAsType(source, R.id.AttrRecycle, "field 'AttrRecycle'", RecyclerView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
  }

  @Override
  public void unbind() {
    OldInfoActivity target = this.target;
    // Unbind works only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setRecycle = null;
    target.imageRecycle = null;
    target.rightText = null;
    target.title = null;
    target.back = null;
    target.submit = null;
    target.AttrRecycle = null;
    target.goodsName = null;
  }
}
