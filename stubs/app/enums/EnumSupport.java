// Stand-in for the enum helpers of shrunk code: enums kept as their 1-based ordinal ints.
package app.enums;

public final class EnumSupport {
    public static boolean areEqual(int first, int second) {
        return first == second;
    }

    public static int hashOf(int value) {
        return value - 1;
    }
}
