/*
 * Models an action described by the server as a Gson-mapped set of nullable strings, nested
 * follow-up actions and a free-form JSON payload. The type field carries the kind of action, and
 * url, template, section and metadata describe its target. Two constructors build actions in code
 * and fill only some fields. The companion lists known string values, such as type and template
 * names and payload keys.
 */
package tv.molotov.model.action

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class Action {
    var id: String? = null
    var type: String? = null
    var subtype: String? = null
    var page: String? = null
    var label: String? = null

    /**
     * The JSON key differs from the property name, so Gson reads "sublabel" into subLabel.
     */
    @SerializedName("sublabel")
    var subLabel: String? = null
    var url: String? = null

    /**
     * This nested Action is read from "on_accept". Because it has the same type, such actions can
     * nest to any depth.
     */
    @SerializedName("on_accept")
    var onAccepted: Action? = null

    @SerializedName("on_decline")
    var onDeclined: Action? = null
    var template: String? = null
    var section: String? = null
    var method: String? = null
    var metadata: Map<String, String>? = null
    /**
     * Raw JSON kept untyped; getPayloadAsMap reads string maps out of it.
     */
    var payload: JsonObject? = null

    var icon: String? = null

    /**
     * Builds a labelled action. The id argument is written to type and the id property stays null.
     * subLabel becomes an empty string, not null.
     */
    constructor(
        id: String,
        title: String?,
        urlToCall: String? = null,
        template: String = "",
        section: String? = null
    ) {
        this.type = id
        this.label = title
        this.subLabel = ""
        this.url = urlToCall
        this.template = template
        this.section = section
    }

    /**
     * Builds an unlabelled action that carries metadata and an optional payload. label and
     * subLabel become empty strings, and the id argument again fills type.
     */
    constructor(
        id: String,
        urlToCall: String?,
        metadata: Map<String, String>?,
        payload: JsonObject? = null
    ) {
        this.type = id
        this.label = ""
        this.subLabel = ""
        this.url = urlToCall
        this.payload = payload
        this.metadata = metadata
    }

    /**
     * Lists every scalar field but leaves out onAccepted and onDeclined, so nested actions never
     * appear in the output.
     */
    override fun toString(): String {
        return "Action(id=$id, type=$type, subtype=$subtype, page=$page, label=$label, subLabel=$subLabel, url=$url, template=$template, section=$section, method=$method, metadata=$metadata, payload=$payload, icon=$icon)"
    }

    companion object {
        const val START_OVER = "play_start_over"
        const val CONTINUE_WATCHING = "play_continue_watching"
        const val PLAY = "play"

        const val SCHEDULE_RECORD = "record"
        const val TEMPLATE_RECORD = "add_record"
        const val TEMPLATE_SMART_RECORD = "add_smart_record"

        const val SHOW_MPLUS_TESING_PLAYER_BUTTON = "show_mplus_teasing_player_button"

        const val REFRESH_OVERLAY = "refresh_overlay"
        const val REFRESH_BANNER_OVERLAY = "refresh_banner_paywall"
        const val CLOSE_PLAYER = "close_player"

        const val START_TINDER_PROGRAM = "start_program_tinder"

        const val REMOVE_RECORD_KEY = "remove_record"
        const val REMOVE_SELECTED_RECORD_KEY = "remove_selected_record"
        const val UPDATE_TRACKING = "update_tracking"
        const val SHOW_DIALOG = "show_dialog"
        const val SHOW_DIALOG_V2 = "show_dialog_v2"
        const val SHOW_ACTION_LIST_DIALOG = "show_actions_list_modal"
        const val SHOW_INTERSTITIAL = "show_interstitial"
        const val SHOW_CONSENT = "show_cmp"
        const val SYNC = "sync"
        const val GO_TO_STORE = "go_to_store"
        const val CAST_CONTINUE_WATCHING = "cast_continue_watching"
        const val CAST = "cast"
        const val DELETE_ALL_DOWNLOAD = "delete_all_download_from_disk"
        const val DELETE_MULTI_DOWNLOAD = "delete_multi_download_from_disk"
        const val DELETE_DOWNLOAD = "delete_download_from_disk"
        const val FEEDBACK = "action_feedback"

        const val TEMPLATE_LANDING_IAP = "payment-before-pay-summary"

        const val VIEW_MORE = "view_more"

        const val BUY = "buy"
        const val RESTART_ACTIVITY = "retry"
        const val SYNCHRONIZE_OFFLINE = "synchronize_offline"
        const val SWITCH_TO_ONLINE_MODE = "action_switch_to_online_mode"
        const val CLOSE_PARENTAL_CONTROL = "close_parental_control"

        const val PIN_INPUT = "pin_input"
        const val FOLLOW = "follow"
        const val UNFOLLOW = "unfollow"
        const val M_PLUS = "mplus_teasing"
        /**
         * Alias of M_PLUS, so both names hold the same string.
         */
        const val MPLUS_TEASING = M_PLUS
        const val NAVIGATE = "navigation"
        const val LOGOUT = "logout"
        const val SUBMIT = "submit"
        const val CLOSE = "close"
        const val NONE = "none"

        const val CAST_START_OVER = "cast_start_over"

        const val FORM_VALUES_KEY = "form_values"
        const val BOTTOM_CTA = "bottom_cta"
        const val PAYLOADS_KEY = "payloads"
    }
}
