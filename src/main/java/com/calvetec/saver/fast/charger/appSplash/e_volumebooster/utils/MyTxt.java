package com.calvetec.saver.fast.charger.appSplash.e_volumebooster.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

// Pone el texto en el TextView con el color (por nombre), la negrita y el tamaño (sp) dados
public class MyTxt {

    public MyTxt(Context c, String color, TextView tv, String texto, boolean negrita, int tamano) {
        tv.setText(texto);
        tv.setTextColor(c.getResources().getColor(c.getResources().getIdentifier(color, "color", c.getPackageName())));
        tv.setTypeface(tv.getTypeface(), negrita ? Typeface.BOLD : Typeface.NORMAL);
        tv.setTextSize(tamano);
    }
}
