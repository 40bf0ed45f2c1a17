// Stand-in for the ad SDK's internal signal source (the type of AdResult.signals): get(context)
// gives the app's signals, here its package name.
package adsdk;

import android.content.Context;

public final class AdSignals {
    public String get(Context context) throws AdSignalsException {
        if (context == null) {
            throw new AdSignalsException("No context for ad signals.");
        }
        return context.getPackageName();
    }
}
