/*
 * Maps the display type strings sent by the API onto enum constants, matching each string exactly
 * as given in its SerialName. By default, a string not listed here makes kotlinx.serialization
 * reject the enclosing model.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DisplayTypeNetworkModel {

    @SerialName("poster")
    POSTER,

    @SerialName("banner_1")
    BANNER_1,

    @SerialName("banner_2")
    BANNER_2,

    @SerialName("banner_3")
    BANNER_3,

    @SerialName("banner_4")
    BANNER_4,

    /**
     * The wire name and the constant name differ here, as for several others. Renaming a constant
     * leaves the JSON format unchanged, but editing a SerialName changes which string is accepted.
     */
    @SerialName("circle")
    AVATAR,

    @SerialName("card")
    CARD,

    @SerialName("customize_button")
    CUSTOMIZE_BUTTON,

    @SerialName("logo")
    LOGO,

    @SerialName("banner_product")
    BANNER_PRODUCT,

    @SerialName("inline_folder")
    INLINE_FOLDER,

    @SerialName("selectable_kind")
    SELECTABLE_KIND,

    @SerialName("nfl_live_game")
    LIVE_GAME,

    @SerialName("tag")
    TAG,

    @SerialName("episode")
    EPISODE,

    @SerialName("selectable_tag")
    SELECTABLE_TAG,

    @SerialName("folder")
    FOLDER,

    @SerialName("notification")
    NOTIFICATION,

    @SerialName("header_title")
    HEADER_TITLE,

    @SerialName("button_1")
    BUTTON,

    @SerialName("sections_group_title")
    LARGE_HEADER,

    /**
     * Unlike the other keys, this one contains a hyphen, and it must be matched exactly.
     */
    @SerialName("bookmarks-gauge")
    BOOKMARK_GAUGE,

    @SerialName("live_channel")
    LIVE_CHANNEL,

    @SerialName("inline_content")
    INLINE_SINGLE,

    @SerialName("multi_inline")
    INLINE_MULTI,

    @SerialName("banner_paywall")
    PAYWALL_BANNER,

    @SerialName("header_offer")
    HEADER_OFFER,

    @SerialName("grid")
    GRID,

    @SerialName("advertising")
    ADVERTISING,

    @SerialName("snapshot")
    SNAPSHOT,

    @SerialName("landscape")
    LANDSCAPE,
}
