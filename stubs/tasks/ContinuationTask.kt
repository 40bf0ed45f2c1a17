// Stand-in for Retrofit's coroutine support: a task that resumes a continuation with an exception
// through its dispatcher.
package tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

class ContinuationTask(@JvmField val continuation: Continuation<*>, @JvmField val exception: Throwable, @JvmField val kind: Int) : Runnable {
    override fun run() {
        continuation.intercepted().resumeWithException(exception)
    }
}
