// Stand-in for the ad SDK's banner request builder (adsdk.BannerRequestBuilder).
package adsdk;

public class BannerRequestBuilder {
    public final int kind;

    public BannerRequestBuilder(int kind) {
        this.kind = kind;
    }
}
