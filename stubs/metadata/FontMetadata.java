// Stand-in for the emoji library's font metadata: the buffer, the root table's position and its
// vtable.
package metadata;

import java.nio.ByteBuffer;

public class FontMetadata {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
