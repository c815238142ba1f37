/*
 * Connects MsgFragment's bound view fields to the views of its inflated layout, then clears them
 * again. The constructor looks up eight views by id in the source view and casts each to its field
 * type; a missing view or a wrong type makes Butterknife's findRequiredViewAsType throw. unbind
 * sets all eight fields to null, which is why MsgFragment's callbacks check its views for null
 * before using them.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garnolin.lexunuser.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgFragment_ViewBinding implements Unbinder {
    private MsgFragment target;

    public MsgFragment_ViewBinding(MsgFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception message when a lookup fails.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.messageRecycle = Utils.findRequiredViewAsType(source, R.id.messageRecycle, "field 'messageRecycle'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", RelativeLayout.class);
        target.staffName = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'staffName'", TextView.class);
        target.staffHead = Utils.findRequiredViewAsType(source, R.id.staffHead, "field 'staffHead'", CircleImageView.class);
        target.staffInfo = Utils.findRequiredViewAsType(source, R.id.staffInfo, "field 'staffInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MsgFragment target = this.target;
        // A second unbind throws, because the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.messageRecycle = null;
        target.refreshLayout = null;
        target.emptyImage = null;
        target.staffName = null;
        target.staffHead = null;
        target.staffInfo = null;
    }
}
