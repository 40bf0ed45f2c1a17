/*
 * Collects static helpers for the app: coroutine exception routing and start-up, null checks that
 * trim their stack traces, small collection and string utilities, a font metadata reader, emoji
 * font setup, bitmap edge measurement and view property animations. Every helper sits on the
 * companion of AppHelpers with @JvmStatic, so Java callers use them as static methods, and none of
 * them keeps state between calls. Several helpers build on others: the null checks and the
 * lateinit error pass their exceptions through trimStackTrace, the padding measurers rely on
 * colorDistance, and createPathAnimator finishes its keyframe lists with appendDecayKeyframes. A
 * coroutine failure goes first to the context's handler, then to the platform handlers and finally
 * to the thread's uncaught handler.
 */
package app.util

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.TypeEvaluator
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.View
import animation.Curve
import animation.EaseInterpolator
import animation.Order
import animation.PathAnimator
import builders.MutableSetBuilder
import buttons.AnimTarget
import buttons.AnimTargetImpl
import callbacks.ViewCallback
import retrofit2.Call as ApiCall
import calls.CallCancellationHandler
import calls.ContinuationCallback
import coroutinesupport.DiagnosticContextException
import coroutinesupport.DispatchedContinuations
import coroutinesupport.PlatformExceptionHandlers
import emoji.Api19SignatureReader
import emoji.Api28SignatureReader
import emoji.EmojiConfig
import emoji.FontLoader
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Collections
import java.util.Random
import jobs.CompletionNode
import jobs.FailedCompletion
import jobs.JobImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import menu.MenuAnimatorListener
import menu.Shape
import metadata.FontMetadata
import androidx.core.util.Preconditions
import results.ResultHelpers
import signing.SignatureReader
import support.AnimatorCallback
import androidx.core.provider.FontRequest
import tasks.ContinuationTask

/**
 * Abstract base that satisfies ViewCallback with empty bind and unbind hooks, so subclasses
 * override only what they need; the useful code lives in the companion.
 */
abstract class AppHelpers : ViewCallback {

    override fun onBind(view: View) { }

    override fun onUnbind() { }

    companion object {

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Invoke an exception handler from the context if present
            try {
                // A handler found in the context takes over completely: after it returns normally,
                // the early return skips the fallback path below.
                context[CoroutineExceptionHandler]?.let {
                    it.handleException(context, exception)
                    return
                }
            } catch (t: Throwable) {
                // Use thread's handler if custom handler failed to handle exception
                var cause = exception
                // When the handler rethrows the very same exception, it is passed on unwrapped;
                // only a different failure is wrapped, with the original attached as suppressed,
                // so neither one is lost.
                if (exception !== t) {
                    cause = RuntimeException("Exception while trying to handle coroutine exception", t)
                    addSuppressed(cause, exception)
                }
                handleCoroutineExceptionImpl(context, cause)
                return
            }
            // If a handler is not present in the context or an exception was thrown, fallback to the global handler
            handleCoroutineExceptionImpl(context, exception)
        }

        /**
         * Passes the exception to every platform handler, then to the current thread's uncaught exception handler.
         */
        @JvmStatic
        fun handleCoroutineExceptionImpl(context: CoroutineContext, exception: Throwable) {
            // A failing platform handler does not stop the loop; its failure goes straight to the
            // thread's uncaught handler and the remaining handlers still run.
            for (handler in PlatformExceptionHandlers.handlers) {
                try {
                    handler.handleException(context, exception)
                } catch (t: Throwable) {
                    val handlerException: Throwable
                    // Identity check rather than equals: a handler that rethrows the input is
                    // reported as is, without a wrapper.
                    if (exception === t) {
                        handlerException = exception
                    } else {
                        handlerException = RuntimeException("Exception while trying to handle coroutine exception", t)
                        addSuppressed(handlerException, exception)
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, handlerException)
                }
            }
            // Attaching the diagnostic context is best effort; any failure here is swallowed so
            // the report below still goes out.
            try {
                addSuppressed(exception, DiagnosticContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        /**
         * Unpacks a default-argument style mask. Worked example: mask 3 gives cancelling = false
         * and invokeImmediately = true; mask 0 keeps onCancelling and gives invokeImmediately =
         * false. The job must be a JobImpl, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun invokeOnCompletion(job: Job, onCancelling: Boolean, handler: CompletionNode, mask: Int): DisposableHandle {
            // A set bit in mask selects the default value of the matching flag
            val cancelling = if ((mask and 1) != 0) false else onCancelling
            val invokeImmediately = (mask and 2) != 0
            return (job as JobImpl).invokeOnCompletion(cancelling, invokeImmediately, handler)
        }

        @JvmStatic
        fun listOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOf(vararg elements: Any?): List<Any?> {
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        /**
         * Treats the element as a one-entry context: removing its own key leaves
         * EmptyCoroutineContext, while any other key leaves it unchanged.
         */
        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            return if (areEqual(element.key, key)) EmptyCoroutineContext else element
        }

        /**
         * Sizes 0 and 1 are replaced by compact immutable lists; a longer list is returned as the
         * same instance.
         */
        @JvmStatic
        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf(list[0])
                else -> list
            }
        }

        /**
         * Finds a table in a font file and returns a FontMetadata that points into it. The
         * duplicate shares the mapped bytes but has its own position and order, so the caller's
         * buffer is left untouched.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFontMetadata(mappedByteBuffer: MappedByteBuffer): FontMetadata {
            val buffer: ByteBuffer = mappedByteBuffer.duplicate()
            buffer.order(ByteOrder.BIG_ENDIAN)
            // Skips 4 header bytes and then reads the table count as an unsigned 16-bit value.
            buffer.position(buffer.position() + 4)
            val tableCount = buffer.short.toInt() and 0xFFFF
            // A count above 100 is rejected before the loop, so a corrupt header cannot start a
            // long scan.
            if (tableCount > 100) throw IOException("Cannot read metadata.")

            // Skips the rest of the header; each table record that follows is 16 bytes: tag, 4
            // skipped bytes, offset, 4 skipped bytes.
            buffer.position(buffer.position() + 6)
            var metaOffset: Long = -1
            for (i in 0 until tableCount) {
                val tag: Int = buffer.int
                buffer.position(buffer.position() + 4)
                // Masks with 0xffffffffL so that an offset with its top bit set reads as a large
                // positive value instead of a negative one.
                val tableOffset: Long = buffer.int.toLong() and 0xffffffffL
                buffer.position(buffer.position() + 4)
                if (1835365473 == tag) {
                    metaOffset = tableOffset
                    break
                }
            }
            // Still -1 means no record carried the wanted tag.
            if (metaOffset == -1L) throw IOException("Cannot read metadata.")

            // This relative move lands exactly on metaOffset, which is an absolute position in the
            // buffer.
            buffer.position(buffer.position() + (metaOffset - buffer.position()).toInt()) // skip to metaOffset
            buffer.position(buffer.position() + 12) // skip 12
            // Each entry is 12 bytes: tag, offset from metaOffset, and length; the length is read
            // only to step past it.
            val entryCount = buffer.int.toLong() and 0xffffffffL
            for (i in 0 until entryCount) {
                val tag: Int = buffer.int
                val dataOffset: Long = buffer.int.toLong() and 0xffffffffL
                val len: Int = buffer.int
                // Either of the two tags is accepted, and the first matching entry wins.
                if (1164798569 == tag || 1701669481 == tag) {
                    buffer.position((metaOffset + dataOffset).toInt())
                    val metadata = FontMetadata()
                    // The data block is little-endian, unlike the big-endian font header, so the
                    // byte order is switched on this duplicate before reading it.
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    // An absolute getInt does not move the position, so position() below is still
                    // the start of the block. Example: the block starts at 1000 and holds 16
                    // there, so mapsStart is 1016.
                    val mapsOffset: Int = buffer.getInt(buffer.position())
                    val mapsStart = buffer.position() + mapsOffset
                    metadata.buffer = buffer
                    metadata.position = mapsStart
                    // The int stored at mapsStart is a backward distance; subtracting it gives the
                    // start of a table whose first short is its size.
                    metadata.vtableStart = mapsStart - buffer.getInt(mapsStart)
                    metadata.vtableSize = metadata.buffer.getShort(metadata.vtableStart).toInt()
                    return metadata
                }
            }
            // Reached when the entry list holds neither tag, including when the list is empty.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        fun recoverResult(state: Any?): Any? {
            // Turns a FailedCompletion into a failure result that carries its cause; any other
            // state, null included, is returned as it is.
            return if (state is FailedCompletion) ResultHelpers.createFailure(state.cause) else state
        }

        @JvmStatic
        fun throwUndefinedForReified() {
            throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
        }

        @JvmStatic
        fun animateRotationAll(
            target: AnimTarget,
            startTime: Long,
            duration: Long,
            interpolator: EaseInterpolator,
            vararg values: Float,
        ) {
            // The view list is rebuilt on every pass and holds at most the rotation view, so at
            // most one animation starts: the first pass animates index 0 and the second returns
            // once i reaches 1.
            var i = 0
            while (true) {
                // The target must be an AnimTargetImpl, or the cast throws ClassCastException.
                val targetView = target as AnimTargetImpl
                val views = ArrayList<View>()
                if (targetView.hasRotationView) {
                    views.add(targetView.rotationView)
                }
                if (i >= views.size) {
                    return
                }
                animateFloatProperty(
                    views[i],
                    "rotation",
                    startTime,
                    duration,
                    interpolator,
                    null,
                    *values)
                i++
            }
        }

        @JvmStatic
        fun trimStackTrace(className: String, t: RuntimeException) {
            // Drops every frame up to and including the last one whose class is className. Worked
            // example: frames [X, H, H, Y] with className H keep only [Y]. With no match,
            // lastMatchIndex stays -1 and the full trace is kept.
            var lastMatchIndex = -1
            val stackTraceElements = t.stackTrace
            val n = stackTraceElements.size
            for (i in 0..n-1) {
                if (className == stackTraceElements[i].className) {
                    lastMatchIndex = i
                }
            }
            val startIndex = lastMatchIndex + 1
            // copyOfRange with startIndex == n yields an empty trace when the last frame matches.
            val copy = stackTraceElements.copyOfRange(startIndex, n)
            t.stackTrace = copy
        }

        /**
         * Rows are scanned starting from the bottom row and moving up. Within each row a colour
         * jump above 0.1 between horizontal neighbours stops the scan, as does a jump in column 0
         * from this row to the row above. Example: height 100 and the first jump at y = 3 (row 97)
         * returns 2 / 100 = 0.02.
         */
        @JvmStatic
        fun measureTopPadding(bitmap: Bitmap): Float {
            // A bitmap of height 1 gives an empty range and so returns 0.
            for (y in 1..bitmap.height - 1) {
                for (x in 0..bitmap.width - 2) {
                    val color1: Int = bitmap.getPixel(x,  bitmap.height - y)
                    val color2: Int = bitmap.getPixel(x + 1, bitmap.height - y)
                    if (colorDistance(color1, color2) > 0.1) {
                        // y - 1 counts the uniform rows before the row holding the jump.
                        return (y - 1).toFloat() / bitmap.height
                    }
                }
                val lowerColor = bitmap.getPixel(0,  bitmap.height - y)
                val upperColor = bitmap.getPixel(0,  bitmap.height - y - 1)
                if (colorDistance(lowerColor, upperColor) > 0.1) {
                    return (y - 1).toFloat() / bitmap.height
                }
            }
            return 0f
        }

        /**
         * Columns are scanned from the left edge. Each column is checked for a jump between
         * vertical neighbours, then row 0 is compared with the next column. Example: width 200 and
         * the first jump in column 10 returns 10 / 200 = 0.05.
         */
        @JvmStatic
        fun measureLeftPadding(bitmap: Bitmap): Float {
            for (x in 0..bitmap.width - 2) {
                for (y in 0..bitmap.height - 2) {
                    val color1: Int = bitmap.getPixel(x, y)
                    val color2: Int = bitmap.getPixel(x, y + 1)
                    if (colorDistance(color1, color2) > 0.1) {
                        return x.toFloat() / bitmap.width
                    }
                }
                val leftColor  = bitmap.getPixel(x, 0)
                val rightColor = bitmap.getPixel(x + 1, 0)
                if (colorDistance(leftColor, rightColor) > 0.1) {
                    return x.toFloat() / bitmap.width
                }
            }
            return 0f
        }

        /**
         * Columns are scanned from the right edge, starting at column width - 1, with the same two
         * checks as measureLeftPadding but stepping leftwards. Example: width 200 and the first
         * jump in column 195 (x = 5) returns 4 / 200 = 0.02.
         */
        @JvmStatic
        fun measureRightPadding(bitmap: Bitmap): Float {
            for (x in 1..bitmap.width - 1) {
                for (y in 0..bitmap.height - 2) {
                    val color1: Int = bitmap.getPixel(bitmap.width - x, y)
                    val color2: Int = bitmap.getPixel(bitmap.width - x, y + 1)
                    if (colorDistance(color1, color2) > 0.1) {
                        return (x - 1).toFloat() / bitmap.width
                    }
                }
                val rightColor = bitmap.getPixel(bitmap.width - x, 0)
                val leftColor  = bitmap.getPixel(bitmap.width - x - 1, 0)
                if (colorDistance(rightColor, leftColor) > 0.1) {
                    return (x - 1).toFloat() / bitmap.width
                }
            }
            return 0f
        }

        /**
         * Rows are scanned from the top row downward. Each row is checked for a jump between
         * horizontal neighbours, then column 0 is compared with the row below. Example: height 50
         * and the first jump in row 5 returns 5 / 50 = 0.1. A bitmap with no jump, or one narrower
         * or shorter than 2 pixels, returns 0.
         */
        @JvmStatic
        fun measureBottomPadding(bitmap: Bitmap): Float {
            for (y in 0..bitmap.height - 2) {
                for (x in 0..bitmap.width - 2) {
                    val color1: Int = bitmap.getPixel(x, y)
                    val color2: Int = bitmap.getPixel(x + 1, y)
                    if (colorDistance(color1, color2) > 0.1) {
                        return y.toFloat() / bitmap.height
                    }
                }
                val topColor  = bitmap.getPixel(0,  y)
                val botColor  = bitmap.getPixel(0,  y + 1)
                if (colorDistance(topColor, botColor) > 0.1) {
                    return y.toFloat() / bitmap.height
                }
            }
            return 0f
        }

        /**
         * Builds the coroutine without interception, then intercepts it so that its first step
         * runs through the context's dispatcher instead of on the calling thread.
         */
        @JvmStatic
        fun <R, T> startCoroutineWithContinuation(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            try {
                val coroutine = block.createCoroutineUnintercepted(receiver, completion)
                DispatchedContinuations.resumeCancellableWith(coroutine.intercepted(), Unit, null)
            } catch (e: Throwable) {
                completion.resumeWithException(e)
                throw e
            }
        }

        /**
         * Resumes the caller with [exception] after a round trip through the dispatcher.
         */
        @JvmStatic
        suspend fun suspendAndThrow(exception: Throwable): Nothing {
            // Returning COROUTINE_SUSPENDED makes the caller suspend; resumption comes only from
            // the task dispatched on Dispatchers.Default.
            suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
                Dispatchers.Default.dispatch(continuation.context, ContinuationTask(continuation, exception, 10))
                COROUTINE_SUSPENDED
            }
        }

        @JvmStatic
        fun throwUninitializedPropertyAccessException(propertyName: String?) {
            val cause = UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")
            // Cuts the frames up to the last one whose class name is exactly that of AppHelpers,
            // so the trace starts nearer the code that read the property.
            trimStackTrace(AppHelpers::class.java.name, cause)
            throw cause
        }

        /**
         * Member extension of the companion, so it is visible only where the companion is in
         * scope, and there it shadows the standard library function of the same name.
         */
        @JvmStatic
        fun String.trimIndent(): String {
            // Any of the three line-break styles splits lines, and the result is always joined
            // with "\n", so CRLF input comes back with LF breaks.
            val lines = this.split("\r\n", "\n", "\r")

            // Filter out empty lines first
            val nonBlankLines = lines.filter { it.isNotBlank() }

            // Get the minimum indentation of all non-empty lines
            val minCommonIndent = nonBlankLines
                .map { it.indexOfFirst { ch -> !ch.isWhitespace() }.let { idx -> if (idx == -1) it.length else idx } }
                .minOrNull() ?: 0

            val lastLineIndex = lastIndex(lines)

            // Strip the common indent
            return lines.mapIndexedNotNull { index, line ->
                if ((index == 0 || index == lastLineIndex) && line.isBlank()) null
                else line.drop(minCommonIndent)
            }.joinTo(StringBuilder(length), "\n").toString()
        }

        /**
         * The list must not be empty, since get(size - 1) throws on an empty list.
         */
        @JvmStatic
        fun ArrayList<Float>.appendDecayKeyframes() {
            // check if end rotation is zero.
            if (get(size-1) == 0f) return

            // Each add reads the newly appended last element, so the values halve in turn: a last
            // value of 8 appends 4, 2, 1 and then 0, which settles the rotation back to rest.
            add(get(size-1) * 0.5f)
            add(get(size-1) * 0.5f)
            add(get(size-1) * 0.5f)
            add(0f)
        }

        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception is added
            // to itself, so self-suppression is skipped.
            if (e !== exception) {
                e.addSuppressed(exception)
            }
        }

        /**
         * Starts the animator right away and returns it already running. startTime becomes
         * startDelay, and the property is set by name through the target's setter, as
         * ObjectAnimator does.
         */
        @JvmStatic
        fun animateFloatProperty(
            target: Any?,
            propertyName: String?,
            startTime: Long,
            duration: Long,
            interpolator: TimeInterpolator?,
            listener: MenuAnimatorListener?,
            vararg values: Float
        ) : ObjectAnimator {
            val anim = ObjectAnimator.ofFloat(target, propertyName, *values).apply {
                startDelay = startTime
                this.duration = duration
                this.interpolator = interpolator
                if (listener != null)
                    addListener(listener)
                start()
            }
            return anim
        }

        /**
         * Int counterpart of animateFloatProperty that takes a TypeEvaluator instead of an
         * interpolator and starts at once as well.
         */
        @JvmStatic
        fun animateIntProperty(
            target: Any?,
            propertyName: String?,
            startTime: Long,
            duration: Long,
            evaluator: TypeEvaluator<*>?,
            listener: AnimatorCallback?,
            vararg values: Int
        ) : ObjectAnimator {
            val anim = ObjectAnimator.ofInt(target, propertyName, *values).apply {
                startDelay = startTime
                this.duration = duration
                setEvaluator(evaluator)
                if (listener != null) {
                    addListener(listener)
                }
                start()
            }
            return anim
        }

        @JvmStatic
        fun animateAlphaAll(
            startTime: Long,
            duration: Long,
            values: FloatArray,
            interpolator: TimeInterpolator?,
            views: ArrayList<*>,
        ) {
            // Every element gets its own animator with the same delay, duration and values, so the
            // views fade together with no stagger.
            views.forEach {  view ->
                animateFloatProperty(
                        view,
                        "alpha",
                        startTime,
                        duration,
                        interpolator,
                        null,
                        *values
                )
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // The transform takes priority; without one, a Char is appended as a character, any
            // other non-text value through toString(), and null or a CharSequence directly.
            val sequence: CharSequence?
            if (transform != null) {
                sequence = transform(element)
            } else if (element != null && element !is CharSequence) {
                if (element is Char) {
                    builder.append(element)
                    return
                }
                sequence = element.toString()
            } else {
                sequence = element as CharSequence?
            }
            builder.append(sequence)
        }

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean {
            // Null-safe equality: two nulls are equal, and a null never equals a non-null value.
            return if (first == null) second == null else first.equals(second)
        }

        @JvmStatic
        suspend fun await(call: ApiCall<Any?>): Any? {
            // The call is enqueued asynchronously; its callback resumes the coroutine, and
            // cancelling the coroutine runs the handler registered for the same call.
            return suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation(CallCancellationHandler(call, 0))
                call.enqueue(ContinuationCallback(continuation, 0))
            }
        }

        /**
         * Always returns a new Integer instance.
         */
        @JvmStatic
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        fun boxInt(primitive: Int): Int? {
            return java.lang.Integer(primitive) as Int?
        }

        /**
         * Runs checkIsMutable while backing is still writable, then marks it read-only, and
         * returns the same builder rather than a copy.
         */
        @JvmStatic
        fun build(builder: MutableSetBuilder): MutableSetBuilder {
            val backing = builder.backing
            backing.checkIsMutable()
            backing.isReadOnly = true
            return builder
        }

        /**
         * Fills px[0..steps] and py[0..steps] with points from start to end, so both arrays need
         * at least steps + 1 slots. progress advances by 1 / steps, so steps = 4 samples 0, 0.25,
         * 0.5, 0.75 and 1 through the interpolator. start and end must not be null, or the !!
         * throws.
         */
        @JvmStatic
        fun fillPathInterpolation(
            curve: Curve,
            realPathMesh: PointF?,
            interpolationBase: EaseInterpolator,
            steps: Int,
            start: PointF?,
            end: PointF?,
            px: FloatArray,
            py: FloatArray,
        ) {

            // check if diff is too small
            val actualCurve = if (abs(start!!.x - end!!.x) < 1.0f) Curve.LINE else curve

            // An x difference below 1 forces Curve.LINE, which also keeps the parabola branches
            // below from dividing by a near-zero x0 - x2.
            val x0: Float = start.x
            val y0: Float = start.y
            val x2: Float = end.x
            val y2: Float = end.y

            // step between curve points
            val step = 1f / steps

            // common calcs
            val xD = x2 - x0
            val yD = y2 - y0

            var progress = 0f

            when (actualCurve.ordinal) {
                0 -> {
                    // straight line
                    for (i in 0..steps) {
                        val interpolation = interpolationBase.getInterpolation(progress)
                        // Example: start (0, 0), end (100, 50) and an interpolator value of 0.5
                        // give the point (50, 25).
                        px[i] = interpolation * xD + x0
                        py[i] = interpolation * yD + y0
                        progress += step
                    }
                }
                1 -> {
                    // parabola through the middle point, y = a * x^2 + b * x + c
                    val xSum = x0 + x2
                    // The curve passes through both ends and a middle point at the x midpoint, set
                    // to three quarters of the smaller y. Example: ends (0, 100) and (200, 100)
                    // give a = 0.0025, b = -0.5, c = 100, so x = 100 maps to y = 75.
                    val x1 = xSum / 2.0f
                    val y1 = min(y0, y2) * 3.0f / 4.0f
                    val d1 = x2 - x1
                    val d2 = x1 - x0
                    val d3 = x0 - x2
                    val x0Sq = x0 * x0
                    val a = (y1 * d3 + (y2 * d2 + y0 * d1)) / (x1 * x1 * d3 + (x2 * x2 * d2 + d1 * x0Sq))
                    val b = (y0 - y2) / d3 - xSum * a
                    val c = y0 - x0Sq * a - x0 * b

                    for (i in 0..steps) {
                        // x follows the interpolator and y is read off the parabola, so easing
                        // changes how the points are spaced but not the shape.
                        val s = interpolationBase.getInterpolation(progress) * xD + x0
                        px[i] = s
                        py[i] = s * b + a * s * s + c
                        progress += step
                    }
                }
                2 -> {
                    val xSum = x0 + x2
                    val x1 = xSum / 2.0f
                    // Like the previous branch, but the middle y is the mean of the larger end y
                    // and realPathMesh.y; realPathMesh must not be null here.
                    val y1 = (max(y0, y2) + realPathMesh!!.y) / 2.0f
                    val d1 = x2 - x1
                    val d2 = x1 - x0
                    val d3 = x0 - x2
                    val x0Sq = x0 * x0
                    val a = (y1 * d3 + (y2 * d2 + y0 * d1)) / (x1 * x1 * d3 + (x2 * x2 * d2 + d1 * x0Sq))
                    val b = (y0 - y2) / d3 - xSum * a
                    val c = y0 - x0Sq * a - x0 * b

                    for (i in 0..steps) {
                        val s = interpolationBase.getInterpolation(progress) * xD + x0
                        px[i] = s
                        py[i] = s * b + a * s * s + c
                        progress += step
                    }
                }
                3 -> {
                    // parabola along the y axis, x = a * y^2 + b * y + c
                    val ySum = y0 + y2
                    val y1 = ySum / 2.0f
                    // Mirror of the previous two branches with the axes swapped: the middle point
                    // sits at the y midpoint with x at half the smaller end x, and y is
                    // interpolated while x is read off the curve.
                    val x1 = min(x0, x2) / 2.0f
                    val d1 = y2 - y1
                    val d2 = y1 - y0
                    val d3 = y0 - y2
                    val y0Sq = y0 * y0
                    val a = (x1 * d3 + (x2 * d2 + x0 * d1)) / (y1 * y1 * d3 + (y2 * y2 * d2 + d1 * y0Sq))
                    val b = (x0 - x2) / d3 - ySum * a
                    val c = x0 - y0Sq * a - y0 * b

                    for (i in 0..steps) {
                        val s = interpolationBase.getInterpolation(progress) * yD + y0
                        py[i] = s
                        px[i] = s * b + a * s * s + c
                        progress += step
                    }
                }
                4 -> {
                    val ySum = y0 + y2
                    val y1 = ySum / 2.0f
                    // Axis-swapped counterpart of the realPathMesh branch; the middle x is the
                    // mean of the larger end x and realPathMesh.x.
                    val x1 = (max(x0, x2) + realPathMesh!!.x) / 2.0f
                    val d1 = y2 - y1
                    val d2 = y1 - y0
                    val d3 = y0 - y2
                    val y0Sq = y0 * y0
                    val a = (x1 * d3 + (x2 * d2 + x0 * d1)) / (y1 * y1 * d3 + (y2 * y2 * d2 + d1 * y0Sq))
                    val b = (x0 - x2) / d3 - ySum * a
                    val c = x0 - y0Sq * a - y0 * b

                    for (i in 0..steps) {
                        val s = interpolationBase.getInterpolation(progress) * yD + y0
                        py[i] = s
                        px[i] = s * b + a * s * s + c
                        progress += step
                    }
                }
                5 -> {
                    // The third point is x0 reflected across x2 with height y0, so the axis falls
                    // on x2 and the curve peaks or bottoms at the end point. Example: start (0,
                    // 0), end (100, 50) give a = -0.005, b = 1, c = 0, so x = 100 maps to y = 50.
                    val x1 = 2.0f * x2 - x0
                    val d1 = x1 - x2
                    val d2 = x0 - x1
                    val x0Sq = x0 * x0
                    val a = (y2 * d2 + (y0 * xD + y0 * d1)) / (x2 * x2 * d2 + (x1 * x1 * xD + d1 * x0Sq))
                    val b = (y0 - y0) / d2 - (x1 + x0) * a
                    val c = y0 - x0Sq * a - x0 * b

                    for (i in 0..steps) {
                        val s = interpolationBase.getInterpolation(progress) * xD + x0
                        px[i] = s
                        py[i] = s * b + a * s * s + c
                        progress += step
                    }
                }
                6 -> {
                    // Reflection of the previous branch: x2 is mirrored across x0 with height y2,
                    // putting the axis at the start point. Example: start (0, 0), end (100, 50)
                    // give a = 0.005, b = 0, c = 0.
                    val x1 = 2.0f * x0 - x2
                    val d1 = x1 - x0
                    val d2 = x0 - x2
                    val d3 = x2 - x1
                    val x2Sq = x2 * x2
                    val a = (y0 * d3 + (y2 * d2 + y2 * d1)) / (x0 * x0 * d3 + (x1 * x1 * d2 + d1 * x2Sq))
                    val b = (y2 - y2) / d3 - (x1 + x2) * a
                    val c = y2 - x2Sq * a - x2 * b

                    for (i in 0..steps) {
                        val s = interpolationBase.getInterpolation(progress) * xD + x0
                        px[i] = s
                        py[i] = s * b + a * s * s + c
                        progress += step
                    }
                }
                7 -> {
                    // pick one of the first seven curves
                    val randomCurve = Curve.values()[Random().nextInt(7)]
                    fillPathInterpolation(randomCurve,
                                          realPathMesh,
                                          interpolationBase,
                                          steps,
                                          start,
                                          end,
                                          px, py)
                }
                8 -> {
                    throw RuntimeException("Unknown boom-enum!")
                }
                else -> {
                }
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?) {
            // Trims frames up to the last AppHelpers frame so the trace starts nearer the caller
            // that passed null.
            if (value == null) {
                val e = NullPointerException()
                trimStackTrace(AppHelpers::class.java.name, e)
                throw e
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                val e = NullPointerException(message)
                trimStackTrace(AppHelpers::class.java.name, e)
                throw e
            }
        }

        @JvmStatic
        fun checkNotNullExpressionValue(value: Any?, expression: String) {
            if (value == null) {
                // Example: expression "view.tag" gives the message "view.tag must not be null".
                val e = NullPointerException(expression + " must not be null")
                trimStackTrace(AppHelpers::class.java.name, e)
                throw e
            }
        }

        @JvmStatic
        fun checkNotNullParameter(value: Any?, paramName: String?) {
            if (value == null) {
                // The first loop skips the leading stack-walk frames up to this class or its
                // companion, and the second skips past both. The frame reached is the caller whose
                // parameter was null.
                val stackTrace = Thread.currentThread().stackTrace
                val name = AppHelpers::class.java.name
                // find the first frame of the caller outside this class
                var i = 0
                while (stackTrace[i].className.substringBefore('$') != name) {
                    i++
                }
                while (stackTrace[i].className.substringBefore('$') == name) {
                    i++
                }
                val element = stackTrace[i]
                // Example: a null id passed to method bar of class Foo gives "Parameter specified
                // as non-null is null: method Foo.bar, parameter id".
                val message = "Parameter specified as non-null is null: method " + element.className + "." +
                        element.methodName + ", parameter " + paramName
                val e = NullPointerException(message)
                trimStackTrace(AppHelpers::class.java.name, e)
                throw e
            }
        }

        /**
         * Euclidean RGB distance divided by 256, with alpha ignored. It ranges from 0 up to about
         * 1.725 for black against white (441.7 / 256), so the 0.1 threshold used by the padding
         * measurers means a distance above 25.6 in channel units.
         */
        @JvmStatic
        fun colorDistance(color1: Int, color2: Int): Double {
            val r1 = Color.red(color1)
            val g1 = Color.green(color1)
            val b1 = Color.blue(color1)
            val r2 = Color.red(color2)
            val g2 = Color.green(color2)
            val b2 = Color.blue(color2)
            return sqrt(((r2 - r1) * (r2 - r1) + (g2 - g1) * (g2 - g1) + (b2 - b1) * (b2 - b1)).toDouble()) / 256
        }

        @JvmStatic
        fun compare(a: Int, b: Int): Int {
            return if (a < b) -1 else if (a == b) 0 else 1
        }

        /**
         * Finds a content provider that handles the emoji font action and belongs to a system app,
         * then builds a font request signed with that package's signatures. It returns null when
         * there is no such provider or its package cannot be found.
         */
        @JvmStatic
        fun createEmojiCompatConfig(context: Context): EmojiConfig? {
            // The signature reader is chosen by API level, with Android P (28) as the cut-off.
            val signatureReader: SignatureReader = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Api28SignatureReader()
            } else Api19SignatureReader()

            val packageManager = context.packageManager
            // A null package manager throws here, before any query runs.
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var resolveInfo : ResolveInfo? = null
            for (currentInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val providerInfo = currentInfo.providerInfo ?: continue
                val applicationInfo = providerInfo.applicationInfo
                // Providers whose application lacks FLAG_SYSTEM are skipped, and the first system
                // one wins.
                if (applicationInfo == null || (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    continue
                }
                resolveInfo = currentInfo
                break
            }

            var pkgInfo: ProviderInfo? = null
            if (resolveInfo != null)
                pkgInfo = resolveInfo.providerInfo

            var fontRequest : FontRequest? = null
            if (pkgInfo != null) {
                try {
                    val authority = pkgInfo.authority
                    val packageName = pkgInfo.packageName
                    val signatures = arrayListOf<ByteArray>()
                    for (signature in signatureReader.readSignatures(packageManager, packageName)) {
                        signatures.add(signature.toByteArray())
                    }
                    // All signatures go into a single certificate set, wrapped as the one-element
                    // outer list that FontRequest takes.
                    val signatureList = Collections.singletonList<List<ByteArray>>(signatures)
                    fontRequest = FontRequest(authority, packageName, "emojicompat-emoji-font", signatureList)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package that disappears between the query and the signature read is
                    // logged, and the method then returns null.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                }
            }

            if (fontRequest != null) {
                return EmojiConfig(FontLoader(context, fontRequest))
            }

            return null
        }

        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // One-entry context lookup: returns the element only when its key equals the requested
            // key.
            return if (!areEqual(element.key, key)) null else element
        }

        @JvmStatic
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun javaObjectType(kClass: KClass<*>): Class<*> {
            var c: Class<*> = kClass.java
            // Non-primitive classes, reference arrays included, are returned unchanged.
            if (!c.isPrimitive) {
                return c
            }
            // Primitive classes map to their wrapper classes, and void to java.lang.Void.
            when (c.name) {
                "double" -> c = java.lang.Double::class.java
                "int" -> c = java.lang.Integer::class.java
                "byte" -> c = java.lang.Byte::class.java
                "char" -> c = java.lang.Character::class.java
                "long" -> c = java.lang.Long::class.java
                "void" -> c = java.lang.Void::class.java
                "boolean" -> c = java.lang.Boolean::class.java
                "float" -> c = java.lang.Float::class.java
                "short" -> c = java.lang.Short::class.java
                else -> {
                }
            }
            return c
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // Gives -1 for an empty list.
            return list.size - 1
        }

        @JvmStatic
        fun generateIndices(order: Order, size: Int): ArrayList<Int> = arrayListOf<Int>().apply {
            // Ordinal 0 fills ascending, 1 descending and 2 a random permutation; any other
            // ordinal, or size 0, yields an empty list. Example: size 3 with ordinal 1 gives [2,
            // 1, 0].
            when (order.ordinal) {
                0 -> {
                    // just add positions in ascending order
                    var i = 0
                    while (i < size) {
                        add(i)
                        i++
                    }
                }
                1 -> {
                    // add positions in descending order
                    var i = 0
                    while (i < size) {
                        add(size - i - 1)
                        i++
                    }
                }
                2 -> {
                    // create random position from zero to size with no repeats
                    val random = Random()
                    val checker = BooleanArray(size) { false }

                    var i = 0
                    while (i < size) {
                        // Rejection sampling: positions already taken are drawn again without
                        // advancing i, so the loop ends only once every position from 0 to size -
                        // 1 has been added exactly once.
                        val newPosition = random.nextInt(size)
                        if (!checker[newPosition]) {
                            checker[newPosition] = true
                            add(newPosition)
                            i++
                        }
                    }
                }
            }
        }

        /**
         * Create rotation animation based on path data.
         */
        @JvmStatic
        fun createPathAnimator(
            mouseXRotation: FloatArray,
            mouseYRotation: FloatArray,
            startOffset: Long,
            duration: Long,
            target: AnimTarget,
        ) : PathAnimator {
            // The target must be an AnimTargetImpl, or the cast throws ClassCastException.
            val targetView = target as AnimTargetImpl

            val left = targetView.padding * 2 + targetView.left
            val centerX = ((targetView.width * 2 + left) / 2).toFloat()

            val top = targetView.padding * 2 + targetView.top
            val centerY = ((targetView.height * 2 + top) / 2).toFloat()

            // The shape is fixed to Ham, so both stepsCount lookups below always yield 60.
            val shape = Shape.Ham

            // create rotations based on mouse path
            val rotationsY = ArrayList<Float>(mouseYRotation.size).apply {
                add(0f) // add start state
                var lastMouseYPosition = 0f

                val stepsCount = when(shape) {
                    Shape.Ham -> 60
                    else -> 30
                }
                // largest rotation step, in radians
                val correctDiff = 0.7853982f

                mouseYRotation.forEachIndexed { i, value ->
                    if (i == 0) {
                        lastMouseYPosition = value
                        return@forEachIndexed
                    }

                    // The sign is flipped for the Y list only. Example: a Y sample moving from 10
                    // to 40 gives -30 / 60 = -0.5 radians, which becomes about -28.65 degrees.
                    var diff = -(value - lastMouseYPosition) / stepsCount

                    // fix too big movements
                    if (diff < -correctDiff) {
                        diff = -correctDiff
                    }
                    else if (diff > correctDiff) {
                        diff = correctDiff
                    }

                    // Each sample after the first adds one keyframe, so n samples give 1 + (n - 1)
                    // values before the decay; with a single sample only the 0 start remains, and
                    // the decay adds nothing.
                    add((diff * 180.0f / Math.PI).toFloat())
                    lastMouseYPosition = value
                }

                // add ending animation
                appendDecayKeyframes()
            }

            // create rotations based on mouse path
            val rotationsX = ArrayList<Float>(mouseXRotation.size).apply {
                add(0f) // add start state
                var lastMouseXPosition = 0f
                val stepsCount = when(shape) {
                    Shape.Ham -> 60
                    else -> 30
                }

                mouseXRotation.forEachIndexed { i, value ->
                    if (i == 0) {
                        lastMouseXPosition = value
                        return@forEachIndexed
                    }

                    // The X list keeps the sign of the movement, unlike the Y list.
                    var diff = (value - lastMouseXPosition) / stepsCount

                    // fix too big movements
                    if (diff < -0.7853982f) {
                        diff = -0.7853982f
                    }
                    else if (diff > 0.7853982f) {
                        diff = 0.7853982f
                    }

                    add((diff * 180.0f / Math.PI).toFloat())
                    lastMouseXPosition = value
                }

                // add ending animation
                appendDecayKeyframes()
            }

            // The animator is only configured here and not started; the pivot is the centre
            // derived from the target's padding, position and size.
            return PathAnimator().apply {
                pivotX = centerX
                pivotY = centerY
                this.rotationsY = rotationsY
                this.rotationsX = rotationsX
                this.startOffset = startOffset
                this.duration = duration
            }
        }
    }
}
