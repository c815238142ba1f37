/*
 * Binds OldGoodsListFragment's two lists and phone-model label to the views with matching ids
 * under the given root view, and clears them on unbind.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OldGoodsListFragment_ViewBinding implements Unbinder {
  private OldGoodsListFragment target;

  @UiThread
  public OldGoodsListFragment_ViewBinding(OldGoodsListFragment target, View source) {
    this.target = target;

    target.leftRecycle = Utils.findRequiredViewAsType(source, R.id.left_recycle, "field 'leftRecycle'", RecyclerView.class);
    target.rightRecycle = Utils.findRequiredViewAsType(source, R.id.right_recycle, "field 'rightRecycle'", RecyclerView.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.myPhone, "field 'myPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldGoodsListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views of this binding.
    target.leftRecycle = null;
    target.rightRecycle = null;
    target.myPhone = null;
  }
}
