/*
 * SeekBar shown vertically by swapping width and height when measuring and sizing, then rotating
 * the canvas before the stock horizontal drawing. Touches skip the base handling: the Y position
 * is mapped to progress, with the top giving the maximum, and the listener stored here is called
 * directly, so progress set from code reaches no listener.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

// SeekBar dibujada y arrastrada en vertical (el 0 queda abajo)
public class VerticalSeekBar extends SeekBar {

    OnSeekBarChangeListener oyente;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Solo los toques avisan al oyente (onTouchEvent), no los cambios desde el codigo
        oyente = l;
    }

    public void setMaximum(int maximo) {
        setMax(maximo);
    }

    // Pone el progreso y mueve el manejador a la vez
    public void setProgressAndThumb(int progreso) {
        setProgress(progreso);
        // Running the swapped size change again makes the base class place the thumb again for the
        // new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class must see a horizontal bar, so every size pair is passed swapped.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base measured with the specs swapped; swapping its result back gives the real
        // vertical size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Turning -90 degrees and then shifting by the height puts the bar's start at the bottom
        // and its end at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int accion = event.getAction();

        if (accion == MotionEvent.ACTION_DOWN && oyente != null)
            oyente.onStartTrackingTouch(this);

        if (accion == MotionEvent.ACTION_DOWN || accion == MotionEvent.ACTION_MOVE || accion == MotionEvent.ACTION_UP) {
            // Example: with max 100 and height 400, a touch at y=100 gives 100 - 25 = 75. A finger
            // dragged outside the view gives values beyond 0..max, which setProgress keeps within
            // that range.
            setProgressAndThumb(getMax() - (int) (getMax() * event.getY() / getHeight()));
            if (oyente != null)
                oyente.onProgressChanged(this, getProgress(), true);
        }

        if ((accion == MotionEvent.ACTION_UP || accion == MotionEvent.ACTION_CANCEL) && oyente != null)
            oyente.onStopTrackingTouch(this);

        return true;
    }
}
