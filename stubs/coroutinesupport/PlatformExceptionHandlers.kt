// Stand-in for the coroutines library's platform exception handlers: those the class path
// declares as services, to which uncaught coroutine exceptions are also reported.
package coroutinesupport

import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler

object PlatformExceptionHandlers {
    @JvmField
    val handlers: MutableList<CoroutineExceptionHandler> =
        ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader).toMutableList()
}
