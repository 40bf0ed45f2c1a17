// Stand-in for the ad SDK's internal registry: client is its shared client handle.
package adsdk;

public final class AdClientRegistry {
    public static final AdClient client = new AdClient();
}
