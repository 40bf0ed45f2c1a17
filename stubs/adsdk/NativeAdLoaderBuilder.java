// Stand-in for the ad SDK's native-ad loader builder: forNativeAd sets the native-ad listener,
// withAdListener the error listener, build builds the loader.
package adsdk;

import android.content.Context;

public final class NativeAdLoaderBuilder {
    public final Context context;
    public final String unitId;
    public NativeAdListener nativeListener;
    public AdListener adListener;

    public NativeAdLoaderBuilder(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void forNativeAd(NativeAdListener listener) {
        nativeListener = listener;
    }

    public void withAdListener(AdListener listener) {
        adListener = listener;
    }

    public NativeAdLoader build() {
        return new NativeAdLoader(unitId, nativeListener, adListener);
    }
}
