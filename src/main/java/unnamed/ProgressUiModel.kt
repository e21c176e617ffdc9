package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * A progress bar: the share watched, 0 to 100, or null for no bar. A live program shows its bar in
 * the live colour.
 */
data class ProgressUiModel(
    val percent: Int?,
    val isLive: Boolean = false
) {
    val progress: Int?
        get() = percent

    val isVisible: Boolean
        get() = percent != null

    fun getProgressColor(context: Context): Int =
        ContextCompat.getColor(context, if (isLive) android.R.color.holo_red_light else android.R.color.white)
}
