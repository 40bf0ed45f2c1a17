// Stand-in for the ad SDK's native ad: a blank ad that only knows its unit id.
package adsdk;

public final class NativeAd {
    public final String unitId;

    public NativeAd(String unitId) {
        this.unitId = unitId;
    }
}
