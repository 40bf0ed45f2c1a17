// Stand-in for the dependency injector's provider of one value.
package app.di;

public interface Provider {
    Object get();
}
