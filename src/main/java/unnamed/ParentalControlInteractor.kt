/*
 * Fetches the actions that the page at url answers with and hands them to the caller: sendRequest
 * enqueues ApiCalls.getActions2 and reports only a successful, non-null body.
 */
package unnamed

import android.content.Context
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.network.api.ApiCalls

/** The parental control manager's data: the actions that the page at [url] answers with. */
class ParentalControlInteractor(private val context: Context?, private val url: String?) :
    ParentalControlContract.ComponentManagerProvider {

    override fun sendRequest(onRequestSent: ParentalControlContract.ComponentManagerProvider.OnRequestSent) {
        ApiCalls.getActions2(url).enqueue(object : ApiCallback<BaseActionResponse>(context, TAG) {
            override fun onSuccessful(body: BaseActionResponse?) {
                super.onSuccessful(body)
                // The base callback's handling runs first; a null body reaches no callback, so the
                // caller hears nothing.
                body?.let { onRequestSent.onSuccess(it) }
            }
        })
    }

    companion object {
        private const val TAG = "ParentalControlInteractor"
    }
}
