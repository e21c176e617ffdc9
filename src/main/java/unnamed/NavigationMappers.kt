/*
 * Maps domain entities to the older model: templates to string names, backend actions to Action
 * objects, and items to Tile objects. toAction builds Navigation, PlayRequest, ShowDialog and
 * ShowInterstitial actions field by field. Legacy actions are decoded from their stored JSON, so a
 * malformed string makes the decode throw, and any other action type gives null. toTile picks a
 * type string by subclass and copies the id. Program subtypes not matched by an earlier branch
 * fall through to "program".
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.Navigation
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.Navigation.Template
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.Navigation.Template.*
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.PlayRequest
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.PlayRequest.Type.START_OVER
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.ShowDialog
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.ShowInterstitial
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity.Advertising
import tv.molotov.core.shared.domain.model.items.ItemEntity.Category
import tv.molotov.core.shared.domain.model.items.ItemEntity.Channel
import tv.molotov.core.shared.domain.model.items.ItemEntity.Gauge
import tv.molotov.core.shared.domain.model.items.ItemEntity.Option
import tv.molotov.core.shared.domain.model.items.ItemEntity.Person
import tv.molotov.core.shared.domain.model.items.ItemEntity.Program
import tv.molotov.core.shared.domain.model.items.ItemEntity.Program.Episode
import tv.molotov.core.shared.domain.model.items.ItemEntity.Program.Season
import tv.molotov.core.shared.domain.model.items.ItemEntity.Program.Standalone
import tv.molotov.core.shared.domain.model.items.ItemEntity.Program.Trailer
import tv.molotov.core.shared.domain.model.items.ItemEntity.SearchSuggestion
import tv.molotov.core.shared.domain.model.items.ItemEntity.Tag
import tv.molotov.core.shared.domain.model.items.ItemEntity.TradeMarketing
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.common.getJsonSerializer

/**
 * A single serializer is created here and reused by every Legacy decode in toAction.
 */
private val jsonFormat = getJsonSerializer()

/**
 * Asset templates
 */
fun Template.templateName(): String {
    // Several templates share a name, for example CATALOG and CATALOG_DETAIL both give "catalog",
    // so a name cannot be mapped back to one template. Any template not listed falls to the else
    // branch.
    return when (this) {
        HOME -> "home"
        SECTION -> "section"
        CATALOG, CATALOG_DETAIL -> "catalog"
        CATALOG_ACTION -> "catalog_action"
        // Episode detail reuses the program detail name, so consumers cannot tell the two apart by
        // name alone. The offer pair below works the same way.
        PROGRAM_DETAIL, EPISODE_DETAIL -> "program_detail"
        SEASON_DETAIL -> "season_detail"
        CHANNEL_DETAIL -> "channel_detail"
        PERSON_DETAIL -> "person_detail"
        PROGRAM_OFFER, EPISODE_OFFER -> "program_offer"
        STORE_OFFER -> "store_offer"
        WEB_VIEW -> "web_view"
        BOOKMARKS -> "bookmarks"
        GDPR_NOTIFICATIONS -> "gdpr_notifications"
        PARENTAL_CONTROL_MANAGE -> "parental_control_manage"
        // This name does not follow the enum constant's name, so a search for one will not find
        // the other.
        PARENTAL_CONTROL_CREATE_PIN-> "create_or_check_password"
        CUSTOMIZE_CATEGORIES_PAGE -> "customize_page"
        TINDER -> "tinder"
        PAYMENT_CHOICE -> "payment_choice"
        PAYMENT_SELECTOR -> "payment_before_pay_periodicity_selection"
        DELETE_ADVERTISING -> "delete_advertising"
        else -> ""
    }
}

/**
 * Asset action
 */
@OptIn(InternalSerializationApi::class)
fun BackendActionEntity.toAction() = when (this) {
    is Navigation -> Action(
        "navigation",
        "",
        requestUrl,
        template.templateName(),
        section
    )
    is PlayRequest -> Action(
        type.playTypeName(), "", assetUrl
    )
    is ShowDialog -> Action(
        "show_dialog_v2",
        requestUrl,
        null,
        PayloadMapper.toActionPayload(payload)
    )
    is ShowInterstitial -> Action(
        "show_interstitial",
        requestUrl,
        null,
        PayloadMapper.toActionPayload(payload)
    )
    is BackendActionEntity.Legacy -> jsonFormat.decodeFromString(Action::class.serializer(), actionJson)
    else -> null
}

/**
 * Asset play type
 */
private fun PlayRequest.Type.playTypeName() = when (this) {
    // Only START_OVER gets its own name, and every other play type becomes "play".
    START_OVER -> "play_start_over"
    else -> "play"
}

/**
 * Convert to tile
 */
fun ItemEntity.toTile() = Tile().also { tile ->
    tile.type = when (this) {
        is Channel -> "channel"
        is Standalone -> "program"
        is Season -> "season"
        is Episode -> "episode"
        is Trailer -> "trailer"
        is Person -> "person"
        is TradeMarketing,
        is ItemEntity.Card,
        is Category -> "deeplink"
        is Option -> "logo_product"
        is SearchSuggestion -> "search_suggestion"
        is Advertising -> "advertising"
        is Tag -> "tag"
        is Gauge -> "bookmarks_gauge"
        is Program -> "program"
    }
    // Only type and id are set here, and all other Tile fields keep whatever Tile() gives them.
    tile.id = id
}
