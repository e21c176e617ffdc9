package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import unnamed.a58

/**
 * Response containing the data necessary to show the program Tinder screen.
 *
 * @property onClose The [Action] to be executed when the screen closes.
 */
data class TinderProgramResponse(

    @a58("bookmarks_gauge")
    val bookmarkGauge: Tile?,
    val title: HtmlFormatter?,
    val interaction: Interaction?,
    @a58("current")
    val currentCard: TinderProgramCardResponse?,
    @a58("next")
    val nextCard: ArrayList<TinderProgramCardResponse>?,
    @a58("on_close")
    val onClose: Action?

)
