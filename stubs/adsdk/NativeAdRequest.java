// Stand-in for the ad SDK's native-ad request, built from a request builder.
package adsdk;

public final class NativeAdRequest {
    public final NativeAdRequestBuilder builder;

    public NativeAdRequest(NativeAdRequestBuilder builder) {
        this.builder = builder;
    }
}
