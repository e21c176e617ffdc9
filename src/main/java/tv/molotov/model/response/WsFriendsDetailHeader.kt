/*
 * Header of a friend detail view, holding a formatted title, images and actions. Unlike the other
 * response classes here, its setters are public, so any caller may replace these values after
 * parsing.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.business.Image

class WsFriendsDetailHeader {

    @SerializedName("title_formatter")
    var title: HtmlFormatter? = null
        get

    var images: List<Image>? = null
        get

    var actions: List<Action>? = null
        get
}
