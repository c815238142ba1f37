/*
 * Keeps a list of open activities so that exit() can finish them all at once. Both methods lock on
 * the class, so tracking and exiting never interleave.
 */
package com.garnolin.lexunuser.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens (each BaseActivity is tracked as it is made), so that exit() can end the app
 * by finishing those still open.
 */
public class ActivityUtil {
    /**
     * Weak references, so a tracked activity can still be collected once it is gone.
     */
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    public static synchronized void track(Activity activity) {
        // Drops cleared and destroyed entries before adding, so the list does not keep growing as
        // screens come and go.
        ACTIVITIES.removeIf(ref -> ref.get() == null || ref.get().isDestroyed());
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    public static synchronized void exit() {
        for (WeakReference<Activity> ref : ACTIVITIES) {
            Activity activity = ref.get();
            // Skips screens that are already finishing, so finish() is not called on them twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied afterwards, so a later exit() starts with only the screens tracked since.
        ACTIVITIES.clear();
    }
}
