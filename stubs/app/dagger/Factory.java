// Stand-in for the dependency injector's factory: get() builds the value.
package app.dagger;

import app.di.Provider;

public interface Factory extends Provider {
}
