/*
 * Checked exception carrying a message about an ad failure.
 */
package com.raldevex.pub.core.error;

public class AdException extends Exception {
    public AdException(String detailMessage) {
        super(detailMessage);
    }
}
