/*
 * Turns gestures on the wallpaper viewer into actions. In mode 0, a double tap flips the favourite
 * state of the image at the viewPager's current item, plays the flip animation on favouriteIcon
 * and updates favoriteButton. A single tap in mode 0 hides a visible tag row, or otherwise toggles
 * the top and bottom controls together. In mode 1, a double tap toggles zoom through the
 * ZoomHandler when its zoomEnabled flag is set, and single taps get the default handling.
 */
package app.ads;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.content.res.AppCompatResources;

import app.view.ZoomHandler;

import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

/**
 * Mode 0 serves a PageTouchListener on a pager image; mode 1 wraps a ZoomHandler. The owner
 * type must match the mode, or the casts fail.
 */
public final class ViewerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final int mode;
    public final Object owner;

    public ViewerGestureListener(PageTouchListener pageTouchListener) {
        this.mode = 0;
        this.owner = pageTouchListener;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 0:
                Log.d("TEST", "onDoubleTap");
                ImagePagerAdapter imagePagerAdapter = ((PageTouchListener) obj).pager;
                Animation loadAnimation = AnimationUtils.loadAnimation(imagePagerAdapter.activity, R.anim.flipping_anim);
                // VisibilityAnimationListener mode 1 reaches favouriteIcon through this listener's
                // owner, so this listener must be a mode 0 one.
                loadAnimation.setAnimationListener(new VisibilityAnimationListener(1, this));
                imagePagerAdapter.activity.favouriteIcon.startAnimation(loadAnimation);
                WallpaperFullActivity wallpaperFullActivity = imagePagerAdapter.activity;
                // Status is read before the toggle below, so the icon picked is that of the new
                // state, as in the toolbar favourite action.
                int iconRes = wallpaperFullActivity.favouriteStore.isFavorite(((ImageDataModel) wallpaperFullActivity.imageList.get(wallpaperFullActivity.viewPager.getCurrentItem())).getId()) ? R.drawable.ic_baseline_favorite_border : R.drawable.ic_baseline_favorite;
                imagePagerAdapter.activity.favoriteButton.setIcon(AppCompatResources.getDrawable(imagePagerAdapter.activity, iconRes));
                imagePagerAdapter.activity.favouriteIcon.setImageResource(iconRes);
                WallpaperFullActivity wallpaperFullActivity2 = imagePagerAdapter.activity;
                // The current image is read again here, and it is toggled only after the icons
                // have been set from its old status.
                wallpaperFullActivity2.favouriteStore.toggleFavorite((ImageDataModel) wallpaperFullActivity2.imageList.get(wallpaperFullActivity2.viewPager.getCurrentItem()));
                // SimpleOnGestureListener returns false here, so in mode 0 the double tap is
                // reported as not consumed.
                return super.onDoubleTap(motionEvent);
            default:
                ZoomHandler tapHandler = (ZoomHandler) obj;
                // The tap is consumed whether or not zoomEnabled is set.
                if (tapHandler.zoomEnabled) {
                    tapHandler.toggleZoom();
                    return true;
                }
                return true;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                WallpaperFullActivity wallpaperFullActivity = ((PageTouchListener) this.owner).pager.activity;
                // An open tag row takes priority: the first tap closes it and leaves the controls
                // as they are.
                if (wallpaperFullActivity.tagLayout.getVisibility() == View.VISIBLE) {
                    wallpaperFullActivity.tagLayout.setVisibility(View.GONE);
                } else {
                    // Only topControls decides the new state, so both bars end up matching. If the
                    // top bar is visible, both become GONE; otherwise both become VISIBLE.
                    boolean controlsVisible = wallpaperFullActivity.topControls.getVisibility() == View.VISIBLE;
                    wallpaperFullActivity.bottomControls.setVisibility(controlsVisible ? View.GONE : View.VISIBLE);
                    wallpaperFullActivity.topControls.setVisibility(controlsVisible ? View.GONE : View.VISIBLE);
                }
                return super.onSingleTapUp(motionEvent);
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }

    /**
     * The mode 1 constructor wraps a ZoomHandler, whose zoomEnabled flag and toggleZoom are used
     * in onDoubleTap.
     */
    public ViewerGestureListener(ZoomHandler tapHandler) {
        this.mode = 1;
        this.owner = tapHandler;
    }
}
