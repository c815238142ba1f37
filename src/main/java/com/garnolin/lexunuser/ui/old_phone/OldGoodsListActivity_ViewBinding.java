/*
 * Binds OldGoodsListActivity's six view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor looks the views up under the activity window's
 * decor view, so the activity's layout must already be set when it runs. unbind can run once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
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

public class OldGoodsListActivity_ViewBinding implements Unbinder {
  private OldGoodsListActivity target;

  @UiThread
  public OldGoodsListActivity_ViewBinding(OldGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldGoodsListActivity_ViewBinding(OldGoodsListActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which the library puts in its error when the id is
    // missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tabLayout = null;
    target.viewPager = null;
    target.back = null;
    target.title = null;
    target.searchEdit = null;
    target.searchIcon = null;
  }
}
