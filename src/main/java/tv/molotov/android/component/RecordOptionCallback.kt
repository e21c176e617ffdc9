/*
 * Turns an option id picked in the tile options dialog into a recording or favorite call for one
 * video content. Each branch launches its own coroutine in the activity's lifecycle scope, so the
 * work is tied to that activity and onAction returns before it finishes. The recording branches
 * pass "long_press_dialog" as the origin string. Ids 100 and 101 also read the program's user data
 * and report back through the program listener, while 110 to 112 report through the recording
 * action listener. Ids without a branch are ignored.
 */
package tv.molotov.android.component

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import tv.molotov.model.business.VideoContent

import unnamed.FavoriteViewModel
import unnamed.ProgramListener
import unnamed.RecordingActionListener
import unnamed.RecordingActions
import unnamed.UserDataStore

class RecordOptionCallback(
    private val activity: FragmentActivity?,
    private val content: VideoContent,
    private val actionCallback: RecordingActionListener,
    private val userDataCallback: ProgramListener,
    private val favoriteViewModel: FavoriteViewModel
) : OptionsClickCallback() {
    override fun onAction(action: Int, saveChoice: Boolean) {
        // The activity is nullable because the callback can outlive it; with no activity there is
        // no scope to launch in, so every id is ignored.
        if (activity == null) {
            return
        }
        when (action) {
            100 -> activity.lifecycleScope.launch {
                // The user data is read inside the coroutine, so it reflects the store when the
                // coroutine runs, not when the dialog was opened.
                RecordingActions.enableSmartRecord(
                    activity, content, UserDataStore.getVideoProgramUserData(content), "long_press_dialog",
                    userDataCallback
                )
            }
            101 -> activity.lifecycleScope.launch {
                RecordingActions.confirmRemoveSmartRecord(
                    activity, content, UserDataStore.getVideoProgramUserData(content),
                    "long_press_dialog", userDataCallback
                )
            }
            106 -> activity.lifecycleScope.launch {
                // Ids 106 and 107 differ only in the boolean given to toggleFavorite.
                favoriteViewModel.toggleFavorite(true, content)
            }
            107 -> activity.lifecycleScope.launch {
                favoriteViewModel.toggleFavorite(false, content)
            }
            110 -> activity.lifecycleScope.launch {
                RecordingActions.scheduleRecording(activity, content, "long_press_dialog", actionCallback)
            }
            111 -> activity.lifecycleScope.launch {
                RecordingActions.removeScheduledRecording(activity, content, "long_press_dialog", actionCallback)
            }
            112 -> activity.lifecycleScope.launch {
                RecordingActions.showScheduleDialog(activity, content, "long_press_dialog", actionCallback)
            }
        }
    }

}
