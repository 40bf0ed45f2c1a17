// Stand-in for the name table of the transport response status, an enum kept as a 1-based int.
package app.names;

public final class EnumNames {
    public static String statusName(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                return "null";
        }
    }
}
