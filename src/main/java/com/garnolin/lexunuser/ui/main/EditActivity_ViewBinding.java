/*
 * ButterKnife binder for EditActivity: it finds the edit field, title, back button and submit
 * button by id under the root view, assigns them to the activity's fields, and unbind clears them.
 */
package com.garnolin.lexunuser.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  public EditActivity_ViewBinding(EditActivity target) {
    // Defaults the root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.title = null;
    target.back = null;
    target.submit = null;
  }
}
