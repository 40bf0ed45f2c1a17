// Stand-in for the ad SDK's internal error thrown when ad signals cannot be made.
package adsdk;

public final class AdSignalsException extends Exception {
    public AdSignalsException(String message) {
        super(message);
    }
}
