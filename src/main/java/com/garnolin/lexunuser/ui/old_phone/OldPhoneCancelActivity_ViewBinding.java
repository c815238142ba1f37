/*
 * Fills the activity's view fields by looking up each id in a source view and checking its type,
 * then clears them again on unbind. The one-argument constructor uses the window's decor view as
 * the source, so the content layout must already be set. unbind may run only once, because it
 * clears target before nulling the fields.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class OldPhoneCancelActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private OldPhoneCancelActivity target;

    @UiThread
    public OldPhoneCancelActivity_ViewBinding(OldPhoneCancelActivity target) {
        // Searches the whole window, which holds the activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OldPhoneCancelActivity_ViewBinding(OldPhoneCancelActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is absent or the view has a different type; the
        // quoted field name is used to describe the failure.
        target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", TextView.class);
        target.personAddress = Utils.findRequiredViewAsType(source, R.id.personAddress, "field 'personAddress'", TextView.class);
        target.personPhone = Utils.findRequiredViewAsType(source, R.id.personPhone, "field 'personPhone'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goodsDetail, "field 'goodsDetail'", TextView.class);
        // The field is named image but bound to the goodsImage id.
        target.image = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'image'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
        target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goodsMark, "field 'goodsMark'", TextView.class);
        target.orderSN = Utils.findRequiredViewAsType(source, R.id.orderSN, "field 'orderSN'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
        target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OldPhoneCancelActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views from the old layout.
        target.personName = null;
        target.personAddress = null;
        target.personPhone = null;
        target.title = null;
        target.back = null;
        target.goodsDetail = null;
        target.image = null;
        target.goodsName = null;
        target.goodsMark = null;
        target.orderSN = null;
        target.orderTime = null;
        target.orderType = null;
        target.cancelButton = null;
        target.status = null;
    }
}
