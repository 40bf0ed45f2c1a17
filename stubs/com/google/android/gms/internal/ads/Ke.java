// Stand-in for the ad SDK's internal executors Ke: b runs its tasks on the main thread, after the
// current message.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Ke {
    public static final Executor b = task -> new Handler(Looper.getMainLooper()).post(task);
}
