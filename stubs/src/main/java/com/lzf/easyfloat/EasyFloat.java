package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for EasyFloat (the library can't be had here): an in-app float window. show() inflates
 * the layout, hands it to the OnInvokeView and lays it over the activity's content at the given
 * location, replacing the float shown before; dismiss() takes it away. Dragging is left out.
 */
public class EasyFloat {
    private static WeakReference<View> shown;

    private final Activity activity;
    private SidePattern sidePattern = SidePattern.DEFAULT;
    private int x;
    private int y;
    private int layoutId;
    private OnInvokeView invokeView;

    private EasyFloat(Activity activity) {
        this.activity = activity;
    }

    public static EasyFloat with(Activity activity) {
        return new EasyFloat(activity);
    }

    public EasyFloat setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
        return this;
    }

    public EasyFloat setLocation(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public EasyFloat setLayout(int layoutId, OnInvokeView invokeView) {
        this.layoutId = layoutId;
        this.invokeView = invokeView;
        return this;
    }

    public void show() {
        // Any float already shown is removed first, so this stub holds one float at a time;
        // EasyFloat keeps several apart by tag.
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
        if (invokeView != null) {
            invokeView.invoke(view);
        }
        // Only RESULT_RIGHT has an effect here, choosing the end edge; EasyFloat moves a dragged
        // float to the side the pattern names.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | (sidePattern == SidePattern.RESULT_RIGHT ? Gravity.END : Gravity.START));
        params.leftMargin = x;
        params.topMargin = y;
        content.addView(view, params);
        shown = new WeakReference<>(view);
    }

    private static View getFloatView() {
        return shown == null ? null : shown.get();
    }

    public static void dismiss() {
        View view = getFloatView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        shown = null;
    }
}
