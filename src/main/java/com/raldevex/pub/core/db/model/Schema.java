/*
 * Ad configuration that can produce a default instance from a Context.
 */
package com.raldevex.pub.core.db.model;

import android.content.Context;

public interface Schema {
    Schema getDefault(Context context);
}
