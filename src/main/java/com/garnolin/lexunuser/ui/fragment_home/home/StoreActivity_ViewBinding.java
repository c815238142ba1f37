/*
 * Connects StoreActivity's annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one, which looks up each id and casts it. findRequiredViewAsType
 * fails with an exception naming the field if a view is missing or of the wrong type. unbind may
 * run once: it drops the target and nulls every field, and a second call throws.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class StoreActivity_ViewBinding implements Unbinder {
    private StoreActivity target;

    @UiThread
    public StoreActivity_ViewBinding(StoreActivity target) {
        // Needs the activity's content view set already, since every view is searched for under
        // the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreActivity_ViewBinding(StoreActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.storeImage = Utils.findRequiredViewAsType(source, R.id.storeImage, "field 'storeImage'", ImageView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
        target.storePhone = Utils.findRequiredViewAsType(source, R.id.storePhone, "field 'storePhone'", TextView.class);
        target.storeAddress = Utils.findRequiredViewAsType(source, R.id.storeAddress, "field 'storeAddress'", TextView.class);
        target.storeContent = Utils.findRequiredViewAsType(source, R.id.storeContent, "field 'storeContent'", TextView.class);
        target.changStore = Utils.findRequiredViewAsType(source, R.id.changStore, "field 'changStore'", Button.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
        target.staffRecycle = Utils.findRequiredViewAsType(source, R.id.staffRecycle, "field 'staffRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreActivity target = this.target;
        // A null target serves as the marker that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.back = null;
        target.storeImage = null;
        target.storeName = null;
        target.storePhone = null;
        target.storeAddress = null;
        target.storeContent = null;
        target.changStore = null;
        target.submit = null;
        target.staffRecycle = null;
    }
}
