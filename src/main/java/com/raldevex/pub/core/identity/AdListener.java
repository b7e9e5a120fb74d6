/*
 * Callbacks reporting a loaded AdIdentity or a load error, each tagged with a source name.
 */
package com.raldevex.pub.core.identity;

public interface AdListener {
    void onLoaded(AdIdentity ai, String source);
    void onError(Throwable thr, String source);
}
