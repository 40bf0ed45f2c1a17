/*
 * A zero-argument Kotlin function, reachable through INSTANCE, whose invoke returns an empty
 * string typed as Object.
 */
package app.triggers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAnySupplier extends Lambda implements Function0 {
    public static final EmptyAnySupplier INSTANCE = new EmptyAnySupplier();

    public EmptyAnySupplier() { super(0); }

    @Override
    public final Object invoke() { return ""; }
}
