package unnamed

import android.view.View
import tv.molotov.model.action.Action
import tv.molotov.model.reponse.PersonHeader
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.network.api.ApiCalls

/**
 * A person's follow button: each click toggles the state, shows it and sends the follow or the
 * unfollow action; a failed request puts the state back and reports its message.
 */
class FollowClickListener(
    private val header: PersonHeader,
    private val followAction: Action,
    private val unfollowAction: Action,
    private val onSelectionChanged: (isFollowed: Boolean) -> Unit,
    private val onError: (message: String) -> Unit,
) : View.OnClickListener {

    private var followed = UserDataStore.isFollowed2(header.person)

    init {
        onSelectionChanged(followed)
    }

    override fun onClick(v: View) {
        followed = !followed
        onSelectionChanged(followed)

        val action = if (followed) followAction else unfollowAction
        // Without a url the toggled state stays and nothing is sent.
        val url = action.url ?: return
        val callback = object : ApiCallback<BaseActionResponse>(v.context, TAG) {
            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                followed = !followed
                onSelectionChanged(followed)
                onError(apiError.errorMessage().orEmpty())
            }
        }
        when (action.method) {
            "POST" -> ApiCalls.actionPost2(action.metadata, url, action.payload).enqueue(callback)
            "DELETE" -> ApiCalls.actionDelete2(action.metadata, url, action.payload).enqueue(callback)
            else -> Logger.logError("Action method (${action.method}) is not supported in FollowClickListener")
        }
    }

    companion object {
        private val TAG = FollowClickListener::class.java.simpleName
    }
}
