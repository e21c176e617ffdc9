/*
 * Handles the result of the request that RecordingActions.deleteScheduledRecordingRequest
 * enqueues, after the ApiCallback base handling runs. An error sends (111, true) to
 * onActionStateChanged, following the (110, true) sent before the request. Success stores the
 * response in UserDataStore under 111, calls onActionCompleted(111) and passes any response
 * actions to handle.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import tv.molotov.model.handle
import tv.molotov.model.response.ProgramActionResponse

internal class DeleteScheduledRecordingCallback(
    activity: Activity,
    private val callback: RecordingActionListener?,
    tag: String
) : ApiCallback<ProgramActionResponse?>(activity, tag) {
    override fun onAnyError(apiError: ApiError) {
        super.onAnyError(apiError)
        Logger.log("Error while deleting the scheduled recording")
        callback?.onActionStateChanged(111, true)
    }

    override fun onSuccessful(response: ProgramActionResponse?) {
        super.onSuccessful(response)
        Logger.log("Scheduled recording deleted")
        UserDataStore.updateProgramData(response, 111)
        callback?.onActionCompleted(111)
        response?.actions.handle(null)
    }
}
