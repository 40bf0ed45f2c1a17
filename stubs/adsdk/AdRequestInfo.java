// Stand-in for the ad SDK's ad request (adsdk.AdRequestInfo) used for the app-open ad; data is what
// the loader is given.
package adsdk;

public final class AdRequestInfo {
    public final RequestBuilder data;

    public AdRequestInfo(RequestBuilder builder) {
        this.data = builder;
    }
}
