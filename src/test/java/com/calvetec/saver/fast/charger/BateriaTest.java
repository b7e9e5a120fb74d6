/*
 * Checks the fast-charge and battery-status screens by faking the system battery broadcast and
 * reading which resource each image view's drawable or background came from. The fast-charge tests
 * walk OK through idle, the charging animation and back, and show that unplugging stops the
 * animation and locks OK. The status test checks the texts and image for a full battery and that
 * OK returns to the main menu.
 */
package com.calvetec.saver.fast.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BateriaTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enchufadoOkAplicaElModoElegidoYAnimaLaCargaHastaPulsarOtraVez() throws Exception {
        // Modo Super saver elegido antes en la seleccion
        app.getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE).edit().putInt("modoAhorro", 3).commit();
        // Starting with both radios on and automatic brightness lets the asserts below show that
        // OK changed each one.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        CargadorRapido_Activity cargador = Pruebas.abrir(CargadorRapido_Activity.class);
        ImageView mensaje = (ImageView) cargador.findViewById(R.id.img_mensaje);
        ImageView imagen = (ImageView) cargador.findViewById(R.id.img_bateria);
        ImageView ok = (ImageView) cargador.findViewById(R.id.img_btn_ok);
        // Level 60 on scale 100, plugged into AC, reads as "60%".
        bateria(60, BatteryManager.BATTERY_PLUGGED_AC, 0);
        assertEquals("60%", ((TextView) cargador.findViewById(R.id.txt_porcentaje)).getText().toString());
        assertEquals(R.mipmap.bateria3, fondo(imagen));
        assertEquals(R.mipmap.tap_ok_button, imagen(mensaje));
        assertEquals(R.mipmap.ok, imagen(ok));

        // The first press applies the stored mode 3 with the values below: 15 s screen-off
        // timeout, brightness 25 in manual mode, silent ringer, Wi-Fi and Bluetooth off; then the
        // charging animation starts.
        ok.performClick();
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(25, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(((AnimationDrawable) imagen.getBackground()).isRunning());
        assertEquals(R.mipmap.charging, imagen(mensaje));
        assertEquals(R.mipmap.stop, imagen(ok));

        // A second press stops charging and restores the idle images.
        ok.performClick();
        assertEquals(R.mipmap.bateria3, fondo(imagen));
        assertEquals(R.mipmap.tap_ok_button, imagen(mensaje));
        assertEquals(R.mipmap.ok, imagen(ok));
    }

    @Test
    public void desenchufadoDuranteLaAnimacionLaParaYBloqueaElBoton() {
        CargadorRapido_Activity cargador = Pruebas.abrir(CargadorRapido_Activity.class);
        ImageView mensaje = (ImageView) cargador.findViewById(R.id.img_mensaje);
        ImageView imagen = (ImageView) cargador.findViewById(R.id.img_bateria);
        ImageView ok = (ImageView) cargador.findViewById(R.id.img_btn_ok);
        // 99% on USB, then OK starts the animation so the next broadcast can interrupt it.
        bateria(99, BatteryManager.BATTERY_PLUGGED_USB, 0);
        ok.performClick();
        AnimationDrawable animacion = (AnimationDrawable) imagen.getBackground();
        assertTrue(animacion.isRunning());

        // EXTRA_PLUGGED 0 means on battery, so the phone reads as unplugged mid-animation.
        bateria(100, 0, 0);
        assertFalse(animacion.isRunning());
        assertEquals(R.mipmap.bateria5, fondo(imagen));
        assertEquals(R.mipmap.plugin_your_phone, imagen(mensaje));
        assertEquals(R.mipmap.ok_bloqueado, imagen(ok));
        // While locked, OK changes neither image.
        ok.performClick();
        assertEquals(R.mipmap.bateria5, fondo(imagen));
        assertEquals(R.mipmap.plugin_your_phone, imagen(mensaje));
    }

    @Test
    public void estadoMuestraNivelTemperaturaCapacidadEImagenYOkVuelveAlMenu() {
        EstadoBateria_Activity estado = Pruebas.abrir(EstadoBateria_Activity.class);
        // EXTRA_TEMPERATURE is in tenths of a degree, so 315 is 31.5 and the screen shows "31ºC".
        bateria(100, 0, 315);
        assertEquals("100%", ((TextView) estado.findViewById(R.id.txt_porcentaje)).getText().toString());
        assertEquals("Temperature 31ºC", ((TextView) estado.findViewById(R.id.txt_temperatura)).getText().toString());
        // la capacidad de fabrica del perfil de energia del sistema
        assertEquals("Capacity  1000 mA", ((TextView) estado.findViewById(R.id.txt_capacidad)).getText().toString());
        assertEquals(R.mipmap.bateria5, imagen((ImageView) estado.findViewById(R.id.img_bateria)));
        estado.findViewById(R.id.img_btn_ok).performClick();
        // Pruebas.siguiente gives the class name of the activity the screen started next, or null
        // when none was started.
        assertEquals(MenuPrincipal_Activity.class.getName(), Pruebas.siguiente(estado));
    }

    // El aviso del sistema con el estado de la bateria
    private void bateria(int nivel, int enchufe, int temperatura) {
        // A sticky broadcast stays available to receivers that register afterwards; idling the
        // main looper delivers it before the caller asserts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, nivel).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, enchufe).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatura));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int imagen(ImageView v) {
        // The Robolectric shadow remembers the resource id a drawable was created from, so it can
        // be compared with R.mipmap values.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static int fondo(ImageView v) {
        // Same for the background, which holds the charging animation while it runs.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }
}
