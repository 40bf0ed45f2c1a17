/*
 * Loads and shows a single app-open ad held in appOpenAd, treating it as fresh for four hours
 * after loadTime. loadAd starts one request at a time, through either a deferred task or a direct
 * loader, and both report to an AppOpenLoadCallback that fills these fields. showAdIfAvailable
 * either shows the cached ad with an AppOpenFullScreenCallback that clears it afterwards, or
 * reports completion at once and starts a new load. isLoadingAd and isShowingAd keep loads and
 * shows from overlapping.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.prisanex.crocodilewallpaper.MyApplication;

import java.util.Date;

import adconfig.ClientSettings;
import adsdk.AdExecutors;
import adsdk.AdFlags;
import adsdk.AdRequestInfo;
import adsdk.AppOpenAd;
import adsdk.AppOpenAdLoader;
import adsdk.RequestBuilder;
import checks.Guards;
import consent.ConsentProvider;
import runnables.DeferredTask;

public final class AppOpenAdManager {

    public final MyApplication application;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    public long loadTime;

    public AppOpenAdManager(final MyApplication application) {
        this.application = application;
        appOpenAd = null;
        isLoadingAd = false;
        isShowingAd = false;
        loadTime = 0L;
    }

    public final void loadAd(Context context) {
        // a loaded ad stays usable for four hours
        if (isLoadingAd || (appOpenAd != null && new Date().getTime() - loadTime < 4 * 60 * 60 * 1000)) {
            return;
        }
        // This is set before the request, so repeat calls are refused until the load callback
        // clears it on success or failure.
        isLoadingAd = true;
        RequestBuilder builder = new RequestBuilder(4);
        AdRequestInfo request = new AdRequestInfo(builder);
        final AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);
        Guards.checkNotNull(context, "Context cannot be null.");
        Guards.checkMainThread("#008 Must be called on the main UI thread.");
        AdFlags.initialize(context);
        // The deferred path is taken only when both flags read true; otherwise the loader starts
        // at once.
        if ((Boolean) AdFlags.APP_OPEN_DEFERRED_LOAD.value() && (Boolean) ClientSettings.instance.flags.get(AdFlags.APP_OPEN_DEFERRED_LOAD_ENABLED)) {
            AdExecutors.mainThread.execute(new DeferredTask(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, loadCallback, 4, 0));
        } else {
            new AppOpenAdLoader(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request.data, 3, loadCallback).load();
        }
    }

    public final void showAdIfAvailable(final Activity activity, final OnCompleteListener onComplete) {
        // A second call while an ad is on screen returns without calling onComplete.
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }
        // Expiry uses >=, so an ad exactly four hours old counts as stale.
        if (appOpenAd == null || new Date().getTime() - loadTime >= 4 * 60 * 60 * 1000) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // The listener runs before the reload starts, so the caller goes on without waiting
            // for an ad.
            onComplete.onComplete();
            if (ConsentProvider.of(activity).info.canRequestAds()) {
                loadAd(application.context);
            }
            return;
        }
        Log.d("AppOpenAdManager", "Will show ad.");
        AppOpenAd ad = appOpenAd;
        AppOpenFullScreenCallback callback = new AppOpenFullScreenCallback(activity, this, onComplete);
        // The callback is attached before show, so dismissal or a failure to show can reset this
        // manager's fields.
        ad.fullScreen.callback = callback;
        isShowingAd = true;
        ad.show(activity);
    }
}
