package callbacks;

import com.google.android.gms.internal.ads.zu;

/**
 * Receives the outcome of a consent step: null, or the form error.
 */
public interface ResultCallback {
    void handleResult(zu result);
}
