/*
 * Posts the toast to a handler on the main looper, so any thread may call this; even a main-thread
 * caller sees the toast only after the current message finishes.
 */
package com.garnolin.lexunuser.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public class ToastUtil {

    public static void shortToast(Context context, String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
