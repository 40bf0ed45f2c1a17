/*
 * Holds the five-entry SIMPLE_ARC_LOADER array as a shared static constant.
 */
package app.ads;

public abstract class ThemeAttributes {
    // attribute resource ids
    public static final int[] SIMPLE_ARC_LOADER = {
        2130968640,
        2130968641,
        2130968642,
        2130968643,
        2130968644,
    };
}
