// Stand-in for the encoders library's encoder: writes a value into a context of type C.
package encoding;

import java.io.IOException;

public interface Serializer<C> {
    void serialize(Object value, C context) throws IOException;
}
