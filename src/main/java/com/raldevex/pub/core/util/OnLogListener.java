/*
 * Receives the exceptions the SDK catches, such as a failed key-class instantiation.
 */
package com.raldevex.pub.core.util;

public interface OnLogListener {
    void onLog(Exception e);
}
