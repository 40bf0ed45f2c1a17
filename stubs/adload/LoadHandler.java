// Stand-in for the ad SDK's ad load callback (adload.LoadHandler): told the loaded ad or the load error.
package adload;

import adsdk.LoadFailure;

public abstract class LoadHandler {
    public final int kind;

    public LoadHandler(int kind) {
        this.kind = kind;
    }

    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(LoadFailure error);
}
