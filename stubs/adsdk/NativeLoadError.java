// Stand-in for the ad SDK's native-ad load error.
package adsdk;

public final class NativeLoadError extends LoadFailure {
    public NativeLoadError(String message) {
        super(message);
    }
}
