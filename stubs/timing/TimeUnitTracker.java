// Stand-in for the messaging SDK's time tracker: the unit it measures in.
package timing;

import java.util.concurrent.TimeUnit;

public final class TimeUnitTracker {
    public final TimeUnit timeUnit;

    public TimeUnitTracker(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
