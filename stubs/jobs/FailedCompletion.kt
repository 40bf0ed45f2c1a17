// Stand-in for the coroutines library's exceptional completion state: its cause.
package jobs

open class FailedCompletion(@JvmField val cause: Throwable)
