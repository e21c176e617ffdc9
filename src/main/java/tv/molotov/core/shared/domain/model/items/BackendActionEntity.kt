/*
 * Models every action the backend can ask the client to perform as one sealed hierarchy, so a
 * `when` over the variants can cover each case: navigation, playback, tracking, raw API calls,
 * overlays, dialogs, ads, feedback and consent. Most variants only carry data; `TrackingRequest`
 * is the one that converts itself, turning its enum fields into an `ApiRequest` that POSTs a JSON
 * body. The tracking URL for that request comes from the Koin-provided `AppInfos` environment.
 * `ShowConsent` nests other actions, so one action can contain further ones.
 */
package tv.molotov.core.shared.domain.model.items

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.shared.domain.model.TrackingEventEntity
import unnamed.SectionContextEntity
import unnamed.StickyAdModel

@Serializable
sealed class BackendActionEntity {

    /**
     * Only `template` is required; every other field defaults to null, so a navigation can name
     * just a page template.
     */
    data class Navigation(
        val requestUrl: String? = null,
        /**
         * Determines the page to navigate to.
         */
        val template: Template,
        val name: Key? = null,

        val page: Page? = null,

        val actionLabel: String? = null,

        val section: String? = null
    ) : BackendActionEntity() {
        enum class Template {
            SECTION,
            CATALOG,
            PROGRAM_DETAIL,
            EPISODE_DETAIL,
            SEASON_DETAIL,
            CHANNEL_DETAIL,
            PERSON_DETAIL,
            CATALOG_DETAIL,
            PROGRAM_OFFER,
            EPISODE_OFFER,
            WEB_VIEW,
            BOOKMARKS,
            SHOW_CMP,
            EXTERNAL_LINK,
            STORE_OFFER,
            CATALOG_ACTION,
            PARENTAL_CONTROL_MANAGE,
            PARENTAL_CONTROL_CREATE_PIN,
            HOME,
            CUSTOMIZE_CATEGORIES_PAGE,
            GDPR_NOTIFICATIONS,
            TINDER,
            POST_REG_OFFER,
            POST_REG_OPTIONS,
            PAYMENT_CHOICE,
            DELETE_ADVERTISING,
            PAYMENT_IAP,
            PAYMENT_SELECTOR
        }

        enum class Key {
            MPLUS_TEASING,
        }

        enum class Page {
            HOME
        }
    }

    /**
     * `type` picks the playback mode for the asset at `assetUrl`, for example resuming versus
     * restarting.
     */
    data class PlayRequest(
        val assetUrl: String,
        val type: Type
    ) : BackendActionEntity() {
        enum class Type {
            PLAY,
            CONTINUE_WATCHING,
            START_OVER,
            SHUFFLE
        }
    }

    /**
     * Property keys are enums rather than free strings, so only the labels listed in `Properties`
     * can reach the tracking payload.
     */
    data class TrackingRequest(
        val type: Type,
        val action: Action,
        val properties: Map<Properties, String>
    ) : BackendActionEntity() {
        enum class Type(val label: String) {
            PAGE("page"),
            FAVORITE("favorite"),
            AD("ad");

        }

        enum class Action(val label: String) {
            VIEWED("viewed"),
            ADDED("added"),
            REMOVED("removed"),
            DISPLAYED("displayed");

        }

        enum class Properties(val label: String) {
            PAGE_NAME("page_name"),
            AD_FORMAT("ad_format"),
            AD_SOURCE("ad_source");

        }

        /**
         * Builds the request by replacing each enum with its label. For example, FAVORITE, ADDED
         * and {PAGE_NAME: "home"} become the event ("favorite", "added", {"page_name": "home"}),
         * encoded with the default `Json` instance. All `Properties` labels differ, so `mapKeys`
         * never merges two entries.
         */
        fun toApiRequest(trackingUrl: String): ApiRequest {
            return ApiRequest(
                method = ApiRequest.Method.POST,
                url = trackingUrl,
                payload = Json.encodeToJsonElement(
                    TrackingEventEntity(
                        type.label,
                        action.label,
                        properties.mapKeys { it.key.label })
                )
            )
        }

        companion object : KoinComponent {
            val trackingUrl: String
                get() {
                    // The delegate is a local, so `AppInfos` is resolved from Koin on each read of
                    // `trackingUrl`; Koin must be started before this getter runs.
                    val appInfos: AppInfos by inject()
                    return appInfos.environment.defaultTrackingUrl
                }
        }
    }

    /**
     * `payload` defaults to null, so a GET or DELETE can be built without a body.
     */
    data class ApiRequest(
        val method: Method,
        val url: String,
        val payload: JsonElement? = null
    ) : BackendActionEntity() {
        enum class Method {
            GET,
            POST,
            DELETE
        }
    }

    data class RefreshOverlay(
        val overlay: AssetEntity.PlayerOverlayEntity
    ) : BackendActionEntity()

    /**
     * The payload stays an unparsed string here, and `requestUrl` is optional.
     */
    data class ShowInterstitial(val requestUrl: String?, val payload: String) : BackendActionEntity()
    data class ShowDialog(val requestUrl: String?, val payload: String) : BackendActionEntity()
    data class ShowInterstitialAd(val entity: StickyAdModel) : BackendActionEntity()

    data class ShortcutDialog(
        val itemEntity: ItemEntity,
        val sectionContextEntity: SectionContextEntity,
        val configuration: ShortcutDialogConfigurationEntity? = null
    ) : BackendActionEntity()

    object ShowFavoriteTooltip : BackendActionEntity()

    /**
     * Keeps the action as raw JSON text, without mapping it to any typed variant.
     */
    data class Legacy(val actionJson: String) : BackendActionEntity()

    /**
     * `subtype` falls back to UNDEFINED when the backend sends none.
     */
    data class Feedback(
        val icon: String?,
        val label: String,
        val subtype: Subtype = Subtype.UNDEFINED
    ) : BackendActionEntity() {
        enum class Subtype {
            INFORMATION,
            UNDEFINED
        }
    }

    /**
     * Either follow-up action may be null, and each one can be any variant, including another
     * `ShowConsent`.
     */
    data class ShowConsent(
        val onNoticeAccepted: BackendActionEntity?,
        val onNoticeDeclined: BackendActionEntity?
    ) : BackendActionEntity()
}
