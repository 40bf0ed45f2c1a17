package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told when the media scanner has taken in a saved (kind 0) or a deleted (kind 2) wallpaper file.
 */
public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    public final int kind;
    public final Object target;

    public MediaScanCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("MediaScan", (kind == 0 ? "Saved " : "Deleted ") + path);
    }
}
