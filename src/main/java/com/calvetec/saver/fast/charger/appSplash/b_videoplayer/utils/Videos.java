/*
 * Plain holder for one video of the list: path, name and duration are set one by one through
 * setters and read back unchanged, and the duration stays a String, so callers parse it.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils;

// Un vídeo del listado
public class Videos {

    String ruta;
    String nombre;
    String duracion; // milisegundos, como lo da MediaMetadataRetriever

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }
}
