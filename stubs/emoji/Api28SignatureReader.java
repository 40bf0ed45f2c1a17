// Stand-in for the emoji library's signature reader from API 28: the signing certificates.
package emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class Api28SignatureReader extends Api19SignatureReader {
    @Override
    public Signature[] readSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
    }
}
