// Stand-in for the ad SDK's native-ad loader I1.d_2: a(request) hands a blank native ad to its listener
// at once, or a load error when there is no ad unit id (no network).
package I1;

public final class d_2 {
    public final String unitId;
    public final NativeAdListener nativeListener;
    public final b_2 adListener;
    public f_2 request;

    public d_2(String unitId, NativeAdListener nativeListener, b_2 adListener) {
        this.unitId = unitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void a(f_2 request) {
        this.request = request;
        if (unitId == null || unitId.isEmpty()) {
            if (adListener != null) {
                adListener.b(new l_2("Missing ad unit id."));
            }
            return;
        }
        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(new NativeAd(unitId));
        }
    }
}
