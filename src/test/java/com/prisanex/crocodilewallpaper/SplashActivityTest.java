/*
 * Checks the splash flow from launch to the main screen. Launch fetches the app details from the
 * test backend, preloads an app open ad and starts a countdown that opens WallpaperMainActivity. A
 * newer configured app version instead shows an update dialog that stops the countdown. With no
 * network the countdown starts at once and no request is sent. Timing is driven by moving the main
 * looper's clock forward with idle.
 */
package com.prisanex.crocodilewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.AppOpenAdManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Before
    public void clearDetails() {
        // The fetched ads model is static, so it is cleared before each test to make the waits
        // below observe a fresh fetch.
        Constant.adsModel = null;
    }

    /**
     * Moves the main looper's clock forward by the given milliseconds and runs every task that
     * falls due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void detailsThenCountdownThenAppOpenAdThenMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppOpenAdManager ads = ((MyApplication) splash.getApplication()).appOpenAdManager;
        // Kept to prove later that the app open ad instance was replaced after it was shown.
        Object firstAd = ads.appOpenAd;
        assertNotNull(firstAd);
        assertTrue(splash.launched.get());
        AppHost.waitFor(() -> Constant.adsModel != null);
        assertEquals("admob", Constant.adsModel.getDataModel().getAdd_status());
        assertTrue(backend.server.requests.contains("/app_details?package_name=com.prisanex.crocodilewallpaper"));

        // Nothing starts by 3900 ms but something has by 4100 ms, so the countdown ends between
        // those two points.
        idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WallpaperMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The shown ad was dismissed and a fresh one preloaded.
        assertFalse(ads.isShowingAd);
        assertNotSame(firstAd, ads.appOpenAd);
    }

    @Test
    public void newerConfiguredVersionShowsTheUpdateDialog() throws Exception {
        // Raising the server's configured version to 55 makes the fetched details newer than the
        // app, which triggers the dialog.
        backend.server.apps.getAsJsonObject("com.prisanex.crocodilewallpaper").addProperty("app_version", 55);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update App", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the posted click work without moving the clock.
        idle(0);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prisanex.crocodilewallpaper", store.getDataString());
        // Five more seconds pass with no launch, showing that the dialog cancels the countdown's
        // navigation.
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartsTheCountdownAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the wifi and mobile network info makes the app see no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4100);
        assertEquals(WallpaperMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Offline means no details request is made, so the ads model stays null.
        assertTrue(backend.server.requests.isEmpty());
        assertNull(Constant.adsModel);
    }
}
