// Stand-in for the components library's factory: builds a component from the container.
package app.registry;

import app.support.ComponentContainer;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
