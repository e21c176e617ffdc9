/*
 * Handles the result of the deletion that RecordingActions.deleteRecording enqueues, after the
 * ApiCallback base handling runs. An error sends (112, true) to onActionStateChanged, following
 * the (110, true) sent before the request. Success stores the response under 112, calls
 * onActionCompleted(112) and passes any response actions to handle.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import tv.molotov.model.handle
import tv.molotov.model.response.ProgramActionResponse

internal class DeleteRecordingCallback(
    activity: Activity,
    private val callback: RecordingActionListener?,
    tag: String
) : ApiCallback<ProgramActionResponse?>(activity, tag) {
    override fun onAnyError(apiError: ApiError) {
        super.onAnyError(apiError)
        Logger.log("Error while deleting the recording")
        callback?.onActionStateChanged(112, true)
    }

    override fun onSuccessful(response: ProgramActionResponse?) {
        super.onSuccessful(response)
        Logger.log("Recording deleted")
        UserDataStore.updateProgramData(response, 112)
        callback?.onActionCompleted(112)
        response?.actions.handle(null)
    }
}
