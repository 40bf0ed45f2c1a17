/*
 * Supplies the dependency container with executor dispatchers, one shared factory instance for
 * each executor qualifier: Blocking, Lightweight, Background and UiThread. When the container
 * calls create, the factory looks up the Executor registered under a Qualified key for its kind
 * and wraps it in an ExecutorDispatcher. The kind is fixed at construction, and only
 * createExecutor branches on it. Any kind other than 0, 1 or 2 falls through to the UiThread
 * executor.
 */
package app.executors;

import app.dispatchers.ExecutorDispatcher;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;

import app.registry.ComponentFactory;
import app.registry.Qualified;

import java.util.concurrent.Executor;

import app.support.ComponentContainer;

import app.util.AppHelpers;

public final class ExecutorFactory implements ComponentFactory {
    /**
     * 0 is Blocking, 1 is Lightweight, 2 is Background, and any other value is UiThread.
     */
    public final int kind;
    /**
     * The four shared instances let registrations reuse one factory per qualifier instead of
     * building new ones.
     */
    public static final ExecutorFactory blockingExecutor = new ExecutorFactory(0);
    public static final ExecutorFactory lightweightExecutor = new ExecutorFactory(1);
    public static final ExecutorFactory backgroundExecutor = new ExecutorFactory(2);
    public static final ExecutorFactory uiExecutor = new ExecutorFactory(3);

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    // Looks up the executor registered under the qualifier for this kind and wraps it.
    public final ExecutorDispatcher createExecutor(ComponentContainer container) {
        switch (this.kind) {
            case 0:
                Object obj = container.get(new Qualified(Blocking.class, Executor.class));
                // Throws if the container returned null for this key. The string is only the
                // message text of that failure.
                AppHelpers.checkNotNullExpressionValue(obj, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) obj;
                return new ExecutorDispatcher(executor);
            case 1:
                Object obj2 = container.get(new Qualified(Lightweight.class, Executor.class));
                AppHelpers.checkNotNullExpressionValue(obj2, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor2 = (Executor) obj2;
                return new ExecutorDispatcher(executor2);
            case 2:
                Object obj3 = container.get(new Qualified(Background.class, Executor.class));
                AppHelpers.checkNotNullExpressionValue(obj3, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor3 = (Executor) obj3;
                return new ExecutorDispatcher(executor3);
            default:
                // The default branch also covers unexpected kinds, so such values get the
                // UI-thread executor.
                Object obj4 = container.get(new Qualified(UiThread.class, Executor.class));
                AppHelpers.checkNotNullExpressionValue(obj4, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor4 = (Executor) obj4;
                return new ExecutorDispatcher(executor4);
        }
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Every branch delegates to the same method; the choice by kind happens inside
        // createExecutor.
        switch (this.kind) {
            case 0:
                return createExecutor(container);
            case 1:
                return createExecutor(container);
            case 2:
                return createExecutor(container);
            default:
                return createExecutor(container);
        }
    }
}
