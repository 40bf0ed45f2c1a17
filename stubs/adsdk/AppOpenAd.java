// Stand-in for the ad SDK's app-open ad: show(activity) shows nothing, tells its callback
// (fullScreen.callback) it showed and then that it was dismissed; a second show fails.
package adsdk;

import android.app.Activity;

import adbase.AdFailure;

public final class AppOpenAd {
    public final String unitId;
    public final FullScreenHolder fullScreen = new FullScreenHolder();
    public boolean shown;

    public AppOpenAd(String unitId) {
        this.unitId = unitId;
    }

    public void show(Activity activity) {
        ScreenContentCallback callback = fullScreen.callback;
        if (callback == null) {
            return;
        }
        if (shown || activity == null) {
            callback.onFailedToShow(new AdFailure(shown ? "The ad has already been shown." : "No activity to show in."));
            return;
        }
        shown = true;
        callback.onShowed();
        callback.onDismissed();
    }
}
