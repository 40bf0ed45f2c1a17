// Stand-in for the ad SDK's internal flag holder E8: d says whether app-open loads go through Ke.b
// (off by default, so AppOpenAdManager loads through C6 directly).
package com.google.android.gms.internal.ads;

public final class E8 {
    public static final AdFlag d = new AdFlag("app_open_deferred_load", Boolean.FALSE);
}
