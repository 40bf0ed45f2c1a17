/*
 * Reacts to the full-screen events of an app-open ad shown by AppOpenAdManager. Dismissal and a
 * failure to show both clear the manager's ad and showing flag, run the caller's completion
 * listener, and start loading the next ad when consent allows. The shown event is only logged.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import adbase.AdFailure;
import adsdk.ScreenContentCallback;
import consent.ConsentProvider;

public final class AppOpenFullScreenCallback extends ScreenContentCallback {

    public final AppOpenAdManager manager;
    public final OnCompleteListener onComplete;
    public final Activity activity;

    public AppOpenFullScreenCallback(Activity activity, AppOpenAdManager manager, OnCompleteListener onComplete) {
        this.manager = manager;
        this.onComplete = onComplete;
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
        AppOpenAdManager adManager = manager;
        // Clearing appOpenAd first matters, because loadAd returns early while a fresh ad is
        // cached, so the reload below would otherwise be skipped.
        adManager.appOpenAd = null;
        adManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        onComplete.onComplete();
        Activity currentActivity = activity;
        if (ConsentProvider.of(currentActivity).info.canRequestAds()) {
            adManager.loadAd(currentActivity);
        }
    }

    @Override
    public final void onFailedToShow(AdFailure adError) {
        AppOpenAdManager adManager = manager;
        // This is the same reset as after dismissal, so a failed show does not leave isShowingAd
        // stuck at true.
        adManager.appOpenAd = null;
        adManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: %s".formatted(adError.message));
        onComplete.onComplete();
        Activity currentActivity = activity;
        if (ConsentProvider.of(currentActivity).info.canRequestAds()) {
            adManager.loadAd(currentActivity);
        }
    }

    @Override
    public final void onShowed() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
