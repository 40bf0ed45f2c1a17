// Stand-in for the ad SDK's banner request as named by the settings screen (ads.AdRequest).
package ads;

import adsdk.BannerRequest;

public class AdRequest extends BannerRequest {
    public AdRequest(AdRequestConfig config) {
        super(config);
    }
}
