// Stand-in for the coroutines library's diagnostic exception: names the coroutine context in
// which an exception was handled; it carries no stack trace of its own.
package coroutinesupport

import kotlin.coroutines.CoroutineContext

class DiagnosticContextException(@JvmField val context: CoroutineContext) : RuntimeException(context.toString()) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
