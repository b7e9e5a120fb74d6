/*
 * Fills a LinearLayout with one banner view. The schema comes from the backend controller on the
 * io scheduler, its banner list is passed through InterstitialIn.inOrder, and each resulting
 * identity is asked in turn for a banner view on the main thread. concatMap subscribes to the next
 * identity only after the previous one completes, and take(1) ends the chain at the first view, so
 * later identities are not asked once one answers.
 */
package com.raldevex.pub.in;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.raldevex.pub.core.Banner;
import com.raldevex.pub.core.db.controller.BackendController;
import com.raldevex.pub.core.db.model.Schema;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.core.util.LogUtils;
import com.raldevex.pub.in.db.controller.BackendControllerIn;
import com.raldevex.pub.in.db.model.SchemaIn;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BannerIn implements Banner {
    private final Context ctx;
    private final BackendController mBackendController = new BackendControllerIn();

    public BannerIn(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Observable<List<AdIdentity>> getBanners(Schema schema) {
        // fromCallable defers the list work until subscription, so it runs on the io thread; a
        // schema that is not a SchemaIn fails there and reaches the error handler.
        return Observable.fromCallable(() -> InterstitialIn.inOrder(((SchemaIn) schema).getPubBanner()));
    }

    /**
     * Adds to the layout the view of the first identity that gives one.
     */
    @Override
    public void loadBanner(LinearLayout ll) {
        Disposable disposable = mBackendController.getSchema(ctx)
                .subscribeOn(Schedulers.io())
                .concatMap(this::getBanners)
                .concatMap(Observable::fromIterable)
                .concatMap(this::trackBanner)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view -> {
                    // Clearing first keeps the layout at exactly one banner view.
                    ll.removeAllViews();
                    ll.addView(view);
                }, throwable -> {
                    // Only Exceptions are forwarded, and only when a log listener is set; other
                    // throwables are dropped.
                    if (throwable instanceof Exception && LogUtils.getInstance().getListener() != null)
                        LogUtils.getInstance().getListener().onLog((Exception) throwable);
                });
        // Leaving the screen stops the wait for its banner
        ll.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                disposable.dispose();
            }
        });
    }

    private Observable<View> trackBanner(AdIdentity identity) {
        Observable<View> banner = identity.trackBanner(ctx);
        // A null observable becomes empty, which makes concatMap move on to the next identity.
        return banner == null ? Observable.empty() : banner.subscribeOn(AndroidSchedulers.mainThread());
    }
}
