/*
 * Calls MediaGalleryFragment.loadImages again on a pull-to-refresh, and after an activity result
 * only when its code is RESULT_OK; other result codes are ignored. On both paths, exceptions from
 * loadImages are printed and not rethrown.
 */
package app.wallpaper.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class StoragePermissionCallback implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final MediaGalleryFragment fragment;

    public StoragePermissionCallback(MediaGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        try {
            fragment.loadImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // The cast relies on the launcher using StartActivityForResult, whose results arrive as
        // ActivityResult objects.
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            try {
                fragment.loadImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
