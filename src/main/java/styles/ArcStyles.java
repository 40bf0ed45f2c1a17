package styles;

/**
 * The arc loader's styles: 1 draws separate arcs, 2 a complete ring. The XML style attribute is an
 * index into getStyles.
 */
public final class ArcStyles {
    public static final int SIMPLE_ARC = 1;
    public static final int COMPLETE_ARC = 2;

    public static int[] getStyles(int count) {
        int[] styles = new int[count];
        for (int i = 0; i < count; i++) {
            styles[i] = SIMPLE_ARC + i;
        }
        return styles;
    }
}
