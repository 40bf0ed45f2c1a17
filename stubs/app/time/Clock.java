// Stand-in for the transport runtime's clock: the time in milliseconds.
package app.time;

public interface Clock {
    long getTime();
}
