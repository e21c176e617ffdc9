package unnamed

import android.view.View
import android.widget.Checkable
import tv.molotov.model.action.UserDataProgram
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.isEpisodeRecordable
import tv.molotov.model.business.isProgramRecordable
import tv.molotov.model.getRecordAction

/** Binds a video's buttons to the video's state and actions. */
object VideoButtonBinder {

    /**
     * The record button: selected (and checked, where it is checkable) while the content is recorded
     * or its recording scheduled. A click calls [listener]; without one it schedules the recording,
     * cancels the scheduled one or asks to delete the recorded one, as the content's record action says.
     */
    @JvmStatic
    fun bind(button: View, content: VideoContent, source: String, listener: View.OnClickListener?) {
        val userData = UserDataStore.getEpisodeUserData(content)
        val recorded = userData.isRecorded || userData.isRecordScheduled
        show(button, recorded)
        button.setOnClickListener(listener ?: View.OnClickListener { view ->
            val activity = view.getActivity()
            when (content.getRecordAction()) {
                110 -> RecordingActions.scheduleRecording(activity, content, source, null)
                111 -> RecordingActions.removeScheduledRecording(activity, content, source, null)
                112 -> RecordingActions.showScheduleDialog(activity, content, source, null)
            }
        })
    }

    /**
     * The record button with its [label]: both shown only while [content] can be recorded (its
     * channel is subscribed and its rights allow recording the episode or the programme) or is
     * recorded or scheduled already (so that it can be removed), hidden otherwise; the button is
     * bound as by the other [bind].
     */
    @JvmStatic
    fun bind(content: VideoContent, button: View?, label: View?, source: String, listener: View.OnClickListener?) {
        val recordable = content.isEpisodeRecordable() || content.isProgramRecordable() ||
            UserDataStore.isEpisodeRecordedOrScheduled(content)
        button?.visibility = if (recordable) View.VISIBLE else View.GONE
        label?.visibility = if (recordable) View.VISIBLE else View.GONE
        if (button != null) bind(button, content, source, listener)
    }

    /** A recording action on [content] ended (a code such as 110): [button] shows its state again. */
    @JvmStatic
    fun handleAction(action: Int, content: VideoContent, button: View) = handleUserData(null, content, button)

    /** The program's user data changed: [button] is checked while it is smart-recorded, recorded or scheduled. */
    @JvmStatic
    fun handleUserData(userData: UserDataProgram?, content: VideoContent, button: View) {
        val episode = UserDataStore.getEpisodeUserData(content)
        val recorded = userData?.isSmartRecord == true || episode.isRecorded || episode.isRecordScheduled
        show(button, recorded)
    }

    /** [button] shows [recorded]: selected, and checked where it is checkable. */
    private fun show(button: View, recorded: Boolean) {
        button.isSelected = recorded
        if (button is Checkable) button.isChecked = recorded
    }
}
