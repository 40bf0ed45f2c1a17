/*
 * Handles a splash dialog's buttons. Action 0 opens this app's store listing, built from its
 * package name, in a viewing app; any other action closes the dialog and finishes the splash.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prisanex.crocodilewallpaper.SplashActivity;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 -> {
                String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                // Unlike the other branch, this neither dismisses the dialog nor finishes the
                // activity.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            default -> {
                dialog.dismiss();
                activity.finish();
            }
        }
    }
}
