/*
 * Runs the recording and smart-record actions for a program and sends their API requests. Every
 * entry point that sends a request first stops when canPerformActionOrDisplayProspectDialog
 * returns false; enableSmartRecord and scheduleRecording check this only when an activity is
 * given. Smart-record removal and recording deletion first ask for confirmation through
 * NotifDialogs. The listener is told a state right away, before the request goes out. The enqueued
 * callback later reports a state back on error, or on success stores the response in UserDataStore
 * and reports completion. refreshEvents lets other code broadcast a refresh signal.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import android.widget.Toast
import kotlinx.coroutines.flow.MutableSharedFlow
import retrofit2.Call
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.model.action.UserDataProgram
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.canPerformActionOrDisplayProspectDialog
import tv.molotov.model.handle
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.network.api.ApiCalls

object RecordingActions {
    private const val TAG = "LikeButtonBinder"

    /**
     * With replay 0 and one extra buffer slot, tryEmit never suspends. With no collectors the
     * signal is simply dropped. With collectors, one pending signal fits in the buffer; a second
     * one emitted before delivery makes tryEmit return false and is lost.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )

    /**
     * Returns the mutable flow itself, so callers can emit on it as well as collect.
     */
    val refreshEvents: MutableSharedFlow<Unit>
        get() = _refreshEvents

    fun emitRefresh() {
        _refreshEvents.tryEmit(Unit)
    }

    /**
     * Removes a scheduled recording without a confirmation dialog. The listener notification and
     * the request both happen in deleteScheduledRecordingRequest.
     */
    @JvmStatic
    fun removeScheduledRecording(
        activity: Activity,
        content: VideoContent,
        source: String,
        callback: RecordingActionListener?
    ) {
        if (!canPerformActionOrDisplayProspectDialog(activity)) {
            return
        }

        deleteScheduledRecordingRequest(activity, content, source, callback)
    }

    /**
     * Only the confirm button's listener starts removeSmartRecord. The cancel button gets a null
     * listener, so cancelling sends nothing; content.title fills the message's format argument.
     */
    @JvmStatic
    fun confirmRemoveSmartRecord(
        activity: Activity,
        content: VideoContent,
        data: UserDataProgram,
        source: String,
        callback: ProgramListener?
    ) {
        if (!canPerformActionOrDisplayProspectDialog(activity)) {
            return
        }

        NotifDialogs.showDialog(activity,
            activity.getString(R.string.remove_smart_record_title),
            activity.getString(R.string.remove_smart_record_message, content.title),
            activity.getString(R.string.remove_smart_record_confirm),
            { _, _ -> removeSmartRecord(activity, content, data, source, callback) }, activity.getString(R.string.action_cancel), null)
    }

    /**
     * Tells the listener smart record is off before the request. If source is null, the elvis
     * return leaves after that notification without sending anything, and a null call from
     * ApiCalls is skipped by ?. as well. RemoveSmartRecordCallback sets the flag back to true on
     * error.
     */
    private fun removeSmartRecord(
        activity: Activity?,
        content: VideoContent,
        data: UserDataProgram,
        source: String?,
        callback: ProgramListener?
    ) {
        callback?.onProgram(data.setSmartRecord(false))

        val request = Videos.getProgramActionRequest(content)
        ApiCalls.removeSmartRecord2(content, source ?: return, request)
            ?.enqueue(RemoveSmartRecordCallback(activity, callback, data, TAG))
    }

    /**
     * The prospect check is skipped when activity is null. The listener gets the program with
     * smart record on before the null check, so with a null content or source no request is sent
     * and nothing changes that state. On error the anonymous callback sends the program back with
     * the flag off. On success it stores the response under 100 and calls onIndexChanged(100).
     */
    @JvmStatic
    fun enableSmartRecord(
        activity: Activity?,
        content: VideoContent?,
        data: UserDataProgram,
        source: String?,
        callback: ProgramListener?
    ) {
        if (activity != null && !canPerformActionOrDisplayProspectDialog(activity)) {
            return
        }

        callback?.onProgram(data.setSmartRecord(true))

        if (content == null || source == null) {
            return
        }

        val request = Videos.getProgramActionRequest(content)
        val call: Call<ProgramActionResponse>? = ApiCalls.addSmartRecord2(content, source, request)
        call?.enqueue(object : ApiCallback<ProgramActionResponse?>(activity, TAG) {
            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                Logger.log("Error while adding the smart record flag")
                callback?.onProgram(data.setSmartRecord(false))
            }

            override fun onSuccessful(response: ProgramActionResponse?) {
                super.onSuccessful(response)
                Logger.log("Smart record flag added")
                UserDataStore.updateProgramData(response, 100)
                callback?.onIndexChanged(100)
                response?.actions.handle(null)
            }

        })
    }

    /**
     * Confirms using the delete-recording title, message and confirm strings, with content.title
     * filling the message. On confirm it calls deleteRecording.
     */
    @JvmStatic
    fun showScheduleDialog(
        activity: Activity,
        content: VideoContent,
        source: String,
        callback: RecordingActionListener?
    ) {
        if (!canPerformActionOrDisplayProspectDialog(activity)) {
            return
        }

        NotifDialogs.showDialog(activity,
            activity.getString(R.string.delete_recording_title),
            activity.getString(R.string.delete_recording_message, content.title),
            activity.getString(R.string.delete_recording_confirm),
            { _, _ -> deleteRecording(activity, content, source, callback) }, activity.getString(R.string.action_cancel), null)
    }

    /**
     * content and source are dereferenced with !!, so both must be non-null even when activity is
     * null. Before the request the listener receives (111, true). On error it receives (110,
     * true); on success the response is stored under 110 and onActionCompleted(110) follows.
     */
    @JvmStatic
    fun scheduleRecording(
        activity: Activity?,
        content: VideoContent?,
        source: String?,
        callback: RecordingActionListener?
    ) {
        if (activity != null && !canPerformActionOrDisplayProspectDialog(activity)) {
            return
        }

        callback?.onActionStateChanged(111, true)

        val call: Call<ProgramActionResponse>? =
            ApiCalls.scheduleRecordingEpisode(content!!, source!!, Videos.getEpisodeActionRequest(content))
        call?.enqueue(object : ApiCallback<ProgramActionResponse?>(activity, TAG) {
            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                Logger.log("Error while scheduling")
                callback?.onActionStateChanged(110, true)
            }

            override fun onSuccessful(response: ProgramActionResponse?) {
                super.onSuccessful(response)
                Logger.log("Scheduled the recording")
                UserDataStore.updateProgramData(response, 110)
                callback?.onActionCompleted(110)
                response?.actions.handle(null)
            }
        })
    }

    /**
     * Maps an action code to a long toast: 110, 111 and 112 each select their own string resource,
     * so 111, for example, shows scheduled_recording_deleted_message. Any other code, such as 100,
     * only logs a warning and shows no toast.
     */
    fun showActionToast(action: Int) {
        val textRes = when (action) {
            110 -> R.string.recording_scheduled_message
            111 -> R.string.scheduled_recording_deleted_message
            112 -> R.string.recording_deleted_message
            else -> {
                Logger.warn("Action $action not handled")
                return
            }
        }

        ToastManager.showResourceWithDuration(textRes, Toast.LENGTH_LONG)
    }

    /**
     * Sends (110, true) to the listener before the request. DeleteRecordingCallback then reports
     * (112, true) on error or completes with 112.
     */
    private fun deleteRecording(
        activity: Activity,
        content: VideoContent,
        source: String,
        callback: RecordingActionListener?
    ) {
        callback?.onActionStateChanged(110, true)

        val request = Videos.getEpisodeActionRequest(content)
        val call: Call<ProgramActionResponse>? = ApiCalls.deleteRecording2(content, source, request)
        call?.enqueue(DeleteRecordingCallback(activity, callback, TAG))
    }

    /**
     * Follows the same sequence as deleteRecording, but uses removeScheduledRecording2 and
     * DeleteScheduledRecordingCallback, which reports 111.
     */
    private fun deleteScheduledRecordingRequest(
        activity: Activity,
        content: VideoContent,
        source: String,
        callback: RecordingActionListener?
    ) {
        callback?.onActionStateChanged(110, true)

        val request = Videos.getEpisodeActionRequest(content)
        val call: Call<ProgramActionResponse>? = ApiCalls.removeScheduledRecording2(content, source, request)
        call?.enqueue(DeleteScheduledRecordingCallback(activity, callback, TAG))
    }
}
