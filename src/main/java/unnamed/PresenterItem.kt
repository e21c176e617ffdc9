package unnamed

import androidx.annotation.DrawableRes

/** An icon entry of a TV row (the settings row: its id picks the action, see TvItemClickListener). */
class PresenterItem(val id: Long, val title: String, @DrawableRes val iconRes: Int)
