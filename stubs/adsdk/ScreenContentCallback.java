// Stand-in for the ad SDK's full-screen content callback (adsdk.ScreenContentCallback): told when a
// full-screen ad shows, is dismissed, or fails to show.
package adsdk;

import adbase.AdFailure;

public abstract class ScreenContentCallback {
    public void onShowed() {
    }

    public void onDismissed() {
    }

    public void onFailedToShow(AdFailure error) {
    }
}
