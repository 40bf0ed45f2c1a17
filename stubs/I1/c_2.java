// Stand-in for the ad SDK's native-ad loader builder I1.c_2: b sets the native-ad listener, c the
// error listener, a builds the loader.
package I1;

import android.content.Context;

public final class c_2 {
    public final Context context;
    public final String unitId;
    public NativeAdListener nativeListener;
    public b_2 adListener;

    public c_2(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void b(NativeAdListener listener) {
        nativeListener = listener;
    }

    public void c(b_2 listener) {
        adListener = listener;
    }

    public d_2 a() {
        return new d_2(unitId, nativeListener, adListener);
    }
}
