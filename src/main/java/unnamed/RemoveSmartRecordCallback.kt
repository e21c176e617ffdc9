/*
 * Handles the response to the smart-record removal that RecordingActions.removeSmartRecord starts,
 * after that method has already told the listener the flag is off. Both paths run the ApiCallback
 * base handling first. Success stores the response in UserDataStore under 101, calls
 * onIndexChanged(101) and passes any response actions to handle.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import tv.molotov.model.action.UserDataProgram
import tv.molotov.model.handle
import tv.molotov.model.response.ProgramActionResponse

internal class RemoveSmartRecordCallback(
    activity: Activity?,
    private val listener: ProgramListener?,
    private val program: UserDataProgram,
    tag: String
) : ApiCallback<ProgramActionResponse?>(activity, tag) {
    override fun onAnyError(apiError: ApiError) {
        super.onAnyError(apiError)
        Logger.log("Error removing the smart record flag")
        // Re-sends the program with smart record still on, as it was before the request.
        listener?.onProgram(program.setSmartRecord(true))
    }

    override fun onSuccessful(response: ProgramActionResponse?) {
        super.onSuccessful(response)
        Logger.log("Smart record flag removed")
        UserDataStore.updateProgramData(response, 101)
        listener?.onIndexChanged(101)
        response?.actions.handle(null)
    }
}
