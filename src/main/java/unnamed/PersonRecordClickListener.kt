/*
 * Toggles whether a person is recorded when the view is clicked. The new state is shown at once,
 * and then a POST or DELETE action request is sent. The starting state comes from UserDataStore.
 * The nested callback reports success as ADD or DELETE by matching the action it was given. On
 * most errors it flips the state back and reports the message.
 */
package unnamed

import android.content.Context
import android.view.View
import tv.molotov.android.ui.tv.person.RecordOp
import tv.molotov.model.action.Action
import tv.molotov.model.reponse.PersonHeader
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.network.api.ApiCalls

/**
 * The listener which sends the add or remove record request of a person and updates the record state
 */
open class PersonRecordClickListener(
    private val personHeader: PersonHeader,
    private val addRecordAction: Action,
    private val removeRecordAction: Action,
    private val setRecordState: (record: Boolean) -> Unit,
    private val onError: (message: String?) -> Unit,
    private val onRecordSuccess: (recordOp: RecordOp) -> Unit
) : View.OnClickListener {

    companion object {
        private val TAG = PersonRecordClickListener::class.java.simpleName
    }

    // Error codes for which the record state is kept as it is
    private val recordErrorCodes = listOf(701, 702, 704, 708, 711, 712)
    /**
     * This is read once at construction. After that, only onClick and onAnyError change it.
     */
    private var recorded = UserDataStore.getPersonUserData(personHeader.person.id).isRecorded;

    /**
     * The init block pushes the starting state to the view before any click happens.
     */
    init {
        setRecordState(recorded)
    }

    class RecordRequestCallback(
        private val action: Action,
        private val clickListener: PersonRecordClickListener,
        context: Context,
        tag: String
    ) : ApiCallback<BaseActionResponse>(context, tag) {

        override fun onSuccessful(body: BaseActionResponse?) {
            super.onSuccessful(body)
            try {
                // The when compares by equality. An action that matches neither field calls no
                // success callback.
                when (action) {
                    clickListener.addRecordAction -> clickListener.onRecordSuccess(RecordOp.ADD)
                    clickListener.removeRecordAction -> clickListener.onRecordSuccess(RecordOp.DELETE)
                }
            } catch (tr: Throwable) {
                Logger.logError("Error while extracting API_REQUEST response to BaseResponse")
            }
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)

            // For example, error 701 leaves the toggled state as it is and shows no error. Any
            // other code flips recorded back and reports the message, so a failed add turns true
            // back to false.
            if (clickListener.recordErrorCodes.contains(apiError.errorCode).not()) {
                clickListener.recorded = !clickListener.recorded;
                clickListener.setRecordState(clickListener.recorded);
                clickListener.onError(apiError.errorMessage())
            }
        }
    }

    override fun onClick(v: View) {
        // The state is flipped before the request so the view updates at once. The callback undoes
        // the flip on errors outside the kept codes.
        recorded = !recorded;
        setRecordState(recorded)

        val action = (if (recorded) addRecordAction else removeRecordAction)
        // With no url, the method returns here and sends nothing, but the toggled state stays in
        // place.
        val url = action.url ?: return

        val apiRequestCallback = RecordRequestCallback(action, this, v.context, TAG)

        // Only POST and DELETE are sent. If the ApiCalls helper returns null, no request is
        // enqueued.
        when (action.method) {
            "POST" -> {
                ApiCalls.actionPost2(action.metadata, url, action.payload)?.enqueue(apiRequestCallback)
            }
            "DELETE" -> {
                ApiCalls.actionDelete2(action.metadata, url, action.payload)?.enqueue(apiRequestCallback)
            }
            else -> {
                Logger.logError("Action method (${action.method}) is not supported in PersonRecordClickListener")
            }
        }
    }
}
