// Stand-in for the menu library's rotation animation along a path: pivot, rotation keyframes and
// timing.
package animation;

import java.util.ArrayList;

public class PathAnimator {
    public float pivotX;
    public float pivotY;
    public ArrayList<Float> rotationsX;
    public ArrayList<Float> rotationsY;
    public long startOffset;
    public long duration;
}
