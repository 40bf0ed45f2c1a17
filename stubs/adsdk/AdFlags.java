// Stand-in for the ad SDK's internal flags: initialize(context) puts every flag's default into
// ClientSettings. APP_OPEN_DEFERRED_LOAD says whether app-open loads go through
// AdExecutors.mainThread (off by default, so AppOpenAdManager loads through AppOpenAdLoader
// directly), and APP_OPEN_DEFERRED_LOAD_ENABLED is its second switch. SEARCH_AD_PAGE is the host
// and path of the search-ad page (a local path: nothing is fetched).
package adsdk;

import android.content.Context;

import adconfig.ClientSettings;

import java.util.Map;

public final class AdFlags {
    public static final AdFlag APP_OPEN_DEFERRED_LOAD = new AdFlag("app_open_deferred_load", Boolean.FALSE);
    public static final AdFlag APP_OPEN_DEFERRED_LOAD_ENABLED = new AdFlag("app_open_deferred_load_enabled", Boolean.TRUE);
    public static final AdFlag SEARCH_AD_PAGE = new AdFlag("search_ad_page", "localhost/ads/search");

    public static void initialize(Context context) {
        Map<AdFlag, Object> flags = ClientSettings.instance.flags;
        for (AdFlag flag : new AdFlag[] {APP_OPEN_DEFERRED_LOAD_ENABLED, APP_OPEN_DEFERRED_LOAD, SEARCH_AD_PAGE}) {
            flags.putIfAbsent(flag, flag.defaultValue);
        }
    }
}
