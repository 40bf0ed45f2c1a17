package app.binder;

import android.os.IBinder;

import com.google.android.gms.internal.ads.W5_2;

public final class AdServiceProxy extends W5_2 implements AdService {
    public AdServiceProxy(IBinder iBinder, String descriptor, int code) {
        // Binder, descriptor and code are passed to the superclass unchanged.
        super(iBinder, descriptor, code);
    }
}
