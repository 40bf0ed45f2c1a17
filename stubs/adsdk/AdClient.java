// Stand-in for the ad SDK's internal client handle that Constant.getAdSize reads
// (AdClientRegistry.client).
package adsdk;

public final class AdClient {
}
