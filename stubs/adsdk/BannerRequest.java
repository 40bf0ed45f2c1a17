// Stand-in for the ad SDK's banner request (adsdk.BannerRequest), built from a request builder.
package adsdk;

public class BannerRequest {
    public final BannerRequestBuilder builder;

    public BannerRequest(BannerRequestBuilder builder) {
        this.builder = builder;
    }
}
