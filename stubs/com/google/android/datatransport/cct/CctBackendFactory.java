// Stand-in for the transport runtime's CCT backend factory: it builds a backend bound to its
// creation context; nothing is sent anywhere.
package com.google.android.datatransport.cct;

import app.transport.CreationContext;
import app.transport.TransportBackend;

public class CctBackendFactory {
    public TransportBackend create(CreationContext creationContext) {
        return new CctBackend(creationContext);
    }

    public static final class CctBackend implements TransportBackend {
        public final CreationContext creationContext;

        public CctBackend(CreationContext creationContext) {
            this.creationContext = creationContext;
        }
    }
}
