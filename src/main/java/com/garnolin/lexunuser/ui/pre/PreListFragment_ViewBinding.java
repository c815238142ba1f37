/*
 * Connects PreListFragment's two view fields to the views with ids my_order_recycle and
 * smartRefresh inside the given root, and clears them again on unbind. findRequiredViewAsType
 * throws when a view is missing or is of another class, so the layout must contain both ids with
 * those types.
 */
package com.garnolin.lexunuser.ui.pre;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garnolin.lexunuser.R;

public class PreListFragment_ViewBinding implements Unbinder {
  private PreListFragment target;

  public PreListFragment_ViewBinding(PreListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_order_recycle, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PreListFragment target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
