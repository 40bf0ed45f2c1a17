/*
 * One object serving several callback interfaces, where the target and kind fixed at construction
 * decide what it acts on. Item clicks hand a fragment's wallpaper list and the tapped index to the
 * WallpaperStore singleton, then open WallpaperFullActivity. Results trigger a storage permission
 * check that either continues the pending work or shows a dialog whose buttons call back into this
 * object. perform slides a swipe-dismissable view offscreen, hides it and notifies its dismiss
 * listener. Every method casts target without checking, so each kind must be paired with the
 * matching target type.
 */
package app.wallpaper.ui;

import app.common.ItemClickListener;
import app.common.WallpaperStore;

import app.view.InsetsListener;
import app.view.ViewInsets;

import app.accessibility.ViewCommand;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import app.ads.OnCompleteListener;
import app.ads.OpenAppSettingsClickListener;
import app.ads.PermissionDialogClickListener;

import app.material.InsetsHolder;
import com.google.android.material.behavior.SwipeDismissAccess;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.WallpaperMainActivity;

import app.result.ResultCallback;

import util.PermissionUtils;

// One class serving several callbacks; kind selects which target and behaviour apply.
public final class ImageClickListener implements ViewCommand, InsetsListener, OnCompleteListener, ResultCallback, ItemClickListener {
    /**
     * The runtime type must match the method being called and the kind; a mismatch throws
     * ClassCastException at the first cast.
     */
    public final Object target;
    /**
     * 8 means WallpaperFullActivity in the permission path, and 10, 11 and 12 mean fragments for
     * item clicks. Other values select WallpaperMainActivity or MediaGalleryFragment.
     */
    public final int kind;

    public ImageClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }



    /**
     * Copies the left, top and right insets into the holder before asking it to apply them; the
     * bottom inset is not copied. The insets are returned unchanged.
     */
    @Override
    public final ViewInsets onApplyInsets(View view, ViewInsets windowInsets) {
        ((InsetsHolder) this.target).insetLeft = windowInsets.getInsetLeft();
        ((InsetsHolder) this.target).insetTop = windowInsets.getInsetTop();
        ((InsetsHolder) this.target).insetRight = windowInsets.getInsetRight();
        ((InsetsHolder) this.target).applyInsets();
        return windowInsets;
    }



    @Override
    public final void onResult(Object result) {
        // Both branches behave the same and the result value is ignored; showPermissionDialog
        // checks kind again itself.
        switch (kind) {
            case 8:
                showPermissionDialog();
                break;
            default:
                showPermissionDialog();

        }
    }

    /**
     * position is the tapped item's index. The whole list and that index go to WallpaperStore before
     * the full-screen activity starts.
     */
    @Override
    public final void onItemClick(int position) {
        switch (kind) {

            case 10:
                // The store is filled before the activity starts, so the list and index are in
                // place at launch.
                WallpaperStore.getInstance().setWallpapers(((FavoritesFragment) target).wallpapers, position);
                Intent intent3 = new Intent(((FavoritesFragment) target).getContext(), WallpaperFullActivity.class);
                ((FavoritesFragment) target).startActivity(intent3);
                break;
            case 11:
                WallpaperStore.getInstance().setWallpapers(((PopularWallFragment) target).wallpapers, position);
                Intent intent5 = new Intent(((PopularWallFragment) target).getContext(), WallpaperFullActivity.class);
                ((PopularWallFragment) target).startActivity(intent5);
                break;
            case 12:
                WallpaperStore.getInstance().setWallpapers(((RecentFragment) target).wallpapers, position);
                Intent intent7 = new Intent(((RecentFragment) target).getContext(), WallpaperFullActivity.class);
                ((RecentFragment) target).startActivity(intent7);

                break;
            default:
                // Unlike kinds 10 to 12, this branch launches through the fragment's
                // settingsLauncher, so the outcome returns to that launcher's callback.
                WallpaperStore.getInstance().setWallpapers(((MediaGalleryFragment) target).wallpapers, position);
                Intent intent = new Intent(((MediaGalleryFragment) target).getContext(), WallpaperFullActivity.class);
                ((MediaGalleryFragment) target).settingsLauncher.launch(intent);
        }
    }

    /**
     * Completion events are ignored.
     */
    @Override
    public final void onComplete() {

    }

    /**
     * Rechecks storage permission on the activity. If granted, it continues the deferred work; if
     * not, it shows a dialog asking the user to allow it.
     */
    public final void showPermissionDialog() {
        switch (kind) {

            case 8:
                if (PermissionUtils.hasStoragePermission((WallpaperFullActivity) target)) {
                    WallpaperFullActivity wallpaperFullActivity = (WallpaperFullActivity) target;
                    // Passes the activity's own pendingAction back to it, so the action deferred
                    // before the permission request is the one that runs.
                    wallpaperFullActivity.onStoragePermissionGranted(wallpaperFullActivity.pendingAction);
                    Toast.makeText((WallpaperFullActivity) target, "Permission granted", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText((WallpaperFullActivity) target, "Permission not granted", Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder((WallpaperFullActivity) target);
                    builder.setTitle("Allow permission");
                    String message = "Using this " + ((WallpaperFullActivity) target).getString(R.string.app_name)
                            + " app need storage permission is necessary.\nPlease allow this permission.";
                    builder.setMessage(message);
                    // Back presses and taps outside do not dismiss the dialog, so the user has to
                    // choose a button.
                    builder.setCancelable(false);
                    // Both buttons route through a listener holding this object, told apart only
                    // by 0 and 1.
                    builder.setPositiveButton("OK", new OpenAppSettingsClickListener(this, 0));
                    builder.setNegativeButton("Setting", new OpenAppSettingsClickListener(this, 1));
                    builder.create().show();
                }
                break;
            default:
                if (PermissionUtils.hasStoragePermission((WallpaperMainActivity) target)) {
                    ((WallpaperMainActivity) target).onStoragePermissionGranted();
                    Toast.makeText((WallpaperMainActivity) target, "Permission granted", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText((WallpaperMainActivity) target, "Permission not granted", Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder((WallpaperMainActivity) target);
                    builder.setTitle("Allow permission");
                    String message = "Using this " + ((WallpaperMainActivity) target).getString(R.string.app_name)
                            + " app need storage permission is necessary.\nPlease allow this permission.";
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new PermissionDialogClickListener(this, 0));
                    builder.setNegativeButton("Setting", new PermissionDialogClickListener(this, 1));
                    builder.create().show();
                }
        }
    }

    /**
     * Dismisses the view without a gesture and returns whether it did.
     */
    @Override
    public final boolean perform(View v) {
        // When canSwipeDismissView returns false, the view is left untouched and false is returned.
        if (!((SwipeDismissBehavior) target).canSwipeDismissView(v)) {
            return false;
        }
        final boolean isRtl = ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int direction = SwipeDismissAccess.swipeDirection((SwipeDismissBehavior) target);
        // Move the view out of sight on the side matching the swipe direction and layout direction.
        int width;
        // For example, in a left-to-right layout END_TO_START gives a negative width, so the view
        // moves left by its full width. In a right-to-left layout, START_TO_END also moves it
        // left. All other cases move it right.
        if ((direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl)) {
            width = -v.getWidth();
        } else {
            width = v.getWidth();
        }
        ViewCompat.offsetLeftAndRight(v, width);
        // Full transparency hides the view even where the offset leaves part of it on screen.
        v.setAlpha(0.0f);

        SwipeDismissBehavior.OnDismissListener listener = ((SwipeDismissBehavior) target).getListener();
        // The dismiss listener is optional and is notified only when one is set.
        if (listener != null) {
            listener.onDismiss(v);
        }
        return true;
    }

}
