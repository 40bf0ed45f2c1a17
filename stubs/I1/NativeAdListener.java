// Stand-in for the ad SDK's native-ad-loaded listener (I1), which app.callbacks.NativeAdCallback implements.
package I1;

public interface NativeAdListener {
    void onNativeAdLoaded(NativeAd ad);
}
