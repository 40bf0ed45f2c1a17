// Stand-in for the ad SDK's internal flag holder v8: d is the host and path of the search-ad page
// (a local path: nothing is fetched).
package com.google.android.gms.internal.ads;

public final class v8 {
    public static final AdFlag d = new AdFlag("search_ad_page", "localhost/ads/search");
}
