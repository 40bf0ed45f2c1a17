// Stand-in for the ad SDK's native ad (I1): a blank ad that only knows its unit id.
package I1;

public final class NativeAd {
    public final String unitId;

    public NativeAd(String unitId) {
        this.unitId = unitId;
    }
}
