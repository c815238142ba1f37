/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout by id under the given root, and sets
 * both fields to null on unbind.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garnolin.lexunuser.R;

public class OldPhoneFragment_ViewBinding implements Unbinder {

  private OldPhoneFragment target;

  /**
   * Each lookup fails if the id is missing or the view has another class.
   */
  public OldPhoneFragment_ViewBinding(OldPhoneFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw.
    OldPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
