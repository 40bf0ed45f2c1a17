/*
 * Logs the install referrer connection response code. For OK or FEATURE_NOT_SUPPORTED it also sets
 * the boolean "isLoaded" to true in the private "PREFERENCE" preferences. SERVICE_UNAVAILABLE is
 * logged but returns before the flag is written.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.prisanex.crocodilewallpaper.WallpaperMainActivity;

public final class InstallReferrerHandler {

    public final WallpaperMainActivity activity;

    public InstallReferrerHandler(WallpaperMainActivity wallpaperMainActivity) {
        this.activity = wallpaperMainActivity;
    }

    public final void handleReferrerState(int responseCode) {
        WallpaperMainActivity wallpaperMainActivity = this.activity;
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            Log.d("Install_Reffer", " Connection established");
        } else if (responseCode == InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE) {
            Log.d("Install_Reffer", " Connection couldn't be established.");
            return;
        } else if (responseCode != InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
            return;
        } else {
            Log.d("Install_Reffer", " API not available on the current Play Store app.");
        }
        // apply() commits the change in memory at once and writes it to disk in the background.
        wallpaperMainActivity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isLoaded", true).apply();
    }
}
