// Stand-in for the transport runtime's creation-context factory: the context and clocks that
// every backend shares.
package app.transport;

import android.content.Context;

import app.time.Clock;

public final class CreationContextFactory {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public CreationContextFactory(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
