/*
 * Title and path of a song found on the device, set once in the constructor; the class has getters
 * but no setters.
 */
package com.calvetec.saver.fast.charger.appSplash.c_equalizer.utils;

// Una canción encontrada en el dispositivo
public class Cancion {

    String titulo;
    String ruta;

    public Cancion(String titulo, String ruta) {
        this.titulo = titulo;
        this.ruta = ruta;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getRuta() {
        return ruta;
    }
}
