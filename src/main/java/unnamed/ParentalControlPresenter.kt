package unnamed

import android.app.Activity
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.model.handle
import tv.molotov.model.response.BaseActionResponse

/** The parental control manager's presenter: asks its provider for the page and runs the actions it answers with. */
class ParentalControlPresenter(
    private val view: ParentalControlContract.ComponentManagerView,
    private val provider: ParentalControlContract.ComponentManagerProvider,
) : ParentalControlContract.ComponentManagerPresenter {

    override fun sendRequest() {
        provider.sendRequest(object : ParentalControlContract.ComponentManagerProvider.OnRequestSent {
            override fun onSuccess(body: BaseActionResponse) {
                // The actions run with the manager's screen when it is an activity.
                val activity = view as? Activity
                if (activity != null) body.actions.handle(activity) else body.actions.handle()
            }
        })
    }
}
