// Stand-in for the emoji library's signature reader before API 28: the package's signatures.
package emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import signing.SignatureReader;

public class Api19SignatureReader implements SignatureReader {
    @Override
    public Signature[] readSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
