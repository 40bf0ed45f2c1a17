// Stand-in for the transport runtime's creation context: what one named backend is built from.
package app.transport;

import android.content.Context;

import app.time.Clock;

public final class CreationContext {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;
    public final String backendName;

    public CreationContext(Context context, Clock wallClock, Clock monotonicClock, String backendName) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
