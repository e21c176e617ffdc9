/*
 * Converts backend Action objects into BackendActionEntity values and passes the converted list to
 * an ActionResolver for immediate resolution. The resolver and AppCache both come from Koin when
 * the object is first initialized, so Koin must already be started before the first use.
 * resolveActions runs each action through the private toEntity extension and drops every action
 * that maps to null. A null input list becomes an empty list, and that empty list is still handed
 * to the resolver.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.common.getJsonSerializer
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.model.action.Action

@OptIn(InternalSerializationApi::class)
object ActionEntityMapper : KoinComponent {

    /**
     * Resolved once through Koin at object initialization and shared by every later resolveActions
     * call.
     */
    private val actionResolver: ActionResolver = get()

    val appCache: AppCache = get()

    /**
     * Dispatches on the type string. Each recognized type returns null when a field it needs is
     * missing or unmatched, and resolveActions then drops that action. Any other type, including a
     * null type, becomes a Legacy entity. For example, type "play" with a null url yields null and
     * is skipped.
     */
    private fun Action.toEntity(): BackendActionEntity? {
        return when (type) {
            "action_feedback" -> {
                // Any subtype other than exactly "information", including null, becomes UNDEFINED.
                val subtype =
                    if (subtype == "information") BackendActionEntity.Feedback.Subtype.INFORMATION else BackendActionEntity.Feedback.Subtype.UNDEFINED
                // Copied into locals so the isNullOrEmpty check can smart-cast them to non-null
                // for the constructor.
                val icon = icon
                val label = label
                if (icon.isNullOrEmpty() || label.isNullOrEmpty()) null
                else BackendActionEntity.Feedback(icon, label, subtype)
            }

            "play" -> {
                // The request type is always PLAY here, and a null url yields null.
                url?.let { BackendActionEntity.PlayRequest(it, BackendActionEntity.PlayRequest.Type.PLAY) }
            }

            "show_dialog_v2" -> {
                // The payload is turned into text with toString. A null or empty result drops the
                // action, while url may still be null.
                val payload = payload?.toString()
                if (payload.isNullOrEmpty()) null
                else BackendActionEntity.ShowDialog(url, payload)
            }

            "api_action" -> {
                // Matching is exact and case-sensitive, so "get" or "PUT" gives a null method and
                // the action is dropped.
                val method = when (method) {
                    "GET" -> BackendActionEntity.ApiRequest.Method.GET
                    "POST" -> BackendActionEntity.ApiRequest.Method.POST
                    "DELETE" -> BackendActionEntity.ApiRequest.Method.DELETE
                    else -> null
                }
                val url = url
                // A payload that is not valid JSON makes parseToJsonElement throw, and the
                // exception propagates out of resolveActions.
                val payload = payload?.toString()
                    ?.let { getJsonSerializer().parseToJsonElement(it) }

                // Only method and url are required, so an ApiRequest may carry a null payload.
                if (method == null || url.isNullOrEmpty()) null
                else BackendActionEntity.ApiRequest(method, url, payload)
            }

            "navigation" -> {
                // Both "catalog" and "filterable_catalog" map to CATALOG. An unlisted template
                // gives null, which drops the whole action.
                val navTemplate = when(template){
                    "home" -> BackendActionEntity.Navigation.Template.HOME
                    "program_offer" -> BackendActionEntity.Navigation.Template.PROGRAM_OFFER
                    "payment_before_pay_periodicity_selection" -> BackendActionEntity.Navigation.Template.PAYMENT_SELECTOR
                    "payment_choice" ->  BackendActionEntity.Navigation.Template.PAYMENT_CHOICE
                    "parental_control_manage" -> BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_MANAGE
                    "parental_control_manage_pin" -> BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_CREATE_PIN
                    "post_reg_offer_subscription" -> BackendActionEntity.Navigation.Template.POST_REG_OFFER
                    "external_link" -> BackendActionEntity.Navigation.Template.EXTERNAL_LINK
                    "web_view" -> BackendActionEntity.Navigation.Template.WEB_VIEW
                    "section" -> BackendActionEntity.Navigation.Template.SECTION
                    "season_detail" -> BackendActionEntity.Navigation.Template.SEASON_DETAIL
                    "channel_detail" -> BackendActionEntity.Navigation.Template.CHANNEL_DETAIL
                    "program_detail" -> BackendActionEntity.Navigation.Template.PROGRAM_DETAIL
                    "person_detail" -> BackendActionEntity.Navigation.Template.PERSON_DETAIL
                    "catalog" -> BackendActionEntity.Navigation.Template.CATALOG
                    "store_offer" -> BackendActionEntity.Navigation.Template.STORE_OFFER
                    "filterable_catalog" -> BackendActionEntity.Navigation.Template.CATALOG
                    "payment-before-pay-summary" -> BackendActionEntity.Navigation.Template.PAYMENT_IAP
                    "tinder" -> BackendActionEntity.Navigation.Template.TINDER
                    "catalog_action" -> BackendActionEntity.Navigation.Template.CATALOG_ACTION
                    "bookmarks" -> BackendActionEntity.Navigation.Template.BOOKMARKS
                    "delete_advertising" -> BackendActionEntity.Navigation.Template.DELETE_ADVERTISING
                    "customize_page" -> BackendActionEntity.Navigation.Template.CUSTOMIZE_CATEGORIES_PAGE
                    else -> null
                }

                // Only "home" is recognized. Any other page becomes null but, unlike the template,
                // does not drop the action.
                val page = if(page == "home") BackendActionEntity.Navigation.Page.HOME else null
                // The third constructor argument is always passed as null from here.
                if(navTemplate == null) null else BackendActionEntity.Navigation(url, navTemplate, null, page, label, section)
            }

            else -> {
                // Unknown or missing types are forwarded as the serialized legacy action
                BackendActionEntity.Legacy(
                    getJsonSerializer().encodeToString<Action>(
                        Action::class.serializer(),
                        this
                    )
                )
            }
        }
    }

    /**
     * For example, a list of a valid "play" action and a "play" action with no url resolves a
     * single PlayRequest. A null list resolves an empty list.
     */
    fun resolveActions(legacyActions: List<Action>?) {
        val actions = legacyActions?.mapNotNull { action ->
            action.toEntity()
        } ?: emptyList()

        actionResolver.resolveActionsImmediately(actions)
    }

    /**
     * Returns a new empty list and does not touch the resolver.
     */
    fun emptyActions(): List<Action> {
        return emptyList()
    }
}
