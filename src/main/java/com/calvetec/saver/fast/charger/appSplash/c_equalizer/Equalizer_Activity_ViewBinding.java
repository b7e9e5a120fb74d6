/*
 * Generated view binding for Equalizer_Activity: it looks up the activity's views in a given root
 * view, stores them in the activity's fields, and routes taps on eight of them to the activity's
 * handler methods. The constructor does all lookups and wiring at once, and unbind() undoes both.
 * Each click view is also kept in a private field so unbind can detach its listener. The two must
 * be called in that order, and unbind only once: a second call throws.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils.ClickWheel;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils.VerticalSeekBar;

public class Equalizer_Activity_ViewBinding implements Unbinder {
  private Equalizer_Activity target;

  /**
   * These hold the views that got click listeners. unbind needs them to remove those listeners,
   * including from the two views that have no matching field in the activity.
   */
  private View settsClick;
  private View backClick;
  private View playClick;
  private View nextClick;
  private View botonClick;
  private View activateClick;
  private View backMenuClick;
  private View changeSkinClick;

  @UiThread
  public Equalizer_Activity_ViewBinding(Equalizer_Activity target) {
    // Binds against the window's decor view, so lookups cover the whole content set by
    // setContentView. The activity must already have set its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Equalizer_Activity_ViewBinding(final Equalizer_Activity target, View source) {
    this.target = target;

    // A reused scratch variable. Each clickable view is found once, then cast into its field,
    // remembered, and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. The quoted text only names the field in that error message.
    target.tv_pantalla = Utils.findRequiredViewAsType(source, R.id.tv_pantalla, "field 'tv_pantalla'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // findRequiredView returns an uncast View. The same instance is then cast for the field and
    // also used for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_setts, "field 'iv_setts' and method 'doSetts'");
    target.iv_setts = Utils.castView(view, R.id.iv_setts, "field 'iv_setts'", ImageView.class);
    settsClick = view;
    // The debouncing listener drops repeat taps that arrive before the main thread has handled the
    // first one, so a quick double tap runs doSetts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetts(p0);
      }
    });
    target.iv_pantalla = Utils.findRequiredViewAsType(source, R.id.iv_pantalla, "field 'iv_pantalla'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'doBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'doPlay'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'doNext'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, doNext takes no argument, so the tapped view is not passed
        // on.
        target.doNext();
      }
    });
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    // The sliders are looked up as VerticalSeekBar. A layout that uses a different class for any
    // of these ids fails the type check and throws here.
    target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", VerticalSeekBar.class);
    target.sb_120 = Utils.findRequiredViewAsType(source, R.id.sb_120, "field 'sb_120'", VerticalSeekBar.class);
    target.sb_460 = Utils.findRequiredViewAsType(source, R.id.sb_460, "field 'sb_460'", VerticalSeekBar.class);
    target.sb_1 = Utils.findRequiredViewAsType(source, R.id.sb_1, "field 'sb_1'", VerticalSeekBar.class);
    target.sb_7 = Utils.findRequiredViewAsType(source, R.id.sb_7, "field 'sb_7'", VerticalSeekBar.class);
    target.sb_14 = Utils.findRequiredViewAsType(source, R.id.sb_14, "field 'sb_14'", VerticalSeekBar.class);
    target.ly_volumen = Utils.findRequiredViewAsType(source, R.id.ly_volumen, "field 'ly_volumen'", LinearLayout.class);
    target.ly_eq = Utils.findRequiredViewAsType(source, R.id.ly_eq, "field 'ly_eq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_boton, "field 'iv_boton' and method 'doBoton'");
    target.iv_boton = Utils.castView(view, R.id.iv_boton, "field 'iv_boton'", ImageView.class);
    botonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBoton(p0);
      }
    });
    // ClickWheel is a custom view type and must match the class declared in the layout for this
    // id.
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", ClickWheel.class);
    target.ly_setts = Utils.findRequiredViewAsType(source, R.id.ly_setts, "field 'ly_setts'", LinearLayout.class);
    target.ly_interfaz = Utils.findRequiredViewAsType(source, R.id.ly_interfaz, "field 'ly_interfaz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_activate, "field 'iv_activate' and method 'doActivate'");
    target.iv_activate = Utils.castView(view, R.id.iv_activate, "field 'iv_activate'", ImageView.class);
    activateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActivate(p0);
      }
    });
    target.f_bloq = Utils.findRequiredViewAsType(source, R.id.f_bloq, "field 'f_bloq'", FrameLayout.class);
    // iv_backMenu only triggers a handler and has no field in the activity. The error text
    // therefore names only the method.
    view = Utils.findRequiredView(source, R.id.iv_backMenu, "method 'doBackMenu'");
    backMenuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBackMenu(p0);
      }
    });
    // iv_changeskin is bound the same way: handler only, no field.
    view = Utils.findRequiredView(source, R.id.iv_changeskin, "method 'doChangeSkin'");
    changeSkinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChangeSkin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the fields can still be cleared after this.target is set to
    // null.
    Equalizer_Activity target = this.target;
    // A second unbind, or an unbind after a failed bind, fails here and does not touch the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops them from holding the view tree after unbind.
    target.tv_pantalla = null;
    target.iv_logo = null;
    target.iv_setts = null;
    target.iv_pantalla = null;
    target.iv_back = null;
    target.iv_play = null;
    target.iv_next = null;
    target.iv_anim = null;
    target.sb_volume = null;
    target.sb_120 = null;
    target.sb_460 = null;
    target.sb_1 = null;
    target.sb_7 = null;
    target.sb_14 = null;
    target.ly_volumen = null;
    target.ly_eq = null;
    target.iv_boton = null;
    target.wheel = null;
    target.ly_setts = null;
    target.ly_interfaz = null;
    target.iv_activate = null;
    target.f_bloq = null;

    // Removes each listener before dropping the reference. Otherwise the view would keep the
    // anonymous listener, and through it the activity.
    settsClick.setOnClickListener(null);
    settsClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    playClick.setOnClickListener(null);
    playClick = null;
    nextClick.setOnClickListener(null);
    nextClick = null;
    botonClick.setOnClickListener(null);
    botonClick = null;
    activateClick.setOnClickListener(null);
    activateClick = null;
    backMenuClick.setOnClickListener(null);
    backMenuClick = null;
    changeSkinClick.setOnClickListener(null);
    changeSkinClick = null;
  }
}
