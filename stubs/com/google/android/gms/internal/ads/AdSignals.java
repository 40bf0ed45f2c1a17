// Stand-in for the ad SDK's internal signal source (the type of h5_2.b): e(context) gives the app's
// signals, here its package name.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AdSignals {
    public String e(Context context) throws i5_2 {
        if (context == null) {
            throw new i5_2("No context for ad signals.");
        }
        return context.getPackageName();
    }
}
