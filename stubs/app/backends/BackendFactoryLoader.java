// Stand-in for the transport runtime's backend discovery: the backend names the app declares
// (the "cct" backend and its "cct-legacy" alias) map to the CCT backend factory.
package app.backends;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

public final class BackendFactoryLoader {
    public final Context context;

    public BackendFactoryLoader(Context context) {
        this.context = context;
    }

    public CctBackendFactory getFactory(String name) {
        return "cct".equals(name) || "cct-legacy".equals(name) ? new CctBackendFactory() : null;
    }
}
