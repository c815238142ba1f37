/*
 * Connects each view field of EditAddressActivity to the view with the matching id inside a source
 * view, and clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the lookups search the whole window content.
 */
package com.garnolin.lexunuser.ui.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.garnolin.lexunuser.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class. The quoted text
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.dictionaryTitle, "field 'title'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.address_region, "field 'region'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.address_consignee, "field 'consignee'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'phone'", EditText.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'detail'", EditText.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.address_switch, "field 'switchButton'", SwitchButton.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'submit'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.dictionaryBack, "field 'back'", ImageView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
  }

  /**
   * Works only once: the target is detached first, and a second call throws IllegalStateException
   * because the stored target is already null.
   */
  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.region = null;
    target.consignee = null;
    target.phone = null;
    target.detail = null;
    target.switchButton = null;
    target.submit = null;
    target.back = null;
    target.relative = null;
  }
}
