// Stand-in for the ad SDK's ad request builder (adsdk.RequestBuilder) used for the app-open ad.
package adsdk;

public final class RequestBuilder {
    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
