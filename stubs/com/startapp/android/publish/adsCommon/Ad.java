// Stand-in for the StartApp SDK, which no registry serves: an ad as its listeners see it.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
    String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
