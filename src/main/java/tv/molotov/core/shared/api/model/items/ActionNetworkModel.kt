/*
 * Holds one backend action as decoded from JSON and converts it into a domain BackendActionEntity.
 * Every field is optional, and the on_accept and on_decline fields nest further actions of the
 * same shape. The nested enums pair each Kotlin constant with its wire label, and their fromLabel
 * helpers look up a constant by that label. toBackendAction reads the raw type string first. For a
 * navigation type it maps the raw template string to a domain template, and for a dialog type it
 * keeps the URL and the payload as text; any other type yields a Failure.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

/**
 * Every property has a default, so JSON that leaves out a key still decodes; subtype falls back to
 * the text "undefined" rather than null. onAccepted and onDeclined nest the same model, so an
 * action can carry follow-up actions to any depth.
 */
@Serializable
data class ActionNetworkModel(
    val page: String? = null,
    val type: String? = null,
    val url: String? = null,
    val method: String? = null,
    val section: String? = null,
    val template: String? = null,
    val payload: JsonElement? = null,
    val icon: String? = null,
    val label: String? = null,
    val subtype: String = Subtype.UNDEFINED.label,
    @SerialName("on_accept")
    val onAccepted: ActionNetworkModel? = null,
    @SerialName("on_decline")
    val onDeclined: ActionNetworkModel? = null,
) {

    /**
     * fromLabel compares against the label property with case-sensitive equality. For example,
     * "information" gives INFORMATION, while "INFORMATION" finds no match and gives UNDEFINED.
     */
    @Serializable
    enum class Subtype(val label: String) {
        @SerialName("information")
        INFORMATION("information"),
        UNDEFINED("undefined");

        companion object {
            /**
             * Scans the entries in declaration order and never returns null; any label that does
             * not match falls back to UNDEFINED.
             */
            fun fromLabel(label: String): Subtype = entries.find { it.label == label } ?: UNDEFINED
        }
    }

    /**
     * Several labels here, such as "navigation", "show_dialog_v2", "play" and "close", also appear
     * in Type. The two enums are separate, though, so a lookup in one never returns a constant of
     * the other.
     */
    @Serializable
    enum class Key(val label: String) {
        @SerialName("external_link")
        EXTERNAL_LINK("external_link"),
        @SerialName("detail")
        DETAIL("detail"),
        @SerialName("play")
        PLAY("play"),
        @SerialName("cast")
        CAST("cast"),
        @SerialName("cast_continue_watching")
        CAST_CONTINUE_WATCHING("cast_continue_watching"),
        @SerialName("cast_start_over")
        CAST_START_OVER("cast_start_over"),
        @SerialName("play_continue_watching")
        PLAY_CONTINUE_WATCHING("play_continue_watching"),
        @SerialName("remove_continue_watching")
        REMOVE_CONTINUE_WATCHING("remove_continue_watching"),
        @SerialName("play_start_over")
        PLAY_START_OVER("play_start_over"),
        @SerialName("view_more")
        VIEW_MORE("view_more"),
        @SerialName("action_0")
        ACTION_0("action_0"),
        @SerialName("action_1")
        ACTION_1("action_1"),
        @SerialName("close")
        CLOSE("close"),
        @SerialName("close_dialog")
        CLOSE_DIALOG("close_dialog"),
        @SerialName("close_card")
        CLOSE_CARD("close_card"),
        @SerialName("web_view")
        WEB_VIEW("web_view"),
        @SerialName("remove_record")
        REMOVE_RECORD("remove_record"),
        @SerialName("remove_selected_record")
        REMOVE_SELECTED_RECORD("remove_selected_record"),
        @SerialName("track")
        TRACK("track"),
        @SerialName("goto_starz_play")
        GOTO_STARZ_PLAY("goto_starz_play"),
        @SerialName("goto_mango")
        GOTO_MANGO("goto_mango"),
        @SerialName("goto_category")
        GOTO_CATEGORY("goto_category"),
        @SerialName("goto_channels")
        GOTO_CHANNELS("goto_channels"),
        @SerialName("goto_follow")
        GOTO_FOLLOW("goto_follow"),
        @SerialName("goto_adult_swim")
        GOTO_ADULT_SWIM("goto_adult_swim"),
        @SerialName("goto_nfl_game_pass")
        GOTO_NFL_GAME_PASS("goto_nfl_game_pass"),
        @SerialName("play_choices_modal")
        PLAY_CHOICES_MODAL("play_choices_modal"),
        @SerialName("enable_notifications")
        ENABLE_NOTIFICATION("enable_notifications"),
        @SerialName("mute_notifications")
        MUTE_NOTIFICATION("mute_notifications"),
        @SerialName("navigation")
        NAVIGATION("navigation"),
        @SerialName("show_dialog_v2")
        SHOW_DIALOG("show_dialog_v2"),
        @SerialName("show_interstitial")
        SHOW_INTERSTITIAL("show_interstitial"),
        @SerialName("show_interstitial_ad")
        SHOW_INTERSTITIAL_AD("show_interstitial_ad"),
        @SerialName("buy")
        BUY("buy"),
        @SerialName("cancel")
        CANCEL("cancel"),
        @SerialName("mplus_teasing")
        MPLUS_TEASING("mplus_teasing"),
        @SerialName("display")
        DISPLAY("display"),
        @SerialName("add_to_favorite")
        ADD_TO_FAVORITE("add_to_favorite"),
        @SerialName("remove_from_favorite")
        REMOVE_FROM_FAVORITE("remove_from_favorite"),
        @SerialName("bookmark")
        BOOKMARK("bookmark"),
        @SerialName("unbookmark")
        UNBOOKMARK("unbookmark"),
        @SerialName("show_remote")
        SHOW_REMOTE("show_remote"),
        @SerialName("play_next_episode")
        PLAY_NEXT_EPISODE("play_next_episode"),
        UNKNOWN("unknown");

        companion object {
            /**
             * For example, "goto_mango" gives GOTO_MANGO, while "foo" or an empty string gives
             * UNKNOWN; the result is never null.
             */
            fun fromLabel(label: String): Key = entries.find { it.label == label } ?: UNKNOWN
        }
    }

    /**
     * toBackendAction only turns the NAVIGATION and SHOW_DIALOG labels into a Success. Every other
     * type here leads to a Failure in that method.
     */
    @Serializable
    enum class Type(val label: String) {
        @SerialName("api_action")
        API_ACTION("api_action"),
        @SerialName("template")
        TEMPLATE("template"),
        @SerialName("navigation")
        NAVIGATION("navigation"),
        @SerialName("show_dialog_v2")
        SHOW_DIALOG("show_dialog_v2"),
        @SerialName("show_interstitial")
        SHOW_INTERSTITIAL("show_interstitial"),
        @SerialName("show_interstitial_ad")
        SHOW_INTERSTITIAL_AD("show_interstitial_ad"),
        @SerialName("play")
        PLAY("play"),
        @SerialName("play_start_over")
        PLAY_START_OVER("play_start_over"),
        @SerialName("show_actions_list_modal")
        SHOW_ACTIONS_LIST_MODAL("show_actions_list_modal"),
        @SerialName("action_feedback")
        FEEDBACK("action_feedback"),
        @SerialName("close")
        CLOSE("close"),
        @SerialName("refresh_overlay")
        REFRESH_OVERLAY("refresh_overlay"),
        @SerialName("show_cmp")
        SHOW_CONSENT("show_cmp");
        companion object {
            /**
             * Unlike Key and Subtype, there is no fallback constant here, so an unmatched label
             * returns null and the caller must handle it.
             */
            fun fromLabel(label: String): Type? = entries.find { it.label == label }
        }
    }

    /**
     * "home" is the only label this enum declares, so fromLabel returns null for any other page
     * string.
     */
    @Serializable
    enum class Page(val label: String) {
        @SerialName("home")
        HOME("home");

        companion object {
            fun fromLabel(label: String): Page? = entries.find { it.label == label }
        }
    }

    /**
     * The labels must match the incoming text exactly. Most use underscores, but PAYMENT_IAP uses
     * hyphens, so "payment_before_pay_summary" would not match it.
     */
    @Serializable
    enum class Template(val label: String) {
        @SerialName("section")
        SECTION("section"),
        @SerialName("catalog")
        CATALOG("catalog"),
        @SerialName("program_detail")
        PROGRAM_DETAIL("program_detail"),
        @SerialName("episode_detail")
        EPISODE_DETAIL("episode_detail"),
        @SerialName("season_detail")
        SEASON_DETAIL("season_detail"),
        @SerialName("channel_detail")
        CHANNEL_DETAIL("channel_detail"),
        @SerialName("person_detail")
        PERSON_DETAIL("person_detail"),
        @SerialName("catalog_detail")
        CATALOG_DETAIL("catalog_detail"),
        @SerialName("program_offer")
        PROGRAM_OFFER("program_offer"),
        @SerialName("episode_offer")
        EPISODE_OFFER("episode_offer"),
        @SerialName("web_view")
        WEB_VIEW("web_view"),
        @SerialName("bookmarks")
        BOOKMARKS("bookmarks"),
        @SerialName("external_link")
        EXTERNAL_LINK("external_link"),
        @SerialName("store_offer")
        STORE_OFFER("store_offer"),
        @SerialName("catalog_action")
        CATALOG_ACTION("catalog_action"),
        @SerialName("gdpr_notifications")
        GDPR_NOTIFICATIONS("gdpr_notifications"),
        @SerialName("parental_control_manage")
        PARENTAL_CONTROL_MANAGE("parental_control_manage"),
        @SerialName("parental_control_manage_pin")
        PARENTAL_CONTROL_MANAGE_PIN("parental_control_manage_pin"),
        @SerialName("remove_record")
        REMOVE_RECORD("remove_record"),
        @SerialName("customize_page")
        CUSTOMIZE_PAGE("customize_page"),
        @SerialName("user_channel_page")
        USER_CHANNEL_PAGE("user_channel_page"),
        @SerialName("tinder")
        TINDER("tinder"),
        @SerialName("post_reg_offer_subscription")
        POST_REG_OFFER("post_reg_offer_subscription"),
        @SerialName("post_reg_options_subscription")
        POST_REG_OPTIONS("post_reg_options_subscription"),
        @SerialName("payment_choice")
        PAYMENT_CHOICE("payment_choice"),
        @SerialName("delete_advertising")
        DELETE_ADVERTISING("delete_advertising"),
        @SerialName("payment-before-pay-summary")
        PAYMENT_IAP("payment-before-pay-summary"),
        @SerialName("payment_before_pay_periodicity_selection")
        PAYMENT_SELECTOR("payment_before_pay_periodicity_selection");
        companion object {
            /**
             * Returns null when no entry's label equals the argument.
             */
            fun fromLabel(label: String): Template? = entries.find { it.label == label }
        }
    }

    /**
     * The raw type and template strings are compared directly against enum labels, without going
     * through fromLabel. The template is only read when type is "navigation", and url and payload
     * are copied into the entity unchanged.
     */
    fun toBackendAction(): Result<DefaultErrorEntity, BackendActionEntity> {
        return if (this.type == Type.NAVIGATION.label) {
            // When template is null, the let block is skipped and the elvis branch at the end of
            // this expression returns the "template is null" Failure.
            this.template?.let { template ->
                val backendActionsTemplate: Result<DefaultErrorEntity, BackendActionEntity.Navigation.Template> = when (template) {
                    // Only 20 of the 28 Template labels are mapped. gdpr_notifications,
                    // remove_record, user_channel_page, the two post_reg labels, payment_choice
                    // and the two payment_before_pay labels all fall through to the else Failure.
                    Template.SECTION.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.SECTION)
                    }
                    Template.CATALOG.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.CATALOG)
                    }
                    Template.PROGRAM_DETAIL.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.PROGRAM_DETAIL)
                    }
                    Template.EPISODE_DETAIL.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.EPISODE_DETAIL)
                    }
                    Template.SEASON_DETAIL.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.SEASON_DETAIL)
                    }
                    Template.CHANNEL_DETAIL.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.CHANNEL_DETAIL)
                    }
                    Template.PERSON_DETAIL.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.PERSON_DETAIL)
                    }
                    Template.CATALOG_DETAIL.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.CATALOG_DETAIL)
                    }
                    Template.PROGRAM_OFFER.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.PROGRAM_OFFER)
                    }
                    Template.EPISODE_OFFER.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.EPISODE_OFFER)
                    }
                    Template.WEB_VIEW.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.WEB_VIEW)
                    }
                    Template.BOOKMARKS.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.BOOKMARKS)
                    }
                    Template.EXTERNAL_LINK.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.EXTERNAL_LINK)
                    }
                    Template.STORE_OFFER.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.STORE_OFFER)
                    }
                    Template.CATALOG_ACTION.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.CATALOG_ACTION)
                    }
                    Template.PARENTAL_CONTROL_MANAGE.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_MANAGE)
                    }
                    Template.PARENTAL_CONTROL_MANAGE_PIN.label -> {
                        // This pairing joins two different names: the wire label
                        // parental_control_manage_pin becomes the domain
                        // PARENTAL_CONTROL_CREATE_PIN. Renaming either side means keeping this
                        // pairing by hand.
                        Result.Success(BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_CREATE_PIN)
                    }
                    Template.CUSTOMIZE_PAGE.label -> {
                        // This pairing also joins different names: customize_page becomes the
                        // domain CUSTOMIZE_CATEGORIES_PAGE.
                        Result.Success(BackendActionEntity.Navigation.Template.CUSTOMIZE_CATEGORIES_PAGE)
                    }
                    Template.TINDER.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.TINDER)
                    }
                    Template.DELETE_ADVERTISING.label -> {
                        Result.Success(BackendActionEntity.Navigation.Template.DELETE_ADVERTISING)
                    }
                    else -> {
                        // The raw template text goes into the message, so a template of "tinder2"
                        // yields "We can't handle this kind of action : tinder2".
                        Result.Failure(
                            DefaultErrorEntity.Unknown(
                                "We can't handle this kind of action : $template"
                            )
                        )
                    }
                }
                // The intermediate Result holds a domain template, not a BackendActionEntity, so
                // it is unwrapped and wrapped again to fit the method's return type. A Failure
                // passes its error through unchanged.
                when (backendActionsTemplate) {
                    is Result.Success -> {
                        // url may still be null at this point, and it is passed to Navigation
                        // without any check.
                        Result.Success(
                            BackendActionEntity.Navigation(
                                url,
                                backendActionsTemplate.value
                            )
                        )
                    }
                    is Result.Failure -> {
                        Result.Failure(backendActionsTemplate.error)
                    }
                }
            } ?: Result.Failure(DefaultErrorEntity.Unknown("The template is null so we can't parse it."))
        } else if (this.type == Type.SHOW_DIALOG.label) {
            // payload is turned into text with toString. For a JsonElement this is its JSON form,
            // for example {"id":3}. When payload is null, Kotlin's nullable toString gives the
            // text "null" rather than a null value.
            Result.Success(BackendActionEntity.ShowDialog(url, payload.toString()))
        } else {
            // Reached for any type other than "navigation" or "show_dialog_v2", including a null
            // type and the other Type labels such as "api_action".
            Result.Failure(DefaultErrorEntity.Unknown("We can't parse type."))
        }
    }
}
