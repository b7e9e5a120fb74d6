package com.raldevex.pub.core.util;

import android.support.annotation.Nullable;

/**
 * Hands the exceptions that the SDK catches to the listener the app sets.
 */
public class LogUtils {
    @Nullable
    private static LogUtils instance;
    @Nullable
    private OnLogListener listener;

    public static synchronized LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    @Nullable
    public OnLogListener getListener() {
        return listener;
    }

    public void setListener(OnLogListener listener) {
        this.listener = listener;
    }
}
