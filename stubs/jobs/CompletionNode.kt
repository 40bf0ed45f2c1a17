// Stand-in for the coroutines library's completion handler node: called with the job's cause.
package jobs

abstract class CompletionNode : (Throwable?) -> Unit
