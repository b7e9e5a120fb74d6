/*
 * Supplies the ad schema as an Observable that, on each subscription, builds and emits the
 * built-in default schema from SchemaIn.
 */
package com.raldevex.pub.in.db.controller;

import android.content.Context;

import com.raldevex.pub.core.db.controller.BackendController;
import com.raldevex.pub.core.db.model.Schema;
import com.raldevex.pub.in.db.model.SchemaIn;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class BackendControllerIn implements BackendController {
    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<Schema> getSchema(final Context context) {
        return Observable.fromCallable(new Callable<Schema>() {
            @Override
            public Schema call() throws Exception {
                // The null lists go unused; getDefault returns a new SchemaIn filled with default
                // entries, and any exception reaches the subscriber as an error.
                return new SchemaIn(null, null).getDefault(context);
            }
        });
    }
}
