/*
 * Handles a dialog button: type 0 does nothing, while any other type closes the dialog and opens
 * the system settings page with this app's details.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.database.AppStore;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final AppStore store;

    public PermissionDialogClickListener(AppStore store, int type) {
        this.type = type;
        this.store = store;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                break;
            default:
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The AppStore's delegate must be a MediaGalleryFragment or the cast throws
                // ClassCastException; Uri.fromParts builds a package: URI from the app's package
                // name.
                intent.setData(Uri.fromParts("package", ((MediaGalleryFragment) store.delegate).requireActivity().getPackageName(), null));
                ((MediaGalleryFragment) store.delegate).startActivity(intent);
        }
    }
}
