/*
 * Exposes AdService through BinderProxy, passing the binder, descriptor and code to its
 * constructor unchanged.
 */
package app.binder;

import android.os.IBinder;

import adsdk.BinderProxy;

public final class AdServiceProxy extends BinderProxy implements AdService {
    public AdServiceProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
