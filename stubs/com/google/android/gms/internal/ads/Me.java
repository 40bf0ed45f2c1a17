// Stand-in for the ad SDK's internal registry: b is its shared client handle.
package com.google.android.gms.internal.ads;

public final class Me {
    public static final Gy b = new Gy();
}
