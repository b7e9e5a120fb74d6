/*
 * Generated binding for Splash_3_Info_Activity that wires only the iv_next view. The constructor
 * attaches a debounced listener that calls doNext, and unbind detaches it once. A second unbind
 * throws IllegalStateException.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvetec.saver.fast.charger.R;

public class Splash_3_Info_Activity_ViewBinding implements Unbinder {
  private Splash_3_Info_Activity target;

  /**
   * Kept so unbind can remove the listener. The activity has no field for this view.
   */
  private View nextClick;

  @UiThread
  public Splash_3_Info_Activity_ViewBinding(Splash_3_Info_Activity target) {
    // Searches the window's decor view, so binding must happen after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Splash_3_Info_Activity_ViewBinding(final Splash_3_Info_Activity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no iv_next. The error message names only the doNext method.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'doNext'");
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Splash_3_Info_Activity target = this.target;
    // A second unbind throws here before touching the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listener stops the view from keeping the activity reachable after unbind.
    nextClick.setOnClickListener(null);
    nextClick = null;
  }
}
