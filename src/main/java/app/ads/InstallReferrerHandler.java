package app.ads;

import android.util.Log;

import com.prisanex.crocodilewallpaper.WallpaperMainActivity;

public final class InstallReferrerHandler {

    public final WallpaperMainActivity activity;

    public InstallReferrerHandler(WallpaperMainActivity wallpaperMainActivity) {
        this.activity = wallpaperMainActivity;
    }

    /**
     * States 0 and 2 mark the referrer as loaded in the "PREFERENCE" file; state 1 and unknown
     * states return without writing, leaving the flag unchanged.
     */
    public final void handleReferrerState(int i) {
        WallpaperMainActivity wallpaperMainActivity = this.activity;
        if (i == 0) {
            Log.d("Install_Reffer", " Connection established");
        } else if (i == 1) {
            Log.d("Install_Reffer", " Connection couldn't be established.");
            return;
        } else if (i != 2) {
            return;
        } else {
            Log.d("Install_Reffer", " API not available on the current Play Store app.");
        }
        wallpaperMainActivity.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isLoaded", true).apply();
    }
}
