package unnamed

/** The icons of the picture-in-picture window's actions: the platform's media icons. */
object PipDrawableIds {
    const val play = android.R.drawable.ic_media_play
    const val pause = android.R.drawable.ic_media_pause
    const val rewind = android.R.drawable.ic_media_rew
    const val forward = android.R.drawable.ic_media_ff
}
