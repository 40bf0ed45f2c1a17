// Stand-in for the menu library's animated button: its frame, padding and optional rotation view.
package buttons;

import android.view.View;

public class AnimTargetImpl implements AnimTarget {
    public int left;
    public int top;
    public int width;
    public int height;
    public int padding;
    public boolean hasRotationView;
    public View rotationView;
}
