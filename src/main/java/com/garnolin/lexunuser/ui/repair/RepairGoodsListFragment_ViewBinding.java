/*
 * Assigns the fragment's three view fields by id from the inflated layout and sets them back to
 * null on unbind.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairGoodsListFragment_ViewBinding implements Unbinder {
  private RepairGoodsListFragment target;

  public RepairGoodsListFragment_ViewBinding(RepairGoodsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, and names
    // the field in the message.
    target.leftRecycle = Utils.findRequiredViewAsType(source, R.id.left_recycle, "field 'leftRecycle'", RecyclerView.class);
    target.rightRecycle = Utils.findRequiredViewAsType(source, R.id.right_recycle, "field 'rightRecycle'", RecyclerView.class);
    target.minePhone = Utils.findRequiredViewAsType(source, R.id.minePhone, "field 'minePhone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RepairGoodsListFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecycle = null;
    target.rightRecycle = null;
    target.minePhone = null;
  }
}
