/*
 * Contract for banner ads: list candidates from a schema, then load one into a layout.
 */
package com.raldevex.pub.core;

import android.widget.LinearLayout;

import com.raldevex.pub.core.db.model.Schema;
import com.raldevex.pub.core.identity.AdIdentity;

import io.reactivex.Observable;

import java.util.List;

public interface Banner {
    Observable<List<AdIdentity>> getBanners(Schema schema);
    void loadBanner(LinearLayout ll);
}
