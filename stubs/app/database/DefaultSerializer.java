// Stand-in for the encoders library's fallback encoder: a type with no registered encoder fails.
package app.database;

import encoding.ObjectContext;
import encoding.ObjectSerializer;
import encoding.SerializationException;

public final class DefaultSerializer implements ObjectSerializer {
    @Override
    public void serialize(Object value, ObjectContext context) {
        throw new SerializationException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
