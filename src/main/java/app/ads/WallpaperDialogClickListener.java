/*
 * Handles the buttons of dialogs on WallpaperFullActivity by action code. Action 0 deletes the
 * current local image file and removes it from the pager, and action 1 only dismisses. Actions 2
 * to 4 cancel the dialog and pass options 0 to 2 to handleOption, and any other code just cancels.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.prisanex.crocodilewallpaper.WallpaperFullActivity;

import java.io.File;

import androidx.appcompat.app.AppCompatDialog;

public final class WallpaperDialogClickListener implements View.OnClickListener {

    public final int action;
    public final WallpaperFullActivity activity;
    public final AppCompatDialog dialog;

    public WallpaperDialogClickListener(WallpaperFullActivity activity, AppCompatDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                dialog.dismiss();
                // The current pager index picks both the file to delete and the list entry removed
                // below, so the two must still refer to the same item.
                File file = new File(activity.imageList.get(activity.viewPager.getCurrentItem()).getImage());
                // If the file cannot be deleted, nothing else changes: the list, pager and result
                // stay as they were.
                if (file.delete()) {
                    activity.imageList.remove(activity.viewPager.getCurrentItem());
                    Toast.makeText(activity, "Image deleted successfully", Toast.LENGTH_SHORT).show();
                    MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new MediaScanCallback(2, this));
                    // The pager is notified, so it drops the removed page.
                    activity.pagerAdapter.notifyDataSetChanged();
                    // Once the last image is gone, the screen closes with RESULT_OK and an empty
                    // intent.
                    if (activity.imageList.isEmpty()) {
                        Intent intent = new Intent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }
            case 1 -> dialog.dismiss();
            case 2 -> {
                dialog.cancel();
                activity.handleOption(0);
            }
            case 3 -> {
                dialog.cancel();
                activity.handleOption(1);
            }
            case 4 -> {
                dialog.cancel();
                activity.handleOption(2);
            }
            default -> dialog.cancel();
        }
    }
}
