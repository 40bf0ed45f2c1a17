/*
 * Dialog button handler: action 0 does nothing, and every other action dismisses the dialog and
 * opens the system app-details settings screen for this app. The holder's target must be a
 * WallpaperFullActivity.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.prisanex.crocodilewallpaper.WallpaperFullActivity;

import app.wallpaper.ui.ImageClickListener;

public final class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ImageClickListener holder;

    public OpenAppSettingsClickListener(ImageClickListener holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 -> {
                // Ignore
            }
            default -> {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the settings screen at this app's own details page.
                intent.setData(Uri.fromParts("package", ((WallpaperFullActivity) holder.target).getPackageName(), null));
                ((WallpaperFullActivity) holder.target).startActivity(intent);
            }
        }
    }
}
