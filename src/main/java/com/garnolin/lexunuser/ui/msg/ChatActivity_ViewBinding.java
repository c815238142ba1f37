/*
 * Connects ChatActivity's five view fields to the views of its layout, then clears them again. The
 * one-argument constructor searches from the window's decor view. Each findRequiredViewAsType
 * lookup fails at bind time if its id is missing or the view has another type.
 */
package com.garnolin.lexunuser.ui.msg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.lexunuser.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.msgRecycle = Utils.findRequiredViewAsType(source, R.id.msgRecycle, "field 'msgRecycle'", RecyclerView.class);
    target.input_text = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'input_text'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Clearing target first makes unbind single-use. A second call throws rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.msgRecycle = null;
    target.input_text = null;
    target.send = null;
  }
}
