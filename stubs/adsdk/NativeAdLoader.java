// Stand-in for the ad SDK's native-ad loader: loadAd(request) hands a blank native ad to its
// listener at once, or a load error when there is no ad unit id (no network).
package adsdk;

public final class NativeAdLoader {
    public final String unitId;
    public final NativeAdListener nativeListener;
    public final AdListener adListener;
    public NativeAdRequest request;

    public NativeAdLoader(String unitId, NativeAdListener nativeListener, AdListener adListener) {
        this.unitId = unitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(NativeAdRequest request) {
        this.request = request;
        if (unitId == null || unitId.isEmpty()) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new NativeLoadError("Missing ad unit id."));
            }
            return;
        }
        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(new NativeAd(unitId));
        }
    }
}
