// Stand-in for the menu library's animator listener.
package menu;

import android.animation.AnimatorListenerAdapter;

public class MenuAnimatorListener extends AnimatorListenerAdapter {
}
