/*
 * Same vertical seek bar as VerticalSeekBar under another name; its three constructors only pass
 * their arguments to the parent, so sizing, drawing and touch mapping come from it unchanged.
 */
package com.calvetec.saver.fast.charger.appSplash.e_volumebooster.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils.VerticalSeekBar;

// El mismo slider vertical del ecualizador
public class Vertical_eq extends VerticalSeekBar {

    public Vertical_eq(Context context) {
        super(context);
    }

    public Vertical_eq(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Vertical_eq(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
