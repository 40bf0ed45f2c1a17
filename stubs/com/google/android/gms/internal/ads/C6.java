// Stand-in for the ad SDK's internal app-open ad loader C6: d() hands a new app-open ad (t6_2) to the
// load callback at once, or a load error when there is no ad unit id (no network).
package com.google.android.gms.internal.ads;

import android.content.Context;

import adload.LoadHandler;
import adsdk.LoadFailure;
import adsdk.RequestBuilder;

public final class C6 {
    public final Context context;
    public final String unitId;
    public final RequestBuilder request;
    public final int format;
    public final LoadHandler callback;

    public C6(Context context, String unitId, RequestBuilder request, int format, LoadHandler callback) {
        this.context = context;
        this.unitId = unitId;
        this.request = request;
        this.format = format;
        this.callback = callback;
    }

    public void d() {
        if (unitId == null || unitId.isEmpty()) {
            callback.onLoadFailed(new LoadFailure("Missing ad unit id."));
            return;
        }
        callback.onLoaded(new t6_2(unitId));
    }
}
