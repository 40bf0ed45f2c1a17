// Stand-in for the ad SDK's base binder proxy: it keeps the remote binder, its interface
// descriptor and the transaction code that AdServiceProxy hands it.
package adsdk;

import android.os.IBinder;
import android.os.IInterface;

public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public BinderProxy(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
