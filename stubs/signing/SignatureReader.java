// Stand-in for the emoji library's reader of a package's signatures.
package signing;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public interface SignatureReader {
    Signature[] readSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException;
}
