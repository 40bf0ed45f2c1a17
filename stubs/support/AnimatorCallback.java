// Stand-in for the menu library's animator callback.
package support;

import android.animation.AnimatorListenerAdapter;

public class AnimatorCallback extends AnimatorListenerAdapter {
}
