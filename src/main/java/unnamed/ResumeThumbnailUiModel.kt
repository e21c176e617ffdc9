package unnamed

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
)
