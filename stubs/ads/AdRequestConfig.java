// Stand-in for the ad SDK's banner request builder as named by the settings screen (ads.AdRequestConfig).
package ads;

import adsdk.BannerRequestBuilder;

public class AdRequestConfig extends BannerRequestBuilder {
    public AdRequestConfig(int kind) {
        super(kind);
    }
}
