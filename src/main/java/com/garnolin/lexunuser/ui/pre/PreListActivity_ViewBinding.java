/*
 * Fills the activity's @BindView fields. The one-argument constructor searches the window's decor
 * view, and the two-argument constructor looks up each id in the given source view and casts the
 * result. unbind clears the fields again.
 */
package com.garnolin.lexunuser.ui.pre;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.NoScrollViewPager;

public class PreListActivity_ViewBinding implements Unbinder {
  private PreListActivity target;

  @UiThread
  public PreListActivity_ViewBinding(PreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreListActivity_ViewBinding(PreListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreListActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.title = null;
    target.back = null;
  }
}
