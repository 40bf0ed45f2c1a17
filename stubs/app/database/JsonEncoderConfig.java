// Stand-in for the encoders library's JSON encoder settings that AppStore.writeJson hands to
// JsonObjectWriter: the registered object and value encoders (strings and booleans come
// registered), the fallback and the null policy.
package app.database;

import encoding.ValueSerializer;

import java.util.HashMap;

public final class JsonEncoderConfig {
    public final HashMap objectSerializers = new HashMap();
    public final HashMap typeSerializers = new HashMap();
    public final DefaultSerializer defaultSerializer = new DefaultSerializer();
    public boolean skipNulls;

    public JsonEncoderConfig() {
        typeSerializers.put(String.class, (ValueSerializer) (value, context) -> context.writeString((String) value));
        typeSerializers.put(Boolean.class, (ValueSerializer) (value, context) -> context.writeBoolean((Boolean) value));
    }
}
