/*
 * Converts backend action descriptions, keyed by string label, into domain BackendActionEntity
 * values, or null when an action cannot be represented. The Map.Entry dispatcher toBackendAction
 * decides the result: it checks explicit action types first, then, for actions with a url, chooses
 * navigation, playback or an API request, and last handles overlay refresh and consent. The map
 * helpers turn string keys into ActionNetworkModel.Key through fromLabel before dispatching.
 * Consent actions recurse through unkeyedToBackendAction for their accept and decline branches.
 */
package tv.molotov.core.shared.datasource.model

import kotlinx.serialization.decodeFromString
import tv.molotov.core.assets.api.model.response.OverlayNetworkModel
import tv.molotov.core.assets.api.model.response.StreamTypeNetworkModel
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.shared.api.model.AdvertisingNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result
import tv.molotov.common.getJsonSerializer
import unnamed.toAdvertisingEntity

/**
 * Branch order decides the result: the four type checks win even when url is set, so a SHOW_DIALOG
 * with a url becomes ShowDialog, not Navigation. navigationTemplate is null when there is no
 * template or when toNavigationTemplate has no mapping for it.
 */
fun Map.Entry<ActionNetworkModel.Key, ActionNetworkModel>.toBackendAction(): BackendActionEntity? = with(value) {
    val navigationTemplate = template
        ?.let { ActionNetworkModel.Template.fromLabel(it) }
        ?.toNavigationTemplate()
    when {
        type == ActionNetworkModel.Type.FEEDBACK.label -> toFeedback()

        type == ActionNetworkModel.Type.SHOW_DIALOG.label ->
            BackendActionEntity.ShowDialog(requestUrl = url, payload = payload.toString())

        type == ActionNetworkModel.Type.SHOW_INTERSTITIAL.label ->
            BackendActionEntity.ShowInterstitial(requestUrl = url, payload = payload.toString())

        type == ActionNetworkModel.Type.SHOW_INTERSTITIAL_AD.label -> {
            // A malformed payload makes decodeFromString throw, and the exception leaves
            // toBackendAction and any list conversion calling it.
            val entity = getJsonSerializer().decodeFromString<AdvertisingNetworkModel>(payload.toString())
                .toAdvertisingEntity()
            BackendActionEntity.ShowInterstitialAd(entity)
        }

        // Once url is non-null, a null from this inner when is final, so REFRESH_OVERLAY and
        // SHOW_CONSENT actions that carry a url are never reached below.
        url != null -> {
            when {
                navigationTemplate != null -> {
                    // name is non-null only for the MPLUS_TEASING key, and page is null when no
                    // page label is present.
                    BackendActionEntity.Navigation(
                        requestUrl = url,
                        template = navigationTemplate,
                        name = key.toNavigationKey(),
                        page = page?.let { ActionNetworkModel.Page.fromLabel(it) }?.toNavigationPage(),
                        actionLabel = label,
                        section = section
                    )
                }

                // The play type comes from the key, not from type: type PLAY with key
                // PLAY_CONTINUE_WATCHING gives CONTINUE_WATCHING.
                listOf(
                    ActionNetworkModel.Type.PLAY.label,
                    ActionNetworkModel.Type.PLAY_START_OVER.label
                )
                    .contains(type) -> {
                    BackendActionEntity.PlayRequest(
                        assetUrl = url,
                        type = key.toPlayRequestType()
                    )
                }

                // toApiRequest also requires type API_ACTION, so a method on any other type still
                // yields null.
                method != null -> toApiRequest()

                else -> null
            }
        }

        type == ActionNetworkModel.Type.REFRESH_OVERLAY.label -> {
            // This return exits toBackendAction itself, because with is inline, so a failed
            // overlay mapping gives null.
            BackendActionEntity.RefreshOverlay(overlay = fetchPlayerOverlay() ?: return null)
        }

        type == ActionNetworkModel.Type.SHOW_CONSENT.label -> {
            // Nested actions are converted under Key.UNKNOWN, so they get no navigation name and
            // default to a PLAY request type.
            BackendActionEntity.ShowConsent(
                onNoticeAccepted = onAccepted?.unkeyedToBackendAction(),
                onNoticeDeclined = onDeclined?.unkeyedToBackendAction()
            )
        }

        else -> null
    }
}

/**
 * Wraps the action in a one-entry map so the keyed dispatcher can be reused without a real key.
 */
fun ActionNetworkModel.unkeyedToBackendAction(): BackendActionEntity? = mapOf(ActionNetworkModel.Key.UNKNOWN to this)
    .entries
    .single()
    .toBackendAction()

fun ActionNetworkModel.toApiRequest() =
    if (type != ActionNetworkModel.Type.API_ACTION.label || method == null || url == null) {
        null
    } else {
        // Enum valueOf is case-sensitive and throws IllegalArgumentException when method matches
        // no constant.
        BackendActionEntity.ApiRequest(
            method = BackendActionEntity.ApiRequest.Method.valueOf(method),
            url = url,
            payload = payload
        )
    }

fun ActionNetworkModel.Subtype.toFeedbackSubtype() = when (this) {
    ActionNetworkModel.Subtype.INFORMATION -> BackendActionEntity.Feedback.Subtype.INFORMATION
    ActionNetworkModel.Subtype.UNDEFINED -> BackendActionEntity.Feedback.Subtype.UNDEFINED
}

/**
 * Both icon and label must be present, otherwise no feedback is produced.
 */
fun ActionNetworkModel.toFeedback() =
    if (icon == null || this.label == null) {
        null
    } else {
        BackendActionEntity.Feedback(
            icon = icon,
            label = label,
            subtype = ActionNetworkModel.Subtype.fromLabel(subtype).toFeedbackSubtype()
        )
    }

/**
 * Accepts a null key, and null or any unlisted key falls back to PLAY.
 */
fun ActionNetworkModel.Key?.toPlayRequestType() = when (this) {
    ActionNetworkModel.Key.PLAY -> BackendActionEntity.PlayRequest.Type.PLAY
    ActionNetworkModel.Key.PLAY_CONTINUE_WATCHING -> BackendActionEntity.PlayRequest.Type.CONTINUE_WATCHING
    ActionNetworkModel.Key.PLAY_START_OVER -> BackendActionEntity.PlayRequest.Type.START_OVER
    else -> BackendActionEntity.PlayRequest.Type.PLAY
}

fun ActionNetworkModel.Key.toNavigationKey() = when (this) {
    ActionNetworkModel.Key.MPLUS_TEASING -> BackendActionEntity.Navigation.Key.MPLUS_TEASING
    else -> null
}

fun ActionNetworkModel.Page.toNavigationPage() = when (this) {
    ActionNetworkModel.Page.HOME -> BackendActionEntity.Navigation.Page.HOME
}

/**
 * Templates not listed map to null, which stops the action from becoming a Navigation in
 * toBackendAction.
 */
fun ActionNetworkModel.Template.toNavigationTemplate() = when (this) {
    ActionNetworkModel.Template.SECTION -> BackendActionEntity.Navigation.Template.SECTION
    ActionNetworkModel.Template.CATALOG -> BackendActionEntity.Navigation.Template.CATALOG
    ActionNetworkModel.Template.PROGRAM_DETAIL -> BackendActionEntity.Navigation.Template.PROGRAM_DETAIL
    ActionNetworkModel.Template.EPISODE_DETAIL -> BackendActionEntity.Navigation.Template.EPISODE_DETAIL
    ActionNetworkModel.Template.SEASON_DETAIL -> BackendActionEntity.Navigation.Template.SEASON_DETAIL
    ActionNetworkModel.Template.CHANNEL_DETAIL -> BackendActionEntity.Navigation.Template.CHANNEL_DETAIL
    ActionNetworkModel.Template.PERSON_DETAIL -> BackendActionEntity.Navigation.Template.PERSON_DETAIL
    ActionNetworkModel.Template.CATALOG_DETAIL -> BackendActionEntity.Navigation.Template.CATALOG_DETAIL
    ActionNetworkModel.Template.PROGRAM_OFFER -> BackendActionEntity.Navigation.Template.PROGRAM_OFFER
    ActionNetworkModel.Template.EPISODE_OFFER -> BackendActionEntity.Navigation.Template.EPISODE_OFFER
    ActionNetworkModel.Template.WEB_VIEW -> BackendActionEntity.Navigation.Template.WEB_VIEW
    ActionNetworkModel.Template.BOOKMARKS -> BackendActionEntity.Navigation.Template.BOOKMARKS
    ActionNetworkModel.Template.GDPR_NOTIFICATIONS -> BackendActionEntity.Navigation.Template.GDPR_NOTIFICATIONS
    ActionNetworkModel.Template.EXTERNAL_LINK -> BackendActionEntity.Navigation.Template.EXTERNAL_LINK
    ActionNetworkModel.Template.STORE_OFFER -> BackendActionEntity.Navigation.Template.STORE_OFFER
    ActionNetworkModel.Template.CATALOG_ACTION -> BackendActionEntity.Navigation.Template.CATALOG_ACTION
    ActionNetworkModel.Template.PARENTAL_CONTROL_MANAGE -> BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_MANAGE
    // The domain names differ here: MANAGE_PIN maps to CREATE_PIN, and CUSTOMIZE_PAGE below maps
    // to CUSTOMIZE_CATEGORIES_PAGE.
    ActionNetworkModel.Template.PARENTAL_CONTROL_MANAGE_PIN -> BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_CREATE_PIN
    ActionNetworkModel.Template.CUSTOMIZE_PAGE -> BackendActionEntity.Navigation.Template.CUSTOMIZE_CATEGORIES_PAGE
    ActionNetworkModel.Template.TINDER -> BackendActionEntity.Navigation.Template.TINDER
    ActionNetworkModel.Template.POST_REG_OFFER -> BackendActionEntity.Navigation.Template.POST_REG_OFFER
    ActionNetworkModel.Template.POST_REG_OPTIONS -> BackendActionEntity.Navigation.Template.POST_REG_OPTIONS
    ActionNetworkModel.Template.PAYMENT_CHOICE -> BackendActionEntity.Navigation.Template.PAYMENT_CHOICE
    ActionNetworkModel.Template.DELETE_ADVERTISING -> BackendActionEntity.Navigation.Template.DELETE_ADVERTISING
    ActionNetworkModel.Template.PAYMENT_IAP -> BackendActionEntity.Navigation.Template.PAYMENT_IAP
    ActionNetworkModel.Template.PAYMENT_SELECTOR -> BackendActionEntity.Navigation.Template.PAYMENT_SELECTOR
    else -> null
}

// Decodes the payload as a live overlay; a mapping error yields null.
fun ActionNetworkModel.fetchPlayerOverlay(): AssetEntity.PlayerOverlayEntity? {
    // Malformed JSON throws here instead of yielding null. The overlay is always mapped as a LIVE
    // stream.
    val result = getJsonSerializer().decodeFromString<OverlayNetworkModel>(payload.toString())
        .toPlayerOverlayEntity(StreamTypeNetworkModel.LIVE)
    if (result is Result.Error) {
        return null
    }
    // Any result that is neither Error nor Success fails this check with IllegalArgumentException;
    // it also smart-casts result so value can be read.
    require(result is Result.Success)
    return result.value
}

/**
 * Matching ignores case, and a null name matches nothing. When several labels match and fromLabel
 * gives them the same Key, mapKeys keeps only the last of them.
 */
fun Map<String, ActionNetworkModel>.findActionByName(actionName: String?): BackendActionEntity? {
    return this
        .filterKeys { it.equals(actionName, ignoreCase = true) }
        .mapKeys { ActionNetworkModel.Key.fromLabel(it.key) }
        .entries
        .firstOrNull()
        ?.toBackendAction()
}

/**
 * Matching is exact and case-sensitive against the key label. A null actionKey compares against
 * null, which no map key equals, so the result is null.
 */
fun Map<String, ActionNetworkModel>.findActionByKey(actionKey: ActionNetworkModel.Key?) =
    filterKeys { (it == actionKey?.label) }
        .mapKeys { ActionNetworkModel.Key.fromLabel(it.key) }
        .entries
        .firstOrNull()
        ?.toBackendAction()

/**
 * Entries whose conversion yields null are dropped, and labels that fromLabel maps to the same Key
 * collapse to the last one. A decoding exception from any entry aborts the whole list.
 */
fun Map<String, ActionNetworkModel>.toBackendActionList(): List<BackendActionEntity> =
    mapKeys { ActionNetworkModel.Key.fromLabel(it.key) }
        .entries
        .mapNotNull { it.toBackendAction() }
