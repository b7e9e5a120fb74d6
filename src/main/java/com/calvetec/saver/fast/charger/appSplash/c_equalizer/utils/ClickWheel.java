/*
 * Turns a drag around the view's centre into whole steps of its WheelModel. Each touch gives an
 * angle measured from the centre. ACTION_MOVE turns the change since the stored reference into
 * ten-degree notches and applies them. Any other action only resets the reference. Callers reach
 * the model, and register listeners on it, through getModel.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Rueda del bass boost: arrastrar alrededor del centro gira el modelo
public class ClickWheel extends View {

    static final int GRADOS_MUESCA = 10;
    WheelModel model = new WheelModel();
    double anguloAnterior;

    public ClickWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelModel getModel() {
        return model;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        double angulo = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double giro = angulo - anguloAnterior;
            // Paso de 180 a -180
            while (giro > 180) giro -= 360;
            while (giro < -180) giro += 360;

            // The cast truncates toward zero: a turn of 25 gives 2 notches and one of -25 gives
            // -2, so partial notches are never applied.
            int muescas = (int) (giro / GRADOS_MUESCA);
            // De muesca en muesca, para que el oyente pueda mantener los límites
            for (int i = 0; i < Math.abs(muescas); i++)
                model.rotate(muescas > 0 ? 1 : -1);
            // Only the applied degrees move the reference, so leftovers carry over: after the 25
            // example the reference moves 20 and the next move starts 5 ahead.
            anguloAnterior += muescas * GRADOS_MUESCA;
        } else {
            anguloAnterior = angulo;
        }
        return true;
    }
}
