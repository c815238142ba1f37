/*
 * Wires ShopCarFragment's view fields to views found under a root view, then clears them again.
 * The constructor looks up eight ids: five with the optional lookup and three with the required
 * one. unbind nulls the same eight fields. The instance holds its target until unbind, which can
 * succeed only once.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class ShopCarFragment_ViewBinding implements Unbinder {
  private ShopCarFragment target;

  public ShopCarFragment_ViewBinding(ShopCarFragment target, View source) {
    this.target = target;

    target.submit = Utils.findOptionalViewAsType(source, R.id.car_submit, "field 'submit'", Button.class);
    target.money = Utils.findOptionalViewAsType(source, R.id.goods_money, "field 'money'", TextView.class);
    target.number = Utils.findOptionalViewAsType(source, R.id.goods_num, "field 'number'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.car_recycle, "field 'recyclerView'", RecyclerView.class);
    target.all = Utils.findOptionalViewAsType(source, R.id.all_check, "field 'all'", CheckBox.class);
    // From here on the required lookup is used, which throws if source lacks the id. The five
    // fields above use the optional lookup, which leaves a field null instead.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later call to unbind hits the check above
    // and throws.
    this.target = null;

    target.submit = null;
    target.money = null;
    target.number = null;
    target.recyclerView = null;
    target.all = null;
    target.back = null;
    target.title = null;
    target.relative = null;
  }
}
