// Stand-in for the ad SDK's internal client handle that Constant.getAdSize reads (Me.b).
package com.google.android.gms.internal.ads;

public final class Gy {
}
