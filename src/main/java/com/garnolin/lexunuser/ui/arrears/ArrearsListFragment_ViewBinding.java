/*
 * Attaches the arrears list fragment's list and refresh layout to views found by id inside the
 * given source view. It throws IllegalStateException when either id is missing or of another type,
 * and unbind clears both fields.
 */
package com.garnolin.lexunuser.ui.arrears;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garnolin.lexunuser.R;

public class ArrearsListFragment_ViewBinding implements Unbinder {
  private ArrearsListFragment target;

  @UiThread
  public ArrearsListFragment_ViewBinding(ArrearsListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearsListFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
