// Stand-in for the components library's qualified type: a type under a qualifier annotation.
package app.registry;

import java.util.Objects;

public final class Qualified {
    public final Class qualifier;
    public final Class type;

    public Qualified(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Qualified && ((Qualified) obj).qualifier == qualifier && ((Qualified) obj).type == type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }
}
