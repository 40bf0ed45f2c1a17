// Stand-in for the ad SDK's internal app-open ad t6_2: b(activity) shows nothing, tells its callback
// (b.n) it showed and then that it was dismissed; a second show fails.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import adbase.AdFailure;
import adsdk.ScreenContentCallback;

public final class t6_2 {
    public final String unitId;
    public final FullScreenHolder b = new FullScreenHolder();
    public boolean shown;

    public t6_2(String unitId) {
        this.unitId = unitId;
    }

    public void b(Activity activity) {
        ScreenContentCallback callback = b.n;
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
