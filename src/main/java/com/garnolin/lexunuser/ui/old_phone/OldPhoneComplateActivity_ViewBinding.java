/*
 * Connects OldPhoneComplateActivity's annotated view fields to views in its layout, and later
 * clears them. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. Each field is looked up by id and cast to its declared
 * type through ButterKnife's findRequiredViewAsType. unbind nulls every reference and can succeed
 * only once per binding.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OldPhoneComplateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private OldPhoneComplateActivity target;

  public OldPhoneComplateActivity_ViewBinding(OldPhoneComplateActivity target) {
    // Using the decor view lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public OldPhoneComplateActivity_ViewBinding(OldPhoneComplateActivity target, View source) {
    this.target = target;

    // Each message names the field, so a missing or wrongly typed view can be traced to it. Every
    // class passed here must match the field type declared in the activity.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.sendStatus = Utils.findRequiredViewAsType(source, R.id.sendStatus, "field 'sendStatus'", TextView.class);
    target.personInfo = Utils.findRequiredViewAsType(source, R.id.personInfo, "field 'personInfo'", TextView.class);
    target.personAddress = Utils.findRequiredViewAsType(source, R.id.personAddress, "field 'personAddress'", TextView.class);
    target.personAccount = Utils.findRequiredViewAsType(source, R.id.personAccount, "field 'personAccount'", TextView.class);
    target.personAccountName = Utils.findRequiredViewAsType(source, R.id.personAccountName, "field 'personAccountName'", TextView.class);
    target.orderSN = Utils.findRequiredViewAsType(source, R.id.orderSN, "field 'orderSN'", TextView.class);
    target.personPhone = Utils.findRequiredViewAsType(source, R.id.personPhone, "field 'personPhone'", TextView.class);
    target.recovery = Utils.findRequiredViewAsType(source, R.id.recovery, "field 'recovery'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goodsMark, "field 'goodsMark'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goodsDetail, "field 'goodsDetail'", TextView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.orderPrice, "field 'orderPrice'", TextView.class);
    target.changePay = Utils.findRequiredViewAsType(source, R.id.changePay, "field 'changePay'", TextView.class);
    target.addressTag = Utils.findRequiredViewAsType(source, R.id.addressTag, "field 'addressTag'", TextView.class);
    target.nameTag = Utils.findRequiredViewAsType(source, R.id.nameTag, "field 'nameTag'", TextView.class);
    // normalTag and expressInfo are containers, bound as LinearLayout to match their fields.
    target.normalTag = Utils.findRequiredViewAsType(source, R.id.normalTag, "field 'normalTag'", LinearLayout.class);
    target.expressInfo = Utils.findRequiredViewAsType(source, R.id.expressInfo, "field 'expressInfo'", LinearLayout.class);
    target.expressTag = Utils.findRequiredViewAsType(source, R.id.expressTag, "field 'expressTag'", TextView.class);
    target.expressName = Utils.findRequiredViewAsType(source, R.id.expressName, "field 'expressName'", TextView.class);
    target.expressAddress = Utils.findRequiredViewAsType(source, R.id.expressAddress, "field 'expressAddress'", TextView.class);
    target.phoneTag = Utils.findRequiredViewAsType(source, R.id.phoneTag, "field 'phoneTag'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is copied to a local before the field is cleared, so the nulling below still reaches
    // the activity.
    OldPhoneComplateActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the views be released even while the activity object is still
    // held.
    target.back = null;
    target.title = null;
    target.status = null;
    target.sendStatus = null;
    target.personInfo = null;
    target.personAddress = null;
    target.personAccount = null;
    target.personAccountName = null;
    target.orderSN = null;
    target.personPhone = null;
    target.recovery = null;
    target.goodsName = null;
    target.goodsMark = null;
    target.goodsDetail = null;
    target.goodsImage = null;
    target.orderPrice = null;
    target.changePay = null;
    target.addressTag = null;
    target.nameTag = null;
    target.normalTag = null;
    target.expressInfo = null;
    target.expressTag = null;
    target.expressName = null;
    target.expressAddress = null;
    target.phoneTag = null;
  }
}
