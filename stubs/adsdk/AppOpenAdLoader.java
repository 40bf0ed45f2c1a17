// Stand-in for the ad SDK's app-open ad loader: load() hands a new AppOpenAd to the load
// callback at once, or a load error when there is no ad unit id (no network).
package adsdk;

import android.content.Context;

import adload.LoadHandler;

public final class AppOpenAdLoader {
    public final Context context;
    public final String unitId;
    public final RequestBuilder request;
    public final int format;
    public final LoadHandler callback;

    public AppOpenAdLoader(Context context, String unitId, RequestBuilder request, int format, LoadHandler callback) {
        this.context = context;
        this.unitId = unitId;
        this.request = request;
        this.format = format;
        this.callback = callback;
    }

    public void load() {
        if (unitId == null || unitId.isEmpty()) {
            callback.onLoadFailed(new LoadFailure("Missing ad unit id."));
            return;
        }
        callback.onLoaded(new AppOpenAd(unitId));
    }
}
