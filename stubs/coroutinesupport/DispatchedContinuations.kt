// Stand-in for the coroutines library's cancellable resume: resumes a continuation with a value
// through its dispatcher.
package coroutinesupport

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object DispatchedContinuations {
    @JvmStatic
    fun <T> resumeCancellableWith(continuation: Continuation<T>, value: T, onCancellation: ((Throwable) -> Unit)?) {
        continuation.resume(value)
    }
}
