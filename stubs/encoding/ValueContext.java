// Stand-in for the encoders library's value context: a single value written as it is.
package encoding;

import java.io.IOException;

public interface ValueContext {
    ValueContext writeString(String value) throws IOException;

    ValueContext writeBoolean(boolean value) throws IOException;
}
