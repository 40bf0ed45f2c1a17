// Stand-in for the compiler's string concatenation helper.
package util;

public final class StringHelper {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
