/*
 * Gson model of one modal entry, with a formatted title and subtitle, the Action it carries and an
 * icon name.
 */
package tv.molotov.model.action

import tv.molotov.model.HtmlFormatter
import com.google.gson.annotations.SerializedName

data class ActionListModalItem(
    @SerializedName("title_formatter") val title: HtmlFormatter?,
    @SerializedName("subtitle_formatter") val subTitle: HtmlFormatter?,
    val action: Action?,
    val icon: String?
) {
    /**
     * Known values for the icon field.
     */
    companion object {
        const val ICON_CARD = "icon_card"
        const val ICON_TRASH = "icon_trash"
        const val ICON_PLAY = "icon_play"
        const val ICON_RECORD = "icon_record"
        const val ICON_SMART_RECORD = "icon_smart_record"
    }
}
