/*
 * Static helpers and shared state that the app's activities use to size anchored banners, format
 * today's date, create storage folders and check connectivity. The public fields are global
 * mutable state: the activities read adsModel to decide whether to show ads and where the policy
 * page lives. getAdSize works in density-independent pixels throughout. The static block loads the
 * native library once, on first use of the class, so baseAppUrl can be called.
 */
package com.prisanex.crocodilewallpaper;

import adsdk.AdClient;
import adsdk.AdClientRegistry;
import adsdk.BannerSize;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.prisanex.crocodilewallpaper.models.AdsModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class Constant {

    static {
        // Runs before any member of this class is used; without it, calling baseAppUrl would fail
        // because its body is not linked.
        System.loadLibrary("native-lib");
    }

    public static int pageCounter = 0;
    public static final int maxItems = 4;
    public static boolean adsEnabled = true;
    public static AdsModel adsModel;
    public static final String appVersion = "54";
    public static final String screenOrientation = "portrait";

    /**
     * Implemented in the native library loaded above.
     */
    public static native String baseAppUrl();

    /**
     * Derives the banner size from the container width in dp, falling back to the full screen
     * width when the container has not been laid out and reports 0.
     */
    public static BannerSize getAdSize(Activity activity, FrameLayout container) {
        // Get the display metrics
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float scaleDensity = outMetrics.density;

        // Get current width or fallback to full screen width
        float adWidthPixels = container.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates: 1080 px at density 2.625 gives 411.43, stored as
        // 411.
        int adWidth = (int) (adWidthPixels / scaleDensity);

        AdClient adsClient = AdClientRegistry.client;

        // Screen height in dp, or -1 when it can't be read
        Resources resources = (activity.getApplicationContext() != null
                ? activity.getApplicationContext() : activity).getResources();
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }

        BannerSize finalAdSize;

        // When the screen height could not be read, the size is INVALID.
        if (screenHeightDp == -1) {
            finalAdSize = BannerSize.INVALID;
        } else {
            // Anchored banner height: scaled from the width, capped at 15% of the screen and 90dp, at least 50dp
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int height;
            if (adWidth > 655) {
                height = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round((adWidth / 320.0F) * 50.0F);
            }
            height = Math.max(Math.min(height, maxHeight), 50);
            finalAdSize = new BannerSize(adWidth, height);
        }

        // The flag is set in both branches, INVALID included.
        finalAdSize.anchoredAdaptive = true;

        return finalAdSize;
    }


    /**
     * Returns today's date as yyyy-MM-dd in the default locale, or an empty string if formatting
     * throws.
     */
    public static String getCurrentDate() {
        String currentDate = "";
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            currentDate = sdf.format(new Date());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * Builds <public Pictures>/<app_name>/, creates it with its parents if missing, and returns
     * its absolute path. The result of mkdirs is not checked, so the path comes back even if
     * creation failed.
     */
    public static String getPicturesDirectory(Context context) {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + File.separator +
                context.getString(R.string.app_name) + File.separator;
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // java.io.File drops the trailing separator, so callers must add one before appending a
        // file name.
        return directory.getAbsolutePath();
    }

    /**
     * Same as getPicturesDirectory, but under the app's private files directory.
     */
    public static String getInternalDirectory(Context context) {
        String path = context.getFilesDir().toString() + File.separator +
                context.getString(R.string.app_name) + File.separator;
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    /**
     * True only when Wi-Fi or mobile data is connected or connecting. Other transports are not
     * checked, and a null NetworkInfo counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isNetAv = false;
        if ((networkInfoWifi != null && networkInfoWifi.isConnectedOrConnecting()) ||
                (networkInfoMobile != null && networkInfoMobile.isConnectedOrConnecting())) {
            isNetAv = true;
        }
        Log.d("Network Available ", isNetAv ? "YES" : "NO");
        return isNetAv;
    }

}
