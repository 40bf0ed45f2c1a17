/*
 * Receives the result of an app-open ad load and writes it back into the AppOpenAdManager that
 * started it.
 */
package app.ads;

import android.util.Log;

import java.util.Date;

import adload.LoadHandler;
import adsdk.AppOpenAd;
import adsdk.LoadFailure;

public final class AppOpenLoadCallback extends LoadHandler {

    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        super(2);
        this.manager = manager;
    }

    @Override
    public final void onLoadFailed(LoadFailure loadAdError) {
        AppOpenAdManager adManager = manager;
        // Only the loading flag is cleared, so a later loadAd can retry while any ad cached
        // earlier stays in place.
        adManager.isLoadingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: %s".formatted(loadAdError.message));
    }

    @Override
    public final void onLoaded(Object ad) {
        AppOpenAd appOpenAd = (AppOpenAd) ad;
        AppOpenAdManager adManager = manager;
        adManager.appOpenAd = appOpenAd;
        adManager.isLoadingAd = false;
        // The timestamp starts the four-hour freshness window that loadAd and showAdIfAvailable
        // check.
        adManager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }
}
