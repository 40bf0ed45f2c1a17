/*
 * Glide target that receives a loaded bitmap for WallpaperFullActivity and, by mode, applies it,
 * shares it or saves it. The bitmap is stored on the activity before any branch runs, so
 * applyBitmap, shareBitmap and the save task can read it.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;

import java.io.File;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import wallpaper.tasks.WallpaperAsyncTask;

public final class WallpaperTargetCallback extends CustomTarget {

    public final WallpaperFullActivity activity;
    public final int mode;

    public WallpaperTargetCallback(WallpaperFullActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onLoadFailed(Drawable placeholder) {
        activity.dismissProgress();
        // The toast is skipped when the activity is finishing, but the progress is dismissed
        // either way.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        WallpaperFullActivity activity = this.activity;
        activity.bitmap = bitmap;
        if (mode == 1) {
            activity.dismissProgress();
            activity.applyBitmap();
        } else if (mode == 2) {
            activity.dismissProgress();
            activity.shareBitmap();
        } else if (mode == 3) {
            // The file name is the current image's id plus .jpg; for example, id 42 gives 42.jpg
            // in the pictures directory.
            String imageName = activity.imageList.get(activity.viewPager.getCurrentItem()).getId() + ".jpg";
            File file = new File(Constant.getPicturesDirectory(activity), imageName);
            if (!file.exists()) {
                // Progress stays showing here, unlike in the apply, share and already-saved
                // branches, while WallpaperAsyncTask with code 1 runs.
                new WallpaperAsyncTask(1, activity).execute(new String[0]);
            } else {
                activity.dismissProgress();
                Toast.makeText(activity, "Already saved this wallpaper", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
