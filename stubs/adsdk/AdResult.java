// Stand-in for the ad SDK's internal ad result: signals makes the signals, appendSignals adds
// them to an ad URL.
package adsdk;

import android.net.Uri;

public final class AdResult {
    public final AdSignals signals;

    public AdResult(AdSignals signals) {
        this.signals = signals;
    }

    public static Uri appendSignals(Uri uri, String signals) {
        return uri.buildUpon().appendQueryParameter("signals", signals).build();
    }
}
