/*
 * Handles the result of an action request: when actions come back, it tracks an offer
 * subscription, hands the actions to the app and refreshes the user, ending in
 * ActionDismissCallback.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import tv.molotov.android.App
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.model.response.BaseActionResponse

class ActionCallback(private val activity: FragmentActivity, private val fragment: ClassFileFragment, tag: String) :
    ApiCallback<BaseActionResponse>(activity, tag) {

    override fun onSuccessful(body: BaseActionResponse?) {
        super.onSuccessful(body)

        // A null body or empty action list stops here, so no tracking and no user refresh happen.
        if (body == null || ArrayUtils.isEmpty(body.actions)) {
            return
        }

        AnalyticsTracker.trackOfferSubscribed()
        App.setActions(activity, body.actions)
        WsUtilsKotlin.facadeRefreshUserWithCallback(
            fragment.viewModel,
            fragment.requireContext(),
            ActionDismissCallback(activity)
        )

    }
}
