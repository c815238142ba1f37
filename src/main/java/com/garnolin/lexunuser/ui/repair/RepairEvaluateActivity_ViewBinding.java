/*
 * Butter Knife binding for RepairEvaluateActivity: it looks up each bound view by id and stores it
 * in the matching field, and unbind nulls those fields again. findRequiredViewAsType throws if a
 * view is missing from the layout or has a different type, so the layout ids and the field types
 * must match.
 */
package com.garnolin.lexunuser.ui.repair;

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

public class RepairEvaluateActivity_ViewBinding implements Unbinder {
  private RepairEvaluateActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public RepairEvaluateActivity_ViewBinding(RepairEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that contains these ids can be passed here.
   */
  public RepairEvaluateActivity_ViewBinding(RepairEvaluateActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goodsMark, "field 'goodsMark'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", MaterialRatingBar.class);
    target.ratingRemark = Utils.findRequiredViewAsType(source, R.id.ratingRemark, "field 'ratingRemark'", TextView.class);
    target.tagRecycle = Utils.findRequiredViewAsType(source, R.id.tagRecycle, "field 'tagRecycle'", RecyclerView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    RepairEvaluateActivity target = this.target;
    // A binding can be cleared only once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsMark = null;
    target.price = null;
    target.person = null;
    target.rating = null;
    target.ratingRemark = null;
    target.tagRecycle = null;
    target.remark = null;
    target.submit = null;
  }
}
