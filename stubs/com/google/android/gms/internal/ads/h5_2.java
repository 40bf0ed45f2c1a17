// Stand-in for the ad SDK's internal ad result h5_2: b makes the signals, d adds them to an ad URL.
package com.google.android.gms.internal.ads;

import android.net.Uri;

public final class h5_2 {
    public final AdSignals b;

    public h5_2(AdSignals b) {
        this.b = b;
    }

    public static Uri d(Uri uri, String signals) {
        return uri.buildUpon().appendQueryParameter("signals", signals).build();
    }
}
