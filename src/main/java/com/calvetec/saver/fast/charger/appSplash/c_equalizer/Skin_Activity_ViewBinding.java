/*
 * Generated binding for Skin_Activity. The constructor stores the ly_desp panel in the activity's
 * field and attaches debounced click listeners that forward taps on the blue, orange and OK views
 * to doBlue, doOrange and doOk. unbind reverses this once, clearing the field and detaching all
 * three listeners. A second unbind throws.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvetec.saver.fast.charger.R;

public class Skin_Activity_ViewBinding implements Unbinder {
  private Skin_Activity target;

  /**
   * Kept only so unbind can remove the listeners. None of these three views has a field in the
   * activity.
   */
  private View blueClick;
  private View orangeClick;
  private View okClick;

  @UiThread
  public Skin_Activity_ViewBinding(Skin_Activity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Skin_Activity_ViewBinding(final Skin_Activity target, View source) {
    this.target = target;

    View view;
    // Throws if ly_desp is missing from the layout or is not a LinearLayout.
    target.ly_desp = Utils.findRequiredViewAsType(source, R.id.ly_desp, "field 'ly_desp'", LinearLayout.class);
    // An error from this lookup names only doBlue, because the view is bound to a handler and not
    // to a field.
    view = Utils.findRequiredView(source, R.id.iv_blue, "method 'doBlue'");
    blueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBlue(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_orange, "method 'doOrange'");
    orangeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOrange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'doOk'");
    okClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Skin_Activity target = this.target;
    // A repeated unbind fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_desp = null;

    // Removing the listener breaks the reference from the view back to the activity through the
    // anonymous listener.
    blueClick.setOnClickListener(null);
    blueClick = null;
    orangeClick.setOnClickListener(null);
    orangeClick = null;
    okClick.setOnClickListener(null);
    okClick = null;
  }
}
