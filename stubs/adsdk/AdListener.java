// Stand-in for the ad SDK's native-ad listener: onAdFailedToLoad is told a native load error.
package adsdk;

public abstract class AdListener {
    public void onAdFailedToLoad(NativeLoadError error) {
    }
}
