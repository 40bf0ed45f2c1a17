/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package app.ads;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
