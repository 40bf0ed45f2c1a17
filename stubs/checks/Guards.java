// Stand-in for the ad SDK's argument and thread checks (checks.Guards).
package checks;

import android.os.Looper;

public final class Guards {
    private Guards() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkMainThread(String message) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException(message);
        }
    }
}
