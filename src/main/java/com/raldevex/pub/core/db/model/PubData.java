/*
 * Comparable record that yields the ad identity it describes.
 */
package com.raldevex.pub.core.db.model;

import com.raldevex.pub.core.identity.AdIdentity;

public interface PubData extends Comparable {
    AdIdentity getIdentity();
}
