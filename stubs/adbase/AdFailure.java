// Stand-in for the ad SDK's ad error (adbase.AdFailure): a failure message handed to ad callbacks.
package adbase;

public class AdFailure {
    public final String message;

    public AdFailure(String message) {
        this.message = message;
    }
}
