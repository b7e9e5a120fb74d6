/*
 * Wraps one Android dialog chosen at construction: either an indeterminate, non-cancelable loading
 * spinner, or an exit confirmation whose YES button unlocks after a short countdown. The caller
 * opens and dismisses it with showDialog and close, and receives the exit choice through a
 * DialogListener, which starts as a no-op until setListener replaces it. Failures are logged
 * through LogUtils rather than thrown.
 */
package com.raldevex.pub.in.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.raldevex.pub.core.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DialogHelper {
    /**
     * Never null, because loadDialogType falls back to a plain Dialog.
     */
    @NonNull
    private Dialog dialogo;
    /**
     * The button handlers read this at click time, so a listener set after construction still
     * receives the choice.
     */
    @NonNull
    private DialogListener listener;

    public DialogHelper(@NonNull Context context, @NonNull DialogType type) {
        dialogo = loadDialogType(context, type);
        listener = new DialogListener() {
            @Override
            public void positive() {

            }

            @Override
            public void negative() {

            }
        };

    }

    /**
     * Any exception while building leaves dialog null, and the return line then substitutes an
     * empty plain Dialog.
     */
    private Dialog loadDialogType(Context context, DialogType type) {
        Dialog dialog = null;
        try {
            switch (type) {
                case SPLASH_LOADING: {
                    dialog = new ProgressDialog(context);
                    ((ProgressDialog) dialog).setIndeterminate(true);
                    ((ProgressDialog) dialog).setMessage("Loading...");
                    // The back key and outside taps cannot dismiss the spinner, so close() must be
                    // called.
                    dialog.setCancelable(false);
                }
                break;
                case EXIT_ALERT: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The positive button starts labelled "3..." and, once the dialog is shown,
                    // stays disabled until the countdown ends.
                    builder.setMessage("Do you really want to Exit?")
                            .setCancelable(false)
                            .setPositiveButton("3...", (dialogInterface, which) -> {
                                        // positive() runs on YES; if it throws ClassCastException,
                                        // the dialog is cancelled and negative() is called
                                        // instead.
                                        try {
                                            if (listener != null) {
                                                listener.positive();
                                            }
                                        } catch (ClassCastException e1) {
                                            dialogInterface.cancel();
                                            if (listener != null) {
                                                listener.negative();
                                            }
                                        }
                                    }
                            )
                            //noinspection ConstantConditions
                            .setNegativeButton("NO", (dialogInterface, which) -> {
                                        // NO only cancels the dialog and does not call the
                                        // listener.
                                        if (dialogo != null && dialogo.isShowing()) {
                                            dialogInterface.cancel();
                                        }
                                    }
                            );
                    dialog = builder.create();
                    // Runs on every show, so each showing disables YES and restarts the countdown.
                    dialog.setOnShowListener(dialogInterface -> {
                        final AlertDialog alert = ((AlertDialog) dialogInterface);
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        // Ticks 0, 1 and 2 arrive one second apart and map through |tick - 2| to
                        // 2, 1 and 0, so the label reads "2...", "1...", "0..." before completion
                        // sets "YES" at about three seconds.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .take(3)
                                .map(tick -> Math.abs(tick - 2))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(secondsLeft -> alert.getButton(AlertDialog.BUTTON_POSITIVE).setText(String.format("%d...", secondsLeft)), throwable -> {
                                    // Throwables that are not Exceptions, such as Errors, are not
                                    // logged; Exceptions are wrapped before logging.
                                    if(throwable instanceof Exception && LogUtils.getInstance().getListener() != null){
                                        LogUtils.getInstance().getListener().onLog(new Exception(throwable));
                                    }
                                }, () -> {
                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setText("YES");
                                });
                    });
                }
                break;
            }
        }catch (Exception e){
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }

        return dialog == null ? new Dialog(context) : dialog;
    }

    public enum DialogType {
        SPLASH_LOADING,
        EXIT_ALERT
    }

    /**
     * A null listener is tolerated, since the button handlers check for null.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        try {
            if (dialogo != null) {
                dialogo.show();
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    }

    public  void close() {
        try {
            // Dismisses only a dialog that is showing, so repeated calls do nothing further.
            if (dialogo != null && dialogo.isShowing()) {
                dialogo.dismiss();
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    }

    /**
     * positive() is called on YES, and negative() only when positive() throws ClassCastException.
     */
    public interface DialogListener {
        void positive();
        void negative();
    }
}
