/*
 * Assigns each of RepairMainActivity's eight view fields from the view with the matching id; if
 * any is missing or of another type, an exception that names the field is thrown. unbind nulls
 * every field and throws IllegalStateException when called a second time.
 */
package com.garnolin.lexunuser.ui.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class RepairMainActivity_ViewBinding implements Unbinder {
  private RepairMainActivity target;

  @UiThread
  public RepairMainActivity_ViewBinding(RepairMainActivity target) {
    // The decor view spans the whole window, so the content layout must already be set for the
    // lookups below to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairMainActivity_ViewBinding(RepairMainActivity target, View source) {
    this.target = target;

    target.repairScreen = Utils.findRequiredViewAsType(source, R.id.repairScreen, "field 'repairScreen'", ImageView.class);
    target.repairBattery = Utils.findRequiredViewAsType(source, R.id.repairBattery, "field 'repairBattery'", ImageView.class);
    target.repairDoor = Utils.findRequiredViewAsType(source, R.id.repairDoor, "field 'repairDoor'", ImageView.class);
    target.repairSubmit = Utils.findRequiredViewAsType(source, R.id.repairSubmit, "field 'repairSubmit'", Button.class);
    target.searchRela = Utils.findRequiredViewAsType(source, R.id.searchRela, "field 'searchRela'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'rightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above is what rejects a repeated unbind.
    this.target = null;

    target.repairScreen = null;
    target.repairBattery = null;
    target.repairDoor = null;
    target.repairSubmit = null;
    target.searchRela = null;
    target.back = null;
    target.title = null;
    target.rightText = null;
  }
}
