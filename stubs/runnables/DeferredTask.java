// Stand-in for the ad SDK's deferred app-open load (runnables.DeferredTask): run on
// AdExecutors.mainThread, it does the same load as AppOpenAdLoader.load().
package runnables;

import android.content.Context;

import adload.LoadHandler;
import adsdk.AdRequestInfo;
import adsdk.AppOpenAdLoader;

public final class DeferredTask implements Runnable {
    public final Context context;
    public final String unitId;
    public final AdRequestInfo request;
    public final LoadHandler callback;
    public final int kind;
    public final int mode;

    public DeferredTask(Context context, String unitId, AdRequestInfo request, LoadHandler callback, int kind, int mode) {
        this.context = context;
        this.unitId = unitId;
        this.request = request;
        this.callback = callback;
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public void run() {
        new AppOpenAdLoader(context, unitId, request.data, 3, callback).load();
    }
}
