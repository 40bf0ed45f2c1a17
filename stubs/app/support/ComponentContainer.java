// Stand-in for the components library's container: looks up a component by qualified type.
package app.support;

import app.registry.Qualified;

public interface ComponentContainer {
    Object get(Qualified qualified);
}
