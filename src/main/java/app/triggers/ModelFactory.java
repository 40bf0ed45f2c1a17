/*
 * A zero-argument Kotlin function, reachable through INSTANCE, that builds a new TriggerModel on
 * each invoke call.
 */
package app.triggers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModelFactory extends Lambda implements Function0 {
    public static final ModelFactory INSTANCE = new ModelFactory();

    public ModelFactory() { super(0); }

    @Override
    public final TriggerModel invoke() { return new TriggerModel(); }
}
