/*
 * Extends Throwable rather than Exception, so catch (Exception) blocks miss it. getMessage never
 * returns null and falls back to "Error".
 */
package com.raldevex.pub.core.error;

import android.support.annotation.Nullable;

public class BackendConnectionException extends Throwable {

    public BackendConnectionException(@Nullable String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message==null?"Error":message;
    }
}
