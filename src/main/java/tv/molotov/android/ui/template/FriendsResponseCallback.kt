/*
 * Handles the result of the first friends request from FriendsZoomFragment.loadData. On success it
 * records tracking and fills the list, on error it reports failure, and it ends the loading state
 * even when the response is null.
 */
package tv.molotov.android.ui.template

import androidx.fragment.app.FragmentActivity
import tv.molotov.model.response.FriendsResponse
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.isAliveFragment

class FriendsResponseCallback(
    activity: FragmentActivity,
    private val fragment: FriendsZoomFragment,
    private val reason: RequestReason,
    tag: String
) : ApiCallback<FriendsResponse>(activity, tag) {
    override fun onSuccessful(response: FriendsResponse?) {
        super.onSuccessful(response)
        response?.let {
            fragment.handleTracking(it, reason)
            FriendsZoomFragment.replaceFriends(fragment, it)
        }
        fragment.onStopLoading()
    }

    override fun onAnyError(apiError: ApiError) {
        super.onAnyError(apiError)
        fragment.onRequestFailure()
    }

    override fun skipResponse(): Boolean {
        // Drops the response once the fragment is no longer alive, so no view is touched after
        // teardown.
        return super.skipResponse() || !fragment.isAliveFragment()
    }
}
