package com.raldevex.pub.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    public static final String PREFS_NAME = "raldevex";

    /**
     * Value stored under the key; a Boolean never stored reads as false.
     */
    public static Object getValue(Context ctx, String key, Class type) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (type == Boolean.class) {
            return prefs.getBoolean(key, false);
        }
        return prefs.getString(key, null);
    }
}
