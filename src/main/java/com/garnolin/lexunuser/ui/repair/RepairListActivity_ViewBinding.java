/*
 * Looks up the activity's six bound views by id, assigns them to its fields, and sets them back to
 * null on unbind.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.NoScrollViewPager;

public class RepairListActivity_ViewBinding implements Unbinder {
  private RepairListActivity target;

  /**
   * Without an explicit root, the window's decor view is searched, which covers the whole content
   * the activity has set.
   */
  public RepairListActivity_ViewBinding(RepairListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairListActivity_ViewBinding(RepairListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, so a layout
    // missing any of the six ids fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", Button.class);
  }

  @Override
  public void unbind() {
    RepairListActivity target = this.target;
    // Nulling target on the first call makes a repeated unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.back = null;
    target.title = null;
    target.searchEdit = null;
    target.searchButton = null;
  }
}
