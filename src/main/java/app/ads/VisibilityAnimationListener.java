/*
 * Shows the activity's favouriteIcon when an animation starts and hides it when the animation
 * ends, so the icon is visible only while the animation plays. The mode decides how the icon is
 * reached. Mode 0 casts the target to WallpaperFullActivity. Any other mode casts the target to a
 * ViewerGestureListener whose owner is a PageTouchListener, then follows pager.activity. A target
 * of any other type makes these casts throw ClassCastException.
 */
package app.ads;

import android.view.View;
import android.view.animation.Animation;

import com.prisanex.crocodilewallpaper.WallpaperFullActivity;

public final class VisibilityAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final Object target;

    public VisibilityAnimationListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((WallpaperFullActivity) obj).favouriteIcon.setVisibility(View.VISIBLE);
                return;
            default:
                ((PageTouchListener) ((ViewerGestureListener) obj).owner).pager.activity.favouriteIcon.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((WallpaperFullActivity) obj).favouriteIcon.setVisibility(View.GONE);
                return;
            default:
                ((PageTouchListener) ((ViewerGestureListener) obj).owner).pager.activity.favouriteIcon.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * A repeat leaves the icon's visibility unchanged, so it stays visible until the animation
     * ends.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
