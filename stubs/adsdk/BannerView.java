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

    /** Takes the room of its ad size, in dp. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(adSize == null ? 0 : Math.round(adSize.width * density), widthSpec),
                resolveSize(adSize == null ? 0 : Math.round(adSize.height * density), heightSpec));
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
