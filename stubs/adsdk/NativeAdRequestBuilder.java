// Stand-in for the ad SDK's native-ad request builder.
package adsdk;

public final class NativeAdRequestBuilder {
    public final int kind;

    public NativeAdRequestBuilder(int kind) {
        this.kind = kind;
    }
}
