package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The storage permissions the app asks for: the images permission from API 33, read and write
 * storage before.
 */
public final class PermissionUtils {

    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[] {"android.permission.READ_MEDIA_IMAGES"}
            : new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static boolean hasStoragePermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
