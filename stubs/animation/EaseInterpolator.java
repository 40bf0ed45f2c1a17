// Stand-in for the menu library's easing: ease in and out along a cosine.
package animation;

import android.animation.TimeInterpolator;

public class EaseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(input * Math.PI)) / 2f;
    }
}
