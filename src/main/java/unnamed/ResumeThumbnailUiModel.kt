package unnamed

import android.content.Context

/**
 * A resume-watching thumbnail: the programme's picture and title, its length in minutes and how
 * much of it was watched.
 */
data class ResumeThumbnailUiModel(
    val description: String?,
    val durationMin: Int,
    val imageUrl: String,
    val progress: ProgressUiModel,
    val onClickAction: () -> Unit = {},
    val onLongClickAction: (() -> Unit)? = null
) {
    /**
     * The thumbnail's title, as its binding reads it: the programme's length ("45 min").
     */
    fun getTitle(context: Context): String = context.getString(R.string.resume_thumbnail_duration, durationMin)

    /**
     * The thumbnail's subtitle: the programme's title.
     */
    val subtitle: String? get() = description
}
