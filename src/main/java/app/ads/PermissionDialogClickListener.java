/*
 * Handles a dialog button click according to the mode given at construction. Mode 0 does nothing.
 * Any other mode dismisses the dialog and opens the system app-details settings screen for this
 * app's package. For that, the host's target is cast to WallpaperMainActivity, so the host must
 * wrap one.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.wallpaper.ui.ImageClickListener;
import com.prisanex.crocodilewallpaper.WallpaperMainActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ImageClickListener host;

    public PermissionDialogClickListener(ImageClickListener imageClickListener, int i) {
        this.mode = i;
        this.host = imageClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                break;
            default:
                dialogInterface.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                ImageClickListener imageClickListener = this.host;
                // Uri.fromParts builds a "package:" URI from the package name, which tells the
                // settings screen which app to show.
                intent.setData(Uri.fromParts("package", ((WallpaperMainActivity) imageClickListener.target).getPackageName(), null));
                ((WallpaperMainActivity) imageClickListener.target).startActivity(intent);
                return;
        }
    }
}
