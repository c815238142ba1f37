/*
 * Connects RepairListFragment's two view fields to the views with ids my_order_recycle and
 * smartRefresh inside source; if either is absent or of another type, an exception naming the
 * field is thrown. unbind nulls both fields and may run only once.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garnolin.lexunuser.R;

public class RepairListFragment_ViewBinding implements Unbinder {
  private RepairListFragment target;

  @UiThread
  public RepairListFragment_ViewBinding(RepairListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_order_recycle, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check and throws
    // IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
