/*
 * Describes one item's metadata as the server sends it, decoded with kotlinx.serialization from
 * snake_case JSON keys into camelCase properties. The IDs, names, titles and even episode and
 * season numbers are kept as strings. Category and episode rating are nested objects with their
 * own serializable types. Because it is a data class, two instances with the same field values
 * compare equal.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key missing from the payload decodes to null instead of
 * failing. For example, {"channel_id":"5"} gives channelId "5" and null everywhere else. The
 * SerialName strings, not the Kotlin names, must match the wire keys: a changed SerialName leaves
 * that field null without any error.
 */
@Serializable
data class ItemMetadataNetworkModel(
    @SerialName("page_id")
    val pageId: String? = null,
    @SerialName("channel_id")
    val channelId: String? = null,
    @SerialName("channel_name")
    val channelName: String? = null,
    @SerialName("program_category")
    val programCategory: CategoryNetworkModel? = null,
    @SerialName("program_category_id")
    val programCategoryID: String? = null,
    @SerialName("program_id")
    val programID: String? = null,
    @SerialName("program_kind")
    val programKind: String? = null,
    @SerialName("program_kind_id")
    val programKindID: String? = null,
    @SerialName("program_seo_ranking")
    val programSEORanking: String? = null,
    @SerialName("program_title")
    val programTitle: String? = null,
    @SerialName("category")
    val category: CategoryNetworkModel? = null,
    @SerialName("category_id")
    val categoryID: String? = null,
    @SerialName("player_type")
    val playerType: String? = null,
    @SerialName("episode_id")
    val episodeID: String? = null,
    @SerialName("episode_number")
    val episodeNumber: String? = null,
    @SerialName("episode_rating")
    val episodeRating: VideoRatingNetworkModel? = null,
    @SerialName("episode_title")
    val episodeTitle: String? = null,
    @SerialName("season_id")
    val seasonID: String? = null,
    @SerialName("season_number")
    val seasonNumber: String? = null,
    @SerialName("season_title")
    val seasonTitle: String? = null,
    @SerialName("person_id")
    val personID: String? = null,
    @SerialName("person_name")
    val personName: String? = null,
    @SerialName("product_equivalence_code")
    val productEquivalenceCode: String? = null,
    @SerialName("product_id")
    val productID: String? = null,
    @SerialName("product_name")
    val productName: String? = null,
    @SerialName("product_platform")
    val productPlatform: String? = null,
    @SerialName("rateplan_id")
    val rateplanID: String? = null,
    @SerialName("rateplan_name")
    val rateplanName: String? = null,
)
