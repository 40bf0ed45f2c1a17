/*
 * Exercises the main screen: its five-tab pager, ads and install-referrer setup at start, the exit
 * dialog on back, the storage permission flow and the options menu. The permission tests answer
 * the activity's own last request through answerPermissions, which sends one result for every
 * permission asked. Denial leads through a dialog to the app's settings page. A grant makes the
 * download folder under Pictures.
 */
package com.prisanex.crocodilewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import adclient.AdsInitializer;

import com.prisanex.crocodilewallpaper.autowall.AutoLiveWallpaperService;
import com.prisanex.crocodilewallpaper.autowall.AutoWallpaperSettingsActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import util.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class WallpaperMainActivityTest {

    @Test
    public void startsWithFiveTabsConsentAdsAndReferrerState() {
        // Clears the singleton's flag so the assertion below shows that this launch set it.
        AdsInitializer.getInstance().initialized = false;
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        assertEquals(5, main.viewPager.getAdapter().getCount());
        // The last of the five tabs, index 4, is the downloads tab.
        assertEquals("Downloads", main.viewPager.getAdapter().getPageTitle(4));
        assertTrue(AdsInitializer.getInstance().initialized);
        // The host has no Play Store: the real client answers FEATURE_NOT_SUPPORTED, which the
        // handler logs and marks as loaded.
        assertTrue(ShadowLog.getLogsForTag("Install_Reffer").stream().anyMatch(log -> log.msg.equals(" API not available on the current Play Store app.")));
        // The referrer handler's "isLoaded" flag in "PREFERENCE" is set even though the API is
        // unavailable here.
        assertTrue(main.getSharedPreferences("PREFERENCE", 0).getBoolean("isLoaded", false));
    }

    @Test
    public void backShowsTheExitDialog() {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.messageTV)).getText().toString());
        // Decline only closes the dialog; the task stays in front.
        dialog.findViewById(R.id.decline).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        // Back again shows a new dialog, and accept moves the task to the back instead of
        // finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    static void answerPermissions(WallpaperMainActivity main, int result) {
        // Answers the activity's own last request so the request code and permission list match
        // what it asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(PermissionUtils.PERMISSIONS[0], request.requestedPermissions[0]);
        // One result per requested permission, all the same value, as if the user answered every
        // prompt alike.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void storagePermissionDeniedShowsTheDialogToSettings() {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow permission", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The settings launch is posted, so the looper is idled before reading the started intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this package with a "package:" URI.
        assertEquals("package:com.prisanex.crocodilewallpaper", settings.getDataString());
    }

    @Test
    public void storagePermissionGrantedMakesTheDownloadFolder() {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Crocodile Wallpaper");
        // Removes the folder first so its existence afterwards proves the grant created it.
        folder.delete();
        // The shadow must also report the permissions as granted, not just the callback result.
        shadowOf(main.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void menuLeadsToPrivacySettingsAndTheLiveWallpaperChooser() {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        assertEquals(PolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each menu item starts one activity, read in order: privacy policy, auto wallpaper
        // settings, then the live wallpaper chooser.
        shadowOf(main).clickMenuItem(R.id.action_auto_wallpaper);
        assertEquals(AutoWallpaperSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_set_live_wallpaper);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The chooser is preset to the app's own live wallpaper service.
        assertEquals(new ComponentName(main, AutoLiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
