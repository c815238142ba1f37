/*
 * Puts the five views of the classify layout (the two category lists, the search text, the search
 * button and the shop area) into ClassifyFragment's package-visible fields, looking each one up
 * under the given source view. unbind sets the same five fields back to null and may run only
 * once.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // Each field gets the view with the matching id, checked against the expected class; the
    // quoted name is used in the error if that lookup fails.
    target.leftRecycle = Utils.findRequiredViewAsType(source, R.id.left_recycle, "field 'leftRecycle'", RecyclerView.class);
    target.rightRecycle = Utils.findRequiredViewAsType(source, R.id.right_recycle, "field 'rightRecycle'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.home_edit, "field 'editText'", TextView.class);
    target.classSearch = Utils.findRequiredViewAsType(source, R.id.class_search, "field 'classSearch'", Button.class);
    target.toShop = Utils.findRequiredViewAsType(source, R.id.toShop, "field 'toShop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    // Calling unbind again throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecycle = null;
    target.rightRecycle = null;
    target.editText = null;
    target.classSearch = null;
    target.toShop = null;
  }
}
