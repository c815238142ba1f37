/*
 * Binds the views of the order evaluation screen to fields of an OrderEvaluateActivity and clears
 * them again. A constructor looks up each view by id under a source view and stores it in the
 * matching field. unbind sets every field back to null and drops the held activity, so it can run
 * only once per binding.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OrderEvaluateActivity_ViewBinding implements Unbinder {
  private OrderEvaluateActivity target;

  /**
   * With no source given, views are searched under the activity window's decor view, which holds
   * the whole content.
   */
  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found or the view has another type. The quoted
    // string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecycle, "field 'recyclerView'", RecyclerView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", MaterialRatingBar.class);
    target.ratingRemark = Utils.findRequiredViewAsType(source, R.id.ratingRemark, "field 'ratingRemark'", TextView.class);
    target.tagRecycle = Utils.findRequiredViewAsType(source, R.id.tagRecycle, "field 'tagRecycle'", RecyclerView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    OrderEvaluateActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.recyclerView = null;
    target.person = null;
    target.rating = null;
    target.ratingRemark = null;
    target.tagRecycle = null;
    target.remark = null;
    target.submit = null;
  }
}
