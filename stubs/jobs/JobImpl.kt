// Stand-in for the coroutines library's job implementation: a job (as Job(parent) makes one)
// whose completion handlers take a CompletionNode.
package jobs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
class JobImpl(@JvmField val job: CompletableJob = Job()) : CompletableJob by job {
    fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionNode): DisposableHandle =
        job.invokeOnCompletion(onCancelling, invokeImmediately, handler)
}
