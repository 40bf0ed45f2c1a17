// Stand-in for the ad SDK's search-ad request parameters (ads.AdRequestParams) that
// WallpaperAsyncTask mode 0 turns into the ad URL's query.
package ads;

import java.util.Map;

public final class AdRequestParams {
    public final String query;
    public final String publisherId;
    public final String appVersion;
    public final Map<String, String> extraParams;

    public AdRequestParams(String query, String publisherId, String appVersion, Map<String, String> extraParams) {
        this.query = query;
        this.publisherId = publisherId;
        this.appVersion = appVersion;
        this.extraParams = extraParams;
    }
}
