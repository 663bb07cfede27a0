/*
 * Robolectric tests that open the screen named by the manifest's launcher intent, click its views
 * by id and check which intent each click starts. Update taps must start nothing at first. The
 * stub InterstitialAd posts its load result to the main looper, so only idling that looper
 * delivers the ad callbacks that lead to telmerelOSUpdateActivity.
 */
package com.telmerel.updateos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UpdateAvailableTest {
    private ActivityController<? extends Activity> controller;
    private Activity screen;

    /** Starts the screen from the manifest's launcher intent, as the device's launcher does. */
    @Before
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked; an app with no launcher intent gets null here and fails.
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screen = controller.get();
    }

    /**
     * Gives null when the click started no activity.
     */
    private Intent tap(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Runs the tasks posted to the main looper, which include the stub's load result, then returns
     * whatever that callback started.
     */
    private Intent answerAds() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private void assertOsUpdateStartsOnceAdsAnswer(int id) {
        // Null first, because the OS update screen must wait for the ad's answer.
        assertNull(tap(id));
        assertEquals(telmerelOSUpdateActivity.class.getName(), answerAds().getComponent().getClassName());
    }

    @Test
    public void opensFromLauncherAndBackImageClosesIt() {
        assertTrue(screen instanceof telmerelUpdateAvailableActivity);
        tap(R.id.img_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rowsOpenDeviceInfoAndAppSettings() {
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, tap(R.id.ll_settings).getAction());
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, tap(R.id.ll_update_apps).getAction());
    }

    @Test
    public void updateRowAndButtonReachOsUpdateAfterTheAd() {
        assertOsUpdateStartsOnceAdsAnswer(R.id.ll_update_os);
        assertOsUpdateStartsOnceAdsAnswer(R.id.btn_update);
    }

    @Test
    public void failedAdLoadStillReachesOsUpdate() {
        // With no active network the stub reports onAdFailedToLoad, and the screen must still go
        // on.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertOsUpdateStartsOnceAdsAnswer(R.id.btn_update);
    }

    @Test
    public void adLoadedWhilePausedIsNotShown() {
        tap(R.id.btn_update);
        // The load result is posted but not yet run, so it arrives while paused and must start
        // nothing.
        controller.pause();
        assertNull(answerAds());
    }

    @Test
    public void backFinishesAtOnceAndItsAdStartsNothing() {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(answerAds());
    }
}
