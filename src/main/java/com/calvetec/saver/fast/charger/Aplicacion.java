/*
 * Sets up the process-wide Application. The Register annotation gives the RaldeVex library the
 * app's own activities, the promoted splash activities, the release build type and Claves as the
 * source of its keys. At startup, Crashlytics is started first. Exceptions logged by the library
 * are then forwarded to it. RaldeVex is initialised only after that, so errors it logs during init
 * are reported.
 */
package com.calvetec.saver.fast.charger;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.calvetec.saver.fast.charger.appSplash.a_wifispeed.Splash_1_MainMenu;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.Splash_2_MenuPrincipal_Activity;
import com.calvetec.saver.fast.charger.appSplash.c_equalizer.Splash_3_Info_Activity;
import com.calvetec.saver.fast.charger.appSplash.e_volumebooster.Splash_5_InfomaActivity;
import com.crashlytics.android.Crashlytics;
import com.raldevex.pub.core.event.Register;
import com.raldevex.pub.core.util.LogUtils;
import com.raldevex.pub.core.util.OnLogListener;
import com.raldevex.pub.in.RaldeVex;

import io.fabric.sdk.android.Fabric;

@Register(activitiesApp = {MenuPrincipal_Activity.class, SeleccionModoAhorro_Activity.class},
        activitiesPromote = {Splash_1_MainMenu.class, Splash_2_MenuPrincipal_Activity.class,
                Splash_3_Info_Activity.class, Splash_5_InfomaActivity.class},
        buildType = "release",
        clazz = Claves.class,
        debugEach = 3,
        debugInit = 3)
public class Aplicacion extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after super.attachBaseContext so that classes in secondary
        // dex files can be loaded before onCreate, on platforms without built-in multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        // Enviar a Crashlytics las excepciones que registra el SDK
        LogUtils.getInstance().setListener(new OnLogListener() {
            @Override
            public void onLog(Exception e) {
                Crashlytics.logException(e);
            }
        });

        RaldeVex.init(this);
    }
}
