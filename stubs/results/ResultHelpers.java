// Stand-in for the Kotlin standard library's result helper: the failure value of a Result.
package results;

public final class ResultHelpers {
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
