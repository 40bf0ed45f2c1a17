// Stand-in for AndroidX core's lock around its no-backup directory lookup.
package compat;

public final class CompatLock {
    public static final Object lock = new Object();
}
