package unnamed

import android.app.Activity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder

/** The player's choice of audio (track type 1) or subtitle (3) track, set on its track selector. */
object TrackDialogs {

    /** Lists the playing tracks of the type; subtitles can also be turned off. Nothing shows without such tracks. */
    @JvmStatic
    fun show(activity: Activity, player: ExoPlayer?, selector: DefaultTrackSelector, trackType: Int) {
        val groups = player?.currentTracks?.groups?.filter { it.type == trackType } ?: return
        if (groups.isEmpty()) return
        val parameters = selector.parameters
        TrackSelectionDialogBuilder(activity, activity.getString(R.string.track_selection_title), groups) { disabled, overrides ->
            val builder = selector.buildUponParameters()
                .clearOverridesOfType(trackType)
                .setTrackTypeDisabled(trackType, disabled)
            overrides.values.forEach { builder.addOverride(it) }
            selector.setParameters(builder)
        }
            .setShowDisableOption(trackType == C.TRACK_TYPE_TEXT)
            .setIsDisabled(parameters.disabledTrackTypes.contains(trackType))
            .setOverrides(parameters.overrides)
            .build()
            .show()
    }

    /** A text selection names a subtitle language; one that finds no track turns subtitles off instead. */
    @JvmStatic
    fun isSubtitleLanguage(language: String?): Boolean = !language.isNullOrBlank()
}
