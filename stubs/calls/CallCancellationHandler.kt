// Stand-in for Retrofit's coroutine support: cancelling the coroutine cancels its call.
package calls

import retrofit2.Call

class CallCancellationHandler(@JvmField val call: Call<*>, @JvmField val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
