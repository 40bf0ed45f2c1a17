// Stand-in for the ad SDK's banner view (adsdk.BannerView): a plain View that keeps its size, unit id
// and last request and shows nothing (no network).
package adsdk;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    public BannerSize adSize;
    public String adUnitId;
    public BannerRequest request;
    public boolean paused;
    public boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void loadAd(BannerRequest request) {
        this.request = request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        request = null;
    }
}
