// Stand-in for the ad SDK's native-ad-loaded listener, which app.callbacks.NativeAdCallback implements.
package adsdk;

public interface NativeAdListener {
    void onNativeAdLoaded(NativeAd ad);
}
