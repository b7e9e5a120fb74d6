/*
 * Row of the favourites table pairing a favourite code with a video path, of which only the path
 * can be read.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils;

// Una fila de la tabla Favoritos
public class Videos_database {

    int cod_fav;
    String ruta;

    public Videos_database(int cod_fav, String ruta) {
        this.cod_fav = cod_fav;
        this.ruta = ruta;
    }

    public String getRuta() {
        return ruta;
    }
}
