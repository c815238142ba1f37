/*
 * Assigns OldMainActivity's seven annotated view fields from views looked up by id and sets them
 * back to null on unbind. The default constructor searches the window's decor view. Binding stops
 * at the first id that is missing or has the wrong type. unbind throws IllegalStateException once
 * the bindings are cleared.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OldMainActivity_ViewBinding implements Unbinder {
  private OldMainActivity target;

  @UiThread
  public OldMainActivity_ViewBinding(OldMainActivity target) {
    // Using the decor view lets views anywhere in the window be found, including the title bar
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldMainActivity_ViewBinding(OldMainActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'rightText'", TextView.class);
    target.startAssess = Utils.findRequiredViewAsType(source, R.id.startAssess, "field 'startAssess'", Button.class);
    target.searchRela = Utils.findRequiredViewAsType(source, R.id.searchRela, "field 'searchRela'", RelativeLayout.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.myPhone, "field 'myPhone'", TextView.class);
    // brandRecycle must be bound here before initView gives it an adapter and a layout manager.
    target.brandRecycle = Utils.findRequiredViewAsType(source, R.id.brandRecycle, "field 'brandRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what the check above relies on to reject a second unbind.
    this.target = null;

    // Clearing each field stops the activity from keeping the views alive after unbind.
    target.back = null;
    target.title = null;
    target.rightText = null;
    target.startAssess = null;
    target.searchRela = null;
    target.myPhone = null;
    target.brandRecycle = null;
  }
}
