// Stand-in for the ad SDK's internal executors: mainThread runs its tasks on the main thread,
// after the current message.
package adsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static final Executor mainThread = task -> new Handler(Looper.getMainLooper()).post(task);
}
