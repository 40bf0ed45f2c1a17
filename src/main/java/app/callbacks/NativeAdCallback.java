/*
 * Shows a loaded native ad in a container of a WallpaperFullActivity. The ad object rides on the
 * tag of a placeholder text view, and the container is emptied and made visible.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adsdk.NativeAd;
import adsdk.NativeAdListener;

import com.prisanex.crocodilewallpaper.WallpaperFullActivity;

/**
 * Kind 24 puts a loaded native ad into the delete dialog's nativeAdContainer.
 */
public final class NativeAdCallback implements NativeAdListener {

    public final WallpaperFullActivity activity;
    public final int kind;
    public final FrameLayout container;

    public NativeAdCallback(WallpaperFullActivity activity, int kind, FrameLayout container) {
        this.activity = activity;
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Nothing is shown once the activity is finishing or when no container was given, so a
        // late load leaves a closing screen alone.
        if (activity.isFinishing() || container == null) {
            return;
        }
        TextView adView = new TextView(activity);
        adView.setText("Ad");
        adView.setTag(ad);
        // Clearing first keeps at most one ad view in the container even if loads repeat.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
