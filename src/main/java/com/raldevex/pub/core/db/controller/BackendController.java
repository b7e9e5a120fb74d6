/*
 * Source of the Schema that interstitial loading starts from.
 */
package com.raldevex.pub.core.db.controller;

import android.content.Context;

import com.raldevex.pub.core.db.model.Schema;

import io.reactivex.Observable;

public interface BackendController {
    Observable<Schema> getSchema(Context context);
}
