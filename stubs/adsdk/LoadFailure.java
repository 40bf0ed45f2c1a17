// Stand-in for the ad SDK's load error (adsdk.LoadFailure): an ad failure reported when a load fails.
package adsdk;

import adbase.AdFailure;

public class LoadFailure extends AdFailure {
    public LoadFailure(String message) {
        super(message);
    }
}
