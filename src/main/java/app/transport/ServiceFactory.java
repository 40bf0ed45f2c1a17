/*
 * A Dagger provider factory with two modes selected by kind. Kind 0 builds a
 * CreationContextFactory from a Context and two Clocks. Any other kind builds a DatabaseHelper
 * from a Context, a name String and an Integer version. Every get() call reads its providers
 * afresh and returns a new instance.
 */
package app.transport;

import app.storage.DatabaseHelper;
import app.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class ServiceFactory implements Factory {
    public final int kind;
    public final Provider contextProvider;
    /**
     * Its type depends on kind: a Clock for kind 0, otherwise the database name String.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;


    public ServiceFactory(Provider contextProvider, Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                return new CreationContextFactory((Context) this.contextProvider.get(), (Clock) this.firstProvider.get(), (Clock) this.secondProvider.get());
            default:
                Context context = (Context) this.contextProvider.get();
                String name = (String) this.firstProvider.get();
                // Unboxing throws a NullPointerException if the provider yields null.
                int version = (Integer) this.secondProvider.get();
                // The constructor takes version first, unlike the order in which the providers are
                // read.
                return new DatabaseHelper(version, context, name);
        }
    }
}
