// Stand-in for the Kotlin standard library's set builder: a set that refuses changes once built.
package builders;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;

public final class MutableSetBuilder extends AbstractSet<Object> {
    public final Backing backing = new Backing();
    public final HashSet<Object> elements = new HashSet<>();

    @Override
    public boolean add(Object element) {
        // Only add checks isReadOnly: remove and clear still succeed when read-only, unlike
        // Kotlin's builder.
        backing.checkIsMutable();
        return elements.add(element);
    }

    @Override
    public Iterator<Object> iterator() {
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }

    public static final class Backing {
        public boolean isReadOnly;

        public void checkIsMutable() {
            if (isReadOnly) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
