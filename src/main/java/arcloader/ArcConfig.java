package arcloader;

/**
 * Settings of the arc loader: the arc colours, the style (1 simple arcs, 2 a complete ring), the
 * stroke thickness in px, the speed in degrees per frame and the size in px.
 */
public class ArcConfig {
    public int[] colors;
    public int style;
    public int thickness;
    public int speed;
    public int size;
}
