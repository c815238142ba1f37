/*
 * Asks the framework's own resources, looked up by name at run time, about the navigation bar.
 */
package com.garnolin.lexunuser.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The system navigation bar: whether the device shows one and how tall it is.
 */
public class NavigationUtils {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the name is not found, and that is read as no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The size configured for the bar, 0 if there is none. Whether the bar is shown is a
        // separate question for checkDeviceHasNavigationBar.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
