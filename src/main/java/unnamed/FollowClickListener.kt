package unnamed

import android.view.View
import tv.molotov.model.action.Action
import tv.molotov.model.reponse.PersonHeader
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.network.api.ApiCalls

/**
 * A person's follow button: each click toggles the state, shows it and sends the follow or the
 * unfollow action to its url; the answer's user data of the person is kept (as the other follow calls
 * keep it), a failed request puts the state back and reports its message.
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
        val callback = object : ApiCallback<PersonActionResponse>(v.context, TAG) {
            override fun onSuccessful(body: PersonActionResponse?) {
                super.onSuccessful(body)
                UserDataStore.updatePersonData(body, if (action === followAction) 120 else 121)
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                followed = !followed
                onSelectionChanged(followed)
                onError(apiError.errorMessage().orEmpty())
            }
        }
        when (action.method) {
            "POST" -> ApiCalls.postFollow2(url, header.person, action.payload).enqueue(callback)
            "DELETE" -> ApiCalls.removeFollowByUrl(url, header.person, action.payload).enqueue(callback)
            else -> Logger.logError("Action method (${action.method}) is not supported in FollowClickListener")
        }
    }

    companion object {
        private val TAG = FollowClickListener::class.java.simpleName
    }
}
