package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import com.google.gson.annotations.SerializedName

/**
 * Response containing the data necessary to show the program Tinder screen.
 *
 * @property onClose The [Action] to be executed when the screen closes.
 */
data class TinderProgramResponse(

    @SerializedName("bookmarks_gauge")
    val bookmarkGauge: Tile?,
    val title: HtmlFormatter?,
    val interaction: Interaction?,
    @SerializedName("current")
    val currentCard: TinderProgramCardResponse?,
    @SerializedName("next")
    val nextCard: ArrayList<TinderProgramCardResponse>?,
    @SerializedName("on_close")
    val onClose: Action?

)
