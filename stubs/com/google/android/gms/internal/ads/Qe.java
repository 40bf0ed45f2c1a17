// Stand-in for the ad SDK's internal logger Qe: h logs an error with its cause.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Qe {
    public static void h(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
