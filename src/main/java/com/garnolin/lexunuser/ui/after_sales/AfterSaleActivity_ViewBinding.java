/*
 * Connects the back button, title and list views of AfterSaleActivity to views found by id in a
 * source view, which defaults to the window's decor view. unbind sets them back to null.
 */
package com.garnolin.lexunuser.ui.after_sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.dictionaryBack, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dictionaryTitle, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Only the first call succeeds. Later calls throw IllegalStateException because the target is
   * cleared first.
   */
  @Override
  public void unbind() {
    AfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerView = null;
  }
}
