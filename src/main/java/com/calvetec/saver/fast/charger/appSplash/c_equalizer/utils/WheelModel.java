package com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils;

import java.util.ArrayList;

// Posición del dial del bass boost, en muescas
public class WheelModel {

    public interface Listener {
        void onDialPositionChanged(WheelModel wheel, int currentPos);
    }

    ArrayList<Listener> oyentes = new ArrayList<>();
    int muesca = 1; // el dial empieza en su límite inferior

    public int getCurrentNick() {
        return muesca;
    }

    public void addListener(Listener l) {
        oyentes.add(l);
    }

    // Gira el dial tantas muescas (+ o -) y avisa de la nueva posición
    public void rotate(int muescas) {
        if (muescas == 0) return;
        muesca += muescas;
        for (Listener l : oyentes)
            l.onDialPositionChanged(this, muesca);
    }
}
