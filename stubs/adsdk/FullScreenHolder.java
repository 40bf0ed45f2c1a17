// Stand-in for the ad SDK's internal full-screen state of an app-open ad (the type of
// AppOpenAd.fullScreen): callback is the one told about showing and dismissal.
package adsdk;

public final class FullScreenHolder {
    public ScreenContentCallback callback;
}
