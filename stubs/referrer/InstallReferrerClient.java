// Stand-in for the Play install-referrer client (not served here): the Play Store service is
// always unavailable, so a connection finishes at once with FEATURE_NOT_SUPPORTED.
package referrer;

import android.content.Context;

public final class InstallReferrerClient {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public interface StateListener {
        void onInstallReferrerSetupFinished(int responseCode);
    }

    public final Context context;

    public InstallReferrerClient(Context context) {
        this.context = context;
    }

    public void startConnection(StateListener listener) {
        listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }
}
