/*
 * Binds OldListActivity's six annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set. unbind works once; a second call throws IllegalStateException.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.NoScrollViewPager;

public class OldListActivity_ViewBinding implements Unbinder {
  private OldListActivity target;

  @UiThread
  public OldListActivity_ViewBinding(OldListActivity target) {
    // Delegates with the decor view as the search root, which covers all content set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldListActivity_ViewBinding(OldListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so binding stops at the first such field.
    target.title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'back'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldListActivity target = this.target;
    // Checking target here and nulling it next makes a repeated unbind fail instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object still
    // exists.
    target.title = null;
    target.back = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.searchEdit = null;
    target.searchButton = null;
  }
}
