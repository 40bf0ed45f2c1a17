// Stand-in for the Material library's own read of SwipeDismissBehavior's swipe direction, which it
// keeps package-private; it lives in that package to read it.
package com.google.android.material.behavior;

public final class SwipeDismissAccess {
    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
