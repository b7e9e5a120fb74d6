/*
 * Chooses where the ad network keys come from. A new instance of the class named in the
 * application's @Register annotation is made on every call. It is returned when it implements the
 * interface asked for, and otherwise an AssetIDs built from the context is used. If making the
 * instance throws, the error goes to the log listener and the same fallback applies.
 */
package com.raldevex.pub.core.settings;

import android.content.Context;
import android.support.annotation.Nullable;

import com.raldevex.pub.core.event.Register;
import com.raldevex.pub.core.external.AssetIDs;
import com.raldevex.pub.core.settings.models.IAdMob;
import com.raldevex.pub.core.settings.models.IStartApp;
import com.raldevex.pub.core.util.LogUtils;

/**
 * Keys of the ad networks: those of the class that {@code @Register(clazz)} on the application names,
 * else those of assets/extSettings.
 */
public class MakeRegister {

    @Nullable
    public static Register getRegister(Context ctx) {
        // The annotation is read from the application's class, so the result is null when that
        // class carries no @Register.
        return ctx.getApplicationContext().getClass().getAnnotation(Register.class);
    }

    public static IAdMob getAdMobSettings(Context ctx) {
        Object keys = getKeys(ctx);
        return keys instanceof IAdMob ? (IAdMob) keys : new AssetIDs(ctx);
    }

    public static IStartApp getStartAppSettings(Context ctx) {
        Object keys = getKeys(ctx);
        return keys instanceof IStartApp ? (IStartApp) keys : new AssetIDs(ctx);
    }

    @Nullable
    private static Object getKeys(Context ctx) {
        try {
            Register register = getRegister(ctx);
            // newInstance needs an accessible no-argument constructor; without one it throws and
            // the catch below returns null.
            return register != null ? register.clazz().newInstance() : null;
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
            return null;
        }
    }
}
