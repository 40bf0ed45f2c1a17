// Stand-in for Retrofit's coroutine support: a call's answer resumes the waiting coroutine with
// the body, or with the failure (an HTTP error for an unsuccessful response).
package calls

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ContinuationCallback(@JvmField val continuation: CancellableContinuation<Any?>, @JvmField val kind: Int) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) continuation.resume(response.body())
        else continuation.resumeWithException(HttpException(response))
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
