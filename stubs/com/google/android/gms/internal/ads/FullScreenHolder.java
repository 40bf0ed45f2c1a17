// Stand-in for the ad SDK's internal full-screen state of an app-open ad (the type of t6_2.b):
// n is the callback told about showing and dismissal.
package com.google.android.gms.internal.ads;

import adsdk.ScreenContentCallback;

public final class FullScreenHolder {
    public ScreenContentCallback n;
}
