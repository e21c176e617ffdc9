package unnamed

import android.content.Context
import tv.molotov.model.action.UserDataResponse
import tv.molotov.network.api.ApiCalls

/** What follows a sign-in: the user's data on programs, episodes and people is fetched into the store. */
object LoginFollowUp {
    private val TAG = LoginFollowUp::class.java.simpleName

    fun start(context: Context) {
        ApiCalls.getUserActions().enqueue(object : ApiCallback<UserDataResponse>(context, TAG) {
            override fun onSuccessful(response: UserDataResponse?) {
                super.onSuccessful(response)
                response ?: return
                UserDataStore.loadProgramUserData(response.programUserDataMap)
                UserDataStore.loadEpisodeUserData(response.episodeUserDataMap)
                UserDataStore.loadPersonUserData(response.personUserDataMap)
            }
        })
    }
}
