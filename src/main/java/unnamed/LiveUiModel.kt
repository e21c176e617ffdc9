/*
 * Immutable UI state for a live program: a title, optional callbacks and two flags. The getters
 * choose an icon and label from those flags. For example, isRecorded true gives recordedIcon and
 * live_recorded, and false gives recordIcon and live_record.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

data class LiveUiModel(
        val title: String,
        val onRecommendAction: ((Boolean, Context) -> Unit)?,
        val onRecordAction: ((Boolean, Context) -> Unit)?,
        val onPlayAction: (() -> Unit)?,
        val isRecommended: Boolean,
        val isRecorded: Boolean
) {
    /**
     * ContextCompat.getDrawable returns a nullable Drawable, so callers must handle null.
     */
    fun getRecommendedIcon(context: Context) = ContextCompat.getDrawable(context,
            if (isRecommended) DrawableResources.recommendedIcon else DrawableResources.recommendIcon
    )

    fun getRecommendedText(context: Context): String {
        val labelRes = if (isRecommended) R.string.live_recommended else R.string.live_recommend
        return context.getString(labelRes)
    }

    fun getRecordedIcon(context: Context) = ContextCompat.getDrawable(context,
            if (isRecorded) DrawableResources.recordedIcon else DrawableResources.recordIcon
    )

    fun getRecordedText(context: Context): String {
        return context.getString(
                if (isRecorded) R.string.live_recorded else R.string.live_record
        )
    }
}
