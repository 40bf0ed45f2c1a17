package app.ads;

import com.google.android.gms.internal.ads.zu;

/**
 * Receives results forwarded by ResultCallbackAdapter when its kind is 0.
 */
public interface ResultListener {

    void onResult(zu result);
}
