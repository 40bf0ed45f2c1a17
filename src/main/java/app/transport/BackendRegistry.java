/*
 * Maps backend names to TransportBackend instances, building each one on first request through a
 * CCT factory looked up by name.
 */
package app.transport;

import android.content.Context;

import app.backends.BackendFactoryLoader;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {

    public final CreationContextFactory config;
    public final HashMap backends;
    public final BackendFactoryLoader cctFactoryLoader;

    public BackendRegistry(Context context, CreationContextFactory config) {
        this.cctFactoryLoader = new BackendFactoryLoader(context);
        this.backends = new HashMap();
        this.config = config;
    }

    // Backends are created once per name and cached afterwards.
    public final synchronized TransportBackend getBackend(String name) {
        // The method is synchronized because the HashMap is not thread-safe and two callers could
        // otherwise create the same backend twice.
        if (this.backends.containsKey(name)) {
            return (TransportBackend) this.backends.get(name);
        }
        CctBackendFactory factory = this.cctFactoryLoader.getFactory(name);
        // Unknown names return null and are not cached, so a later call looks the factory up
        // again.
        if (factory == null) {
            return null;
        }
        CreationContextFactory config = this.config;
        // Each backend gets the shared context and both clocks from config, plus its own name.
        CreationContext creationContext = new CreationContext(config.context, config.wallClock, config.monotonicClock, name);
        TransportBackend backend = factory.create(creationContext);
        this.backends.put(name, backend);
        return backend;
    }
}
