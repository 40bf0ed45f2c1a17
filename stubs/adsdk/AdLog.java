// Stand-in for the ad SDK's internal logger: error logs an error with its cause.
package adsdk;

import android.util.Log;

public final class AdLog {
    public static void error(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
