// Stand-in for the encoders library's object context: named fields of the object being written.
package encoding;

import java.io.IOException;

public interface ObjectContext {
    ObjectContext addObject(FieldInfo field, Object value) throws IOException;

    ObjectContext addLong(FieldInfo field, long value) throws IOException;

    ObjectContext addInt(FieldInfo field, int value) throws IOException;
}
