// Stand-in for the ad SDK's remote ad service interface that AdServiceProxy implements.
package app.binder;

import android.os.IInterface;

public interface AdService extends IInterface {
}
