// Stand-in for the ad SDK's initializer (adclient.AdsInitializer): marks the SDK started, then runs
// the optional listener (no network).
package adclient;

import android.content.Context;

import checks.Guards;

public final class AdsInitializer {
    private static final AdsInitializer INSTANCE = new AdsInitializer();

    public volatile boolean initialized;

    public static AdsInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Runnable onDone) {
        Guards.checkNotNull(context, "Context cannot be null.");
        initialized = true;
        if (onDone != null) {
            onDone.run();
        }
    }
}
