package app.ads;

import adsdk.AdListener;
import adsdk.NativeLoadError;

/**
 * Load errors reported to onAdFailedToLoad are ignored, and nothing is shown.
 */
public final class AdLoadListener extends AdListener {
    @Override // AdListener
    public final void onAdFailedToLoad(NativeLoadError loadError) {
    }
}
