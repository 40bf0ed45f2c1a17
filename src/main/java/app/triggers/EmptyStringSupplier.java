/*
 * A zero-argument Kotlin function, reachable through INSTANCE, whose invoke returns an empty
 * string declared as String.
 */
package app.triggers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyStringSupplier extends Lambda implements Function0 {
    public static final EmptyStringSupplier INSTANCE = new EmptyStringSupplier();

    public EmptyStringSupplier() { super(0); }

    @Override
    public final String invoke() { return ""; }
}
