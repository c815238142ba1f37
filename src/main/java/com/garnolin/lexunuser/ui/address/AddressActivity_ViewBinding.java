/*
 * Binds AddressActivity's four view fields from its layout and later clears them. The one-argument
 * constructor searches the window's decor view. Each lookup throws if the id is missing or the
 * view has another type. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.garnolin.lexunuser.ui.address;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.add_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.address_recycle, "field 'recyclerView'", RecyclerView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.address_add, "field 'add'", Button.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above catch any repeated unbind.
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.add = null;
  }
}
