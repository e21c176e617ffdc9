package unnamed

import android.content.Context
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.model.handle
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.ParentalControlResponse
import tv.molotov.network.api.ApiCalls

/**
 * The parental control screen's data: the screen at [url] (its PIN input, buttons and page), and
 * the password sent with the actions that ask for it.
 */
class ParentalControlScreenDataSource(private val context: Context?, private val url: String?) :
    ParentalControlContract.ComponentProvider {

    override fun sendRequest(onRequestSent: ParentalControlContract.ComponentProvider.OnRequestSent) {
        ApiCalls.getParentalControlScreen2(url).enqueue(object : ApiCallback<ParentalControlResponse>(context, TAG) {
            override fun onSuccessful(body: ParentalControlResponse?) {
                super.onSuccessful(body)
                body?.let { onRequestSent.onSuccess(it) }
            }
        })
    }

    /** The password goes to the API's password endpoint; the actions it answers with are run. */
    override fun submitPassword(url: String, body: HashMap<String, String>) {
        ApiCalls.submitPassword2(body).enqueue(object : ApiCallback<BaseActionResponse>(context, TAG) {
            override fun onSuccessful(body: BaseActionResponse?) {
                super.onSuccessful(body)
                body?.actions.handle()
            }
        })
    }

    companion object {
        private const val TAG = "ParentalControlDataSource"
    }
}
