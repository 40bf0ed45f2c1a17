/*
 * Handles button taps in a dialog on WallpaperMainActivity, with the action code fixed at
 * construction; every action dismisses the dialog.
 */
package app.ads;

import android.view.View;

import com.prisanex.crocodilewallpaper.WallpaperMainActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int action;
    public final WallpaperMainActivity activity;
    public final AppCompatDialog dialog;

    public DialogButtonClickListener(WallpaperMainActivity activity, AppCompatDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                dialog.dismiss();
                // Action 0 then sends the whole task to the background instead of finishing the
                // activity, so it can be resumed as it was.
                activity.moveTaskToBack(true);
            }
            case 1 -> dialog.dismiss();
            case 2 -> dialog.dismiss();
            default -> dialog.dismiss();
        }
    }
}
