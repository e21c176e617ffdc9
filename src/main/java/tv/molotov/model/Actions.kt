/*
 * Turns server-described Action objects into app behaviour, dispatching on each action's type to
 * navigation, HTTP requests, playback, dialogs, parental-control screens and consent UI, and
 * reporting whether each was handled. Lists of actions run in order. An action list is cut at the
 * first navigation action that is not last, and the rest of the list travels with that navigation
 * as postponed actions. After a successful POST, PUT or DELETE, postponed actions run alongside
 * the response's own actions. Play paths first pass the login check in
 * canPerformActionOrDisplayProspectDialog. The string constants name the templates, event keys and
 * types that actions carry.
 */
package tv.molotov.model

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.context.GlobalContext
import tv.molotov.android.App
import tv.molotov.component.consent.ConsentManager
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.player.owner.BasePlayerActivity
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.action.ActionListModal
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.getCastActions
import tv.molotov.model.business.getPlayActions
import tv.molotov.model.business.isPlayable
import tv.molotov.model.container.SectionContext
import tv.molotov.model.notification.WsDialog
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.AssetPaywallResponse
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ActionArray
import unnamed.ActionListDialog
import unnamed.ActionPageState
import unnamed.ActionPageStateFactory
import unnamed.ActionSerializer
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.ArrayUtils
import unnamed.FeedbackMessage
import unnamed.LoginUtils
import unnamed.Logger
import unnamed.MediaUrlBuilder
import unnamed.MetadataMapper
import unnamed.ModalTemplateModel
import unnamed.ModalTemplates
import unnamed.OfferUrls
import unnamed.R
import unnamed.RecordingActions
import unnamed.ToastManager
import unnamed.UserCache
import unnamed.UserDataStore

/**
 * For the actions and interactions
 */
private const val TAG = "Actions.kt"

// APP
const val TEMPLATE_HOME = "home"
const val TEMPLATE_CUSTOMIZE_PAGE = "customize_page"
const val TEMPLATE_CATALOG = "catalog"
const val TEMPLATE_CATALOG_ACTION = "catalog_action"
const val TEMPLATE_CATALOG_FILTERED = "filterable_catalog"
const val TEMPLATE_DETAIL_PROGRAM = "program_detail"
const val TEMPLATE_DETAIL_CHANNEL = "channel_detail"
const val TEMPLATE_DETAIL_SEASON = "season_detail"
const val TEMPLATE_DETAIL_PERSON = "person_detail"
const val TEMPLATE_POST_REG_OFFER_SUBSCRIPTION = "post_reg_offer_subscription"
const val TEMPLATE_DETAIL_OFFER = "program_offer"
const val TEMPLATE_BUNDLE_OFFER = "offer_v2"
const val TEMPLATE_PAYMENT_IAP = "payment-before-pay-summary"
const val TEMPLATE_PAYMENT_SELECTOR = "payment_before_pay_periodicity_selection"
const val TEMPLATE_STORE_OFFER = "store_offer"
const val TEMPLATE_SEARCH = "search"
const val TEMPLATE_OPTIONS = "options"
const val TEMPLATE_TERMS = "terms"
const val TEMPLATE_OFFLINE = "offline"
const val TEMPLATE_TINDER = "tinder"
const val TEMPLATE_SECTION = "section"
const val TEMPLATE_CARD = "card"
const val TEMPLATE_GDPR_NOTIFICATIONS = "gdpr_notifications"
/**
 * TEMPLATE_CONSENT is the template Action.handle puts on the page state it opens for "show_cmp" on
 * TV devices.
 */
const val TEMPLATE_CONSENT = "consent"
const val TEMPLATE_BOOKMARKS_ZOOM = "bookmarks"
const val TEMPLATE_WEB_VIEW = "web_view"


// PARENTAL_CONTROL
const val TEMPLATE_PARENTAL_CONTROL_MANAGE = "parental_control_manage"
/**
 * Template strings compared against an action's template field for parental-control screens.
 */
const val TEMPLATE_PARENTAL_CONTROL_MANAGE_LEVEL = "parental_control_manage_level"
const val TEMPLATE_PARENTAL_CONTROL_MANAGE_PIN = "parental_control_manage_pin"
const val TEMPLATE_PARENTAL_CONTROL_PASSWORD = "parental_control_password"
const val TEMPLATE_PARENTAL_CONTROL_CREATE_OR_CHECK_PASSWORD = "create_or_check_password"

// EVENTS
const val EVENT_ON_PROGRESS_KEY = "in_progress"

const val EVENT_ON_SUCCESS_KEY = "on_success"

const val EVENT_ON_FAILED_KEY = "on_failed"

const val EVENT_ON_DELETE_KEY = "on_delete"

const val KEY_ACTION_DETAIL = "detail"

// BUY STEPS IN A PANEL MODE
const val TEMPLATE_BUY_CHOICE = "payment_choice"

/**
 * Same string that Action.handle matches to route an action to performHttpRequest.
 */
const val TYPE_HTTP_REQUEST = "api_action"

// API RESPONSES STUFF
const val KEY_URL = "url"

const val TEMPLATE_BUY_MAILING = "payment_mailing"
const val TEMPLATE_BUY_PASSWORD = "payment_password"
const val TEMPLATE_BUY_CARD = "payment_card"

const val KEY_ACTION_SEE_MORE = "view_more"

const val TEMPLATE_EXTERNAL_LINK = "external_link"

const val TEMPLATE_EMAIL = "email"

const val TEMPLATE_DELETE_ADVERTISING = "delete_advertising"

/**
 * Get the action stored under the given key
 *
 * @param actionKey the key of the action
 * @return the action, or null if the map is null or empty
 */
fun Map<String, Action>?.getAction(actionKey: String) = (
    if (!isNullOrEmpty()) {
        // A key missing from a non-empty map also yields null, so null covers both a null/empty
        // map and an unknown key.
        this[actionKey]
    } else {
        null
    }
    )

/**
 * Allows to get an ordered list of Actions from their keys
 *
 * @param actionKeys the ordered list of keys
 * @return the ordered list of Actions
 */
fun Map<String, Action>?.getActionsFromKeys(actionKeys: Array<String>?): List<Action> {
    // Either side null or empty gives an empty list without touching the map.
    if (isNullOrEmpty() || actionKeys.isNullOrEmpty()) {
        return emptyList()
    }

    val actionList = mutableListOf<Action>()
    // Keys without an entry are skipped, so the result keeps key order but may be shorter. For
    // example, keys ["a","x","b"] over a map holding a and b give [A, B]. A repeated key adds the
    // same action twice.
    actionKeys.forEach { this[it]?.let { action -> actionList.add(action) } }

    return actionList
}

/**
 * Get the ordered list of onClick actions
 *
 * @return an empty list if no actions found
 */
fun Tile.getOnClickActions(): List<Action> = if (onClickActionKeys.isNullOrEmpty()) {
    emptyList()
} else {
    // The tile's own actionMap is searched with the tile's click keys.
    actionMap.getActionsFromKeys(onClickActionKeys)
}

/**
 * Handle the given action from the current activity.
 */
fun Action.handle(tile: Tile? = null, postponedActions: List<Action>? = null, vararg pairs: ActionArray): Boolean {
    // With no created activity on top, the action is not run and false is returned. Otherwise the
    // activity overload does the work.
    val activity = App.appStore.findTopCreatedActivity() ?: return false
    return handle(activity, tile, postponedActions, *pairs)
}

/**
 * Keys come from the button tile, but they are resolved against this interaction's actions map,
 * not the tile's actionMap.
 */
fun Interaction.getOnClickActions(button: Tile): List<Action> = if (button.onClickActionKeys.isNullOrEmpty()) {
    emptyList()
} else {
    actions.getActionsFromKeys(button.onClickActionKeys)
}

/**
 * Yields 101 when the program's user data has isSmartRecord set, otherwise 100. handleRecord
 * passes 100 to UserDataStore.updateProgramData for non-"add_record" templates.
 */
fun VideoContent.getSmartRecordAction() = if (UserDataStore.getVideoProgramUserData(this).isSmartRecord) {
    101
} else {
    100
}

/**
 * isRecorded is tested first, so an episode both recorded and scheduled yields 112. Scheduled only
 * yields 111, and neither yields 110.
 */
fun VideoContent.getRecordAction() = UserDataStore.getEpisodeUserData(this).let { episodeUserData ->
    if (episodeUserData.isRecorded) {
        112
    } else {
        if (episodeUserData.isRecordScheduled) {
            111
        } else {
            110
        }
    }
}

/**
 * Play or pay the video content on long press.
 *
 * @return true if was played, else false
 */
fun VideoContent.playOrPayOnLongPress(
    context: Context,
    sectionContext: SectionContext?
): Boolean = playOrPay(context, sectionContext)

/**
 * Check if a videoContent can be played.
 *
 * @return true if the videoContent can be played else false
 */
fun VideoContent.canPlay(): Boolean {
    // A null key array and an empty one both mean the content cannot be played.
    val onPlayActionKeys = onPlayActionKeys ?: return false
    return onPlayActionKeys.isNotEmpty()
}

/**
 * Get the PlayButton listener for a videoContent.
 *
 * @return click listener handling the play actions
 */
fun VideoContent.getPlayBtnListener() = View.OnClickListener { v ->

    if (!canPerformActionOrDisplayProspectDialog(ActivityUtils.getActivity(v)!!)) {
        // When the user is not logged in, the check has already opened the notifications screen,
        // so the click ends here.
        return@OnClickListener
    }

    // Play actions run through the current-top-activity list overload with no tile. Absent play
    // actions make the click a no-op.
    val playActions = getPlayActions() ?: return@OnClickListener
    playActions.handle()
}

/**
 * Play or pay the video content.
 *
 * @param sectionContext the section the content comes from
 * @return true if was played, else false
 */
fun VideoContent.playOrPay(context: Context, sectionContext: SectionContext? = null): Boolean {
    // The login check runs before isPlayable. Playable content is started with its asset URL and
    // tracking map and true is returned. Otherwise a warning is logged, a short toast shown and
    // false returned.
    val crashReporter = App.crashReporter
    if (!canPerformActionOrDisplayProspectDialog(context)) {
        return false
    }
    when {
        isPlayable(sectionContext) -> crashReporter.startPlaying(context, this, MediaUrlBuilder.getAssetUrl(context, this), MetadataMapper.toTrackingMap(this))
        else -> {
            Logger.warn("The content is not playable (uid: " + uid + ")")
            ToastManager.showShortResource(R.string.content_not_playable)
            return false
        }
    }
    return true
}

/**
 * Handle the action from the given activity
 *
 * @param activity     the activity calling the handle method
 * @param tile         the tile the action comes from
 * @param postponedActions actions to launch after a successful request
 * @param pairs        extras passed on navigation
 * @return true if the action has been handled
 */
fun Action.handle(
    activity: Activity,
    tile: Tile? = null,
    postponedActions: List<Action>? = null,
    vararg pairs: ActionArray
): Boolean {
    // Logs the whole action as JSON before any branch runs.
    Logger.debug("Executing Action: " + ActionSerializer.toJson(this))

    // The assignment writes back to the action, so an "add_record" or "add_smart_record" action
    // keeps type "record" after this call. Its template still tells handleRecord which one it was.
    type = if (template == "add_record" || template == "add_smart_record") "record" else type
    // Captured before dispatch and passed to startPlaying in the play branch.
    val actionMetadata = metadata

    // Type is lowercased, so matching ignores case. A null type reaches the else branch and
    // returns false. Branches that return report their own result; all others, including
    // "navigation" whose navigate result is dropped, fall through to true.
    when (type?.lowercase()) {
        "none" -> return true
        "buy" -> {
            // "buy" with no URL returns false and opens nothing.
            val url = url ?: return false
            App.crashReporter.openBrowser(activity, url, template)
        }
        "action_feedback" -> if (HardwareUtils.isTv(activity)) {
            // TV devices get a toast-style notification dialog. Other devices get the label
            // through the FeedbackManager fetched from Koin's global context.
            NotifDialogs.show(activity, NotifParams.NotifParamsFactory.toast(label))
        } else {
            GlobalContext.get().get<FeedbackManager>().showFeedback(FeedbackMessage.Message.Feedback({ label }, null))
        }
        "refresh_banner_paywall" -> {
            // The payload is stringified and parsed again. The overlay is applied only inside a
            // BasePlayerActivity with a non-null result; otherwise nothing happens, yet true is
            // still returned.
            val toPlayerOverlay = ActionSerializer.deserialize(payload.toString(), AssetPaywallResponse::class.java)
            if (activity is BasePlayerActivity && toPlayerOverlay != null) {
                activity.updateOverlayPaywall(toPlayerOverlay)
            }
        }
        "refresh_overlay" -> {
            val toPlayerOverlay = ActionSerializer.deserialize(payload.toString(), PlayerOverlay::class.java)
            if (activity is BasePlayerActivity && toPlayerOverlay != null) {
                activity.updateOverlay(toPlayerOverlay)
            }
        }
        "close_player" -> {
            // Outside a player activity this is a no-op that still reports true.
            if (activity is BasePlayerActivity) {
                activity.closeActivity()
            }
        }
        "show_mplus_teasing_player_button" -> {
            // The payload holds a nested action, run against the current top activity with no
            // tile. Its result becomes this call's result.
            val innerAction = ActionSerializer.deserialize(payload?.toString(), Action::class.java)
            return innerAction!!.handle()
        }
        "action_switch_to_online_mode" -> {
            // App.ready is cleared before handleEmptyStateAction is called with the activity.
            App.ready = false
            App.crashReporter.handleEmptyStateAction(activity)
        }
        "navigation" -> navigate(this, activity, tile, postponedActions, *pairs)
        "retry" -> {
            // The intent is read before finish so the same screen can be restarted.
            // overridePendingTransition(0, 0) removes the transition animation between finish and
            // restart.
            val intent = activity.intent
            activity.finish()
            activity.overridePendingTransition(0, 0)
            activity.startActivity(intent)
        }
        "close" -> activity.onBackPressed()
        "logout" -> LoginUtils.logout(activity, true, "Logout from actions")
        "follow" -> return handleFollow(this, url, activity)
        "record" -> return handleRecord(this, url, activity)
        "submit" -> performHttpRequest(this, activity, postponedActions)
        "api_action" -> performHttpRequest(this, activity, postponedActions)
        "start_program_tinder" -> {
            // The tinder page gets a page state built from this action, the tile and any postponed
            // actions.
            val actionPage = ActionPageStateFactory.fromAction(this, tile, postponedActions)
            App.crashReporter.openTinderPage(activity, actionPage)
        }
        "play", "play_start_over" -> {

            // A connected cast manager plus cast actions on the tile sends playback through those
            // actions instead of local playback. With no tile, the actions are null and local
            // playback follows.
            val actions = tile?.getCastActions()

            App.getCastManager()?.let {
                if (it.isConnected && actions != null) {
                    return actions.handle()
                }
            }

            // Local playback requires a URL; without one, false is returned.
            val url = url ?: return false

            App.crashReporter.startPlaying(activity, tile, url, actionMetadata)
        }
        "pin_input" -> {
            // The payload string reaches pinInput only when the activity implements
            // ComponentManagerView. Otherwise a warning is logged and true is still returned.
            if (activity is ParentalControlContract.ComponentManagerView) {
                payload?.let {
                    activity.pinInput(it.toString())
                }
            } else {
                Logger.warn("${activity.javaClass.name} doesn't implem ${ParentalControlContract.ComponentManagerView::class.java.name}")
            }
        }
        "close_parental_control" -> {
            if (activity is ParentalControlContract.ComponentManagerView) {
                activity.closeParentalControl()
            }
        }
        "show_dialog" -> NotifDialogs.show(activity, NotifParams.NotifParamsFactory.fromDialog(ActionSerializer.deserialize(payload?.toString(), WsDialog::class.java)))
        "show_dialog_v2" -> {
            // Returns whatever ModalTemplates.show reports. The activity is cast to
            // AppCompatActivity.
            val modal = ActionSerializer.deserialize(payload?.toString(), ModalTemplateModel::class.java)
            return ModalTemplates.show(ModalTemplates.toDialog(modal), activity as AppCompatActivity)
        }
        "show_interstitial" -> NotifDialogs.showInterstitial(activity, NotifParams.NotifParamsFactory.fromDialog(ActionSerializer.deserialize(payload?.toString(), WsDialog::class.java)))
        "go_to_store" -> App.crashReporter.openStore(activity)
        "show_cmp" ->
            if (HardwareUtils.isTv(activity)) {
                // On TV, a consent page opens with onAccepted and onDeclined attached as notice
                // callbacks, an empty metadata map and the same extras. Elsewhere, the
                // ConsentManager UI runs those actions with the same tile, postponed actions and
                // extras.
                App.crashReporter.openPage(
                    activity,
                    ActionPageState(
                        "Consent", TEMPLATE_CONSENT,
                        metadata = HashMap<String, String>(),
                        onNoticeAccepted = onAccepted,
                        onNoticeDeclined = onDeclined,
                        tile = tile
                    ),
                    *pairs
                )
            } else {
                GlobalContext.get().get<ConsentManager>().showConsentUi(activity as AppCompatActivity, true, { onAccepted?.handle(tile, postponedActions, *pairs) }, { onDeclined?.handle(tile, postponedActions, *pairs) }, {})
            }
        "synchronize_offline" -> {
        }
        "show_actions_list_modal" -> {
            // A null payload makes the branch return false. Otherwise the parsed modal is shown as
            // an ActionListDialog under TAG.
            payload?.toString()?.let {
                val actionListModal = ActionSerializer.deserialize(it, ActionListModal::class.java)
                ActionListDialog()
                    .apply { setActionListModal(actionListModal) }
                    .show((activity as AppCompatActivity).supportFragmentManager, TAG)
            } ?: return false
        }
        "delete_download_from_disk", "delete_multi_download_from_disk", "delete_all_download_from_disk" -> {
        }
        else -> {
            // Unknown types are logged and reported as unhandled.
            Logger.warn("Action.handle: " + type + " not handled")
            return false
        }
    }
    return true
}

/**
 * Handle the actions in order from the given activity.
 * Actions after a navigation action are postponed until the navigation is done.
 */
fun List<Action>?.handle(activity: Activity, tile: Tile? = null, vararg pairs: ActionArray): Boolean {
    // A null or empty list counts as not handled.
    if (isNullOrEmpty()) {
        return false
    }
    // One failing action makes the whole result false, but the loop still runs the remaining
    // actions.
    var handled = true
    for (action in this) {
        // indexOf returns the position of the first equal element in the list.
        val indexOf = indexOf(action)
        // A navigation action that is not last ends the loop. The rest of the list becomes its
        // postponed actions and its result is returned. For [A, nav, B, C], A runs, then nav runs
        // with postponed [B, C]. That call uses the current-top-activity overload, not the given
        // activity.
        if (action.type == "navigation" && indexOf < size - 1) {
            return action.handle(tile, subList(indexOf + 1, size), *pairs)
        }
        // Non-navigation actions, and a navigation action in last position, run with no postponed
        // actions.
        if (!action.handle(activity, tile, null, *pairs)) {
            handled = false
        }
    }
    return handled
}

/**
 * Handle the actions in order from the current activity.
 * Actions after a navigation action are postponed until the navigation is done.
 */
fun List<Action>?.handle(tile: Tile? = null, vararg pairs: ActionArray): Boolean {
    // Same ordering rule as the activity overload, but every action is resolved against the
    // current top created activity.
    if (isNullOrEmpty()) {
        return false
    }
    var handled = true
    for (action in this) {
        val indexOf = indexOf(action)
        if (action.type == "navigation" && indexOf < size - 1) {
            return action.handle(tile, subList(indexOf + 1, size), *pairs)
        }
        if (!action.handle(tile, null, *pairs)) {
            handled = false
        }
    }
    return handled
}

////////// private fun

private fun performHttpRequest(action: Action, activity: Activity, postponedActions: List<Action>? = null) {
    // Methods are matched exactly and in upper case; any other value, or null, sends nothing. A
    // GET response only gets ApiCallback's default handling. A null call from ApiCalls means
    // nothing is enqueued.
    when (action.method) {
        "GET" -> ApiCalls.actionGet2(action.metadata, action.url)?.enqueue(ApiCallback<Void?>(activity, TAG))
        "POST" -> ApiCalls.actionPost2(action.metadata, action.url, action.payload ?: "")?.enqueue(object : ApiCallback<BaseActionResponse?>(activity, TAG) {
            override fun onAnyError(apiError: ApiError) {
                // Error code 124 also toasts the server message before the default error handling
                // runs.
                if (apiError.code == 124) {
                    ToastManager.showShortText(apiError.message)
                }
                super.onAnyError(apiError)
            }

            override fun onSuccessful(response: BaseActionResponse?) {
                // Default success handling runs first. Follow-up work happens only when the
                // response carries actions, so postponed actions are dropped when it has none.
                // Errors while running them are caught and logged.
                super.onSuccessful(response)
                response ?: return
                try {
                    if (!ArrayUtils.isEmpty(response.actions)) {
                        // list of postponed Actions to be launched when the POST / PUT / DELETE request is successful
                        handlePostPonedActions(postponedActions, response.actions)
                        response.actions?.handle()
                    }
                } catch (e: Throwable) {
                    Logger.warn("Error while extracting API_REQUEST response to BaseResponse")
                }
            }
        })
        "PUT" -> ApiCalls.actionPut2(action.metadata, action.url, action.payload ?: "")?.enqueue(object : ApiCallback<BaseActionResponse?>(activity, TAG) {
            override fun onSuccessful(response: BaseActionResponse?) {
                super.onSuccessful(response)
                response ?: return
                try {
                    // Same flow as POST, without the extra error toast.
                    if (!ArrayUtils.isEmpty(response.actions)) {
                        // list of postponed Actions to be launched when the POST / PUT / DELETE request is successful
                        handlePostPonedActions(postponedActions, response.actions)
                        response.actions?.handle()
                    }
                } catch (e: Throwable) {
                    Logger.warn("Error while extracting API_REQUEST response to BaseResponse")
                }
            }
        })
        "DELETE" -> ApiCalls.actionDelete2(action.metadata, action.url, action.payload ?: "")?.enqueue(object : ApiCallback<BaseActionResponse?>(activity, TAG) {
            override fun onSuccessful(response: BaseActionResponse?) {
                super.onSuccessful(response)
                response ?: return
                try {
                    // Besides running postponed and response actions, DELETE refreshes user data
                    // and emits a recording refresh. Both happen only when the response carries
                    // actions.
                    if (!ArrayUtils.isEmpty(response.actions)) {
                        // list of postponed Actions to be launched when the POST / PUT / DELETE request is successful
                        handlePostPonedActions(postponedActions, response.actions)
                        response.actions.handle()
                        OfferUrls.refreshUserData(activity)
                        RecordingActions.emitRefresh()
                    }
                } catch (e: Throwable) {
                    Logger.warn("Error while extracting API_REQUEST response to BaseResponse")
                }
            }
        })
    }
}

private fun navigate(action: Action, activity: Activity, tile: Tile?, postponedActions: List<Action>?, vararg pairs: ActionArray): Boolean {
    // A null page state from the factory means the navigation fails and no page opens.
    val actionPage = ActionPageStateFactory.fromAction(action, tile, postponedActions) ?: return false
    return App.crashReporter.openPage(activity, actionPage, *pairs)
}

private fun handleFollow(action: Action, url: String?, activity: Activity): Boolean {
    // A null URL returns false. Otherwise true is returned at once, before the request completes.
    url ?: return false
    ApiCalls.actionFollow2(url, action.payload)?.enqueue(object : ApiCallback<PersonActionResponse?>(activity, TAG) {
        override fun onSuccessful(response: PersonActionResponse?) {
            super.onSuccessful(response)
            response ?: return
            // The follow response updates the stored person data with the code 120.
            UserDataStore.updatePersonData(response, 120)
        }
    })
    return true
}

private fun handlePostPonedActions(postponedActions: List<Action>?, actions: List<Action>?) {
    // Types of the response's actions, used to skip postponed actions of the same type. Response
    // ["action_feedback"] with postponed ["action_feedback","navigation"] runs only the
    // navigation.
    val alreadyHandledActions = actions?.map { it.type } ?: ArrayList()

    val otherList = postponedActions?.filter {
        !alreadyHandledActions.contains(it.type)
    }

    // Remaining postponed actions run through the current-top-activity list overload. A null
    // postponed list does nothing.
    otherList?.handle()
}

private fun handleRecord(action: Action, url: String?, activity: Activity): Boolean {
    url ?: return false
    // True is returned once the request is enqueued. On success, the response actions run first
    // and the program data is updated afterwards.
    ApiCalls.scheduleRecording2(url, action.payload)?.enqueue(object : ApiCallback<ProgramActionResponse?>(activity, TAG) {
        override fun onSuccessful(response: ProgramActionResponse?) {
            super.onSuccessful(response)
            response ?: return
            val actions = response.actions

            actions.handle()

            // An "add_record" template yields 110. Every other template, including
            // "add_smart_record", yields 100, matching the values from getRecordAction and
            // getSmartRecordAction.
            val actionCode: Int = if (action.template == "add_record") {
                110
            } else {
                100
            }


            // Update UI
            UserDataStore.updateProgramData(response, actionCode)
        }
    })
    return true
}

/**
 * Check if user is allowed to perform an action or display the prospect dialog
 */
fun canPerformActionOrDisplayProspectDialog(context: Context): Boolean {
    // The user cache is prepared for this context before the login check. A user who is not logged
    // in gets the notifications screen and false.
    UserCache.getOrCreate(context)
    if (!UserCache.isLoggedInSafely()) {
        App.crashReporter.openNotifications(context)
        return false
    }

    return true
}

/**
 * True only for a non-null array with at least one slot, even if every slot holds null.
 */
fun <T> Array<T?>?.isNotNullOrEmpty() = this != null && this.isNotEmpty()
