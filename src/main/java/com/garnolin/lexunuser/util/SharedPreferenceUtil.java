/*
 * Stores and reads the app's settings in one private preferences file, always opened through the
 * application context.
 */
package com.garnolin.lexunuser.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. A value is read back with the type it was stored with.
 */
public class SharedPreferenceUtil {
    private static final String FILE = "lexun";

    private static SharedPreferences prefs(Context context) {
        // The application context, so the file is opened without holding on to an activity.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void addContent(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else is stored as its text: a Double 1.5 comes back as the String "1.5". A
            // null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getContent(Context context, String key, Object defaultValue) {
        // The raw stored object, for the caller to cast; the default is used only when the key is
        // absent.
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void clearAll(Context context) {
        prefs(context).edit().clear().apply();
    }
}
