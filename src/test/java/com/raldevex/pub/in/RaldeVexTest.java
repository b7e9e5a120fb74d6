/*
 * Exercises the RaldeVex ad layer inside the app under Robolectric. It covers banner creation, key
 * loading with errors logged under the Crashlytics tag, which screens show an interstitial, the
 * fall back from AdMob to StartApp, the errors a load reports, and back navigation. Shows are
 * observed through a listener stored in the static GlobalSettings, which each test that relies on
 * it sets together with sExitApp. Loads finish asynchronously, so tests poll with Pruebas.esperar
 * or use settle before asserting that nothing more happened.
 */
package com.raldevex.pub.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.calvetec.saver.fast.charger.Aplicacion;
import com.calvetec.saver.fast.charger.Claves;
import com.calvetec.saver.fast.charger.MainActivity;
import com.calvetec.saver.fast.charger.Pruebas;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.raldevex.pub.core.AbsInterstitial;
import com.raldevex.pub.core.event.Register;
import com.raldevex.pub.core.external.AssetIDs;
import com.raldevex.pub.core.identity.AdIdentity;
import com.raldevex.pub.core.identity.AdListener;
import com.raldevex.pub.core.identity.InterstitialListener;
import com.raldevex.pub.core.settings.GlobalSettings;
import com.raldevex.pub.in.identity.identities.AdMobIdentity;
import com.startapp.android.publish.ads.banner.Banner;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RaldeVexTest {

    /**
     * Sources of the interstitials shown, in order; each test instance gets a new list.
     */
    private final List<String> shows = new ArrayList<>();

    /**
     * Only onAdShow is recorded; the other callbacks do nothing.
     */
    private final InterstitialListener recorder = new InterstitialListener() {
        @Override
        public void onAdLoaded(String source) {
        }

        @Override
        public void onAdError(String source, Exception e) {
        }

        @Override
        public void onAdShow(String source) {
            shows.add(source);
        }

        @Override
        public void onAdClose(String source) {
        }
    };

    @Test
    @Config(application = Application.class)
    public void withoutRegisterTheKeysComeFromAssetsAndAnEmptyAdMobKeyFallsBackToStartApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout holder = new LinearLayout(activity);
        // With the plain Application, which has no @Register annotation, the banner put into the
        // holder is a StartApp Banner; the test first waits for exactly one child.
        RaldeVex.banner(activity, holder);
        Pruebas.esperar(() -> holder.getChildCount() == 1);
        assertTrue(holder.getChildAt(0) instanceof Banner);
    }

    @Test
    public void caughtExceptionReachesTheAppsCrashlyticsListener() {
        // The interstitial key read from assets is "", and the first log under the "Crashlytics"
        // tag carries a FileNotFoundException.
        assertEquals("", new AssetIDs(RuntimeEnvironment.getApplication()).interstitialKey());
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable instanceof FileNotFoundException);
    }

    @Test
    public void interstitialShowsWhenLoadedOnEveryOtherScreenAndSkipsTheScreenReachedByBack() throws InterruptedException {
        GlobalSettings.sExitApp = false;
        GlobalSettings.sInterstitialListener = recorder;
        // The app's start loads none: the launch screen loads one, and it alone is shown
        settle();
        assertEquals(0, shows.size());
        // The launch screen shows one interstitial, from "admob", and the settle after it confirms
        // that no second one follows.
        Robolectric.buildActivity(MainActivity.class).setup();
        Pruebas.esperar(() -> shows.size() == 1);
        assertEquals("admob", shows.get(0));
        settle();
        assertEquals(1, shows.size());

        // The first SplashAppsList brings the count to 2. A second one is opened and left by back
        // to MainActivity, and the list opened after that back shows nothing, so the count stays
        // 2. The list after that shows the third.
        Robolectric.buildActivity(SplashAppsList.class).setup();
        Pruebas.esperar(() -> shows.size() == 2);
        SplashAppsList second = Robolectric.buildActivity(SplashAppsList.class).setup().get();
        RaldeVex.onBackActivity(second, MainActivity.class, null);
        Robolectric.buildActivity(SplashAppsList.class).setup();
        settle();
        assertEquals(2, shows.size());
        Robolectric.buildActivity(SplashAppsList.class).setup();
        Pruebas.esperar(() -> shows.size() == 3);
    }

    // Lets a load that should not happen have its time
    private static void settle() throws InterruptedException {
        // Each round sleeps 20 ms of real time so background threads can post their results, then
        // advances the main looper 50 ms to run them; ten rounds give 200 ms of real time and 500
        // ms of looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Keys that return an empty interstitial key.
     */
    public static class NoAdMobInterstitialKeys extends Claves {
        @Override
        public String interstitialKey() {
            return "";
        }
    }

    /**
     * This application registers those keys through clazz and lists no activities.
     */
    @Register(activitiesApp = {}, activitiesPromote = {}, buildType = "release", clazz = NoAdMobInterstitialKeys.class,
            debugEach = 3, debugInit = 3)
    public static class NoAdMobInterstitialApp extends Aplicacion {
    }

    @Test
    @Config(application = NoAdMobInterstitialApp.class)
    public void whenAdMobFailsTheStartAppInterstitialIsShown() throws Exception {
        // AdMob's interstitial stays in a static field between tests: none yet, as in a new process
        Field admob = AdMobIdentity.class.getDeclaredField("interstitialAd");
        admob.setAccessible(true);
        admob.set(null, null);
        GlobalSettings.sExitApp = false;
        GlobalSettings.sInterstitialListener = recorder;
        Robolectric.buildActivity(SplashAppsList.class).setup();
        Pruebas.esperar(() -> shows.size() == 1);
        // With the empty AdMob key, the interstitial that is shown comes from "startapp".
        assertEquals("startapp", shows.get(0));
    }

    @Test
    public void withoutNetworkTheInterstitialReportsNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the load reports "No Internet", and the error is read with
        // no waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<String> errors = new ArrayList<>();
        AbsInterstitial interstitial = InterstitialIn.get();
        interstitial.setListener(new AdListener() {
            @Override
            public void onLoaded(AdIdentity ai, String source) {
            }

            @Override
            public void onError(Throwable thr, String source) {
                errors.add(thr.getMessage());
            }
        });
        interstitial.loadInterstitial();
        assertEquals("No Internet", errors.get(0));
    }

    @Test
    public void aLoadReportsAnErrorOnlyWhenNoAdLoads() {
        List<String> answers = new ArrayList<>();
        AbsInterstitial interstitial = InterstitialIn.get();
        interstitial.setListener(new AdListener() {
            @Override
            public void onLoaded(AdIdentity ai, String source) {
                answers.add(source);
            }

            @Override
            public void onError(Throwable thr, String source) {
                answers.add(thr.getMessage());
            }
        });
        interstitial.loadInterstitial();
        Pruebas.esperar(() -> !answers.isEmpty());
        // With the default backend, the first answer is a load from "admob".
        assertEquals("admob", answers.get(0));
        // A schema that fails (no backend) reaches the listener
        answers.clear();
        // This backend controller's Observable fails with an IOException; at the check the
        // listener holds a single error message, "BackendException", and no load.
        interstitial.mBackendController = ctx -> Observable.error(new IOException());
        interstitial.loadInterstitial();
        Pruebas.esperar(() -> !answers.isEmpty());
        assertEquals("[BackendException]", answers.toString());
    }

    @Test
    public void backOpensTheGivenScreenWithItsExtrasAndClosesTheCurrentOne() {
        SplashAppsList list = Pruebas.abrir(SplashAppsList.class);
        Bundle extras = new Bundle();
        extras.putInt("idApp", 3);
        // The extras bundle reaches the started intent, here idApp 3.
        RaldeVex.onBackActivity(list, MainActivity.class, extras);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("idApp", 0));
        // The started intent carries FLAG_ACTIVITY_CLEAR_TASK, and the screen that called back is
        // finishing.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(list.isFinishing());
    }
}
