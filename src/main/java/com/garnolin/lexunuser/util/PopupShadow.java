/*
 * Dims the screen while a popup is open and brings it back to full brightness when the popup
 * closes.
 */
package com.garnolin.lexunuser.util;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dims the activity's window while a popup shows, and restores it when the popup is dismissed.
 */
public class PopupShadow {

    public static void popOutShadow(Activity activity, PopupWindow popupWindow) {
        setAlpha(activity, 0.7f);
        // Setting this replaces any dismiss listener the popup had, so the popup must not need
        // another one.
        popupWindow.setOnDismissListener(() -> setAlpha(activity, 1f));
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
