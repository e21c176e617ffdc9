/*
 * Redirects a deep link opened from an intent URI once app initialisation and login have run.
 * `onCreate` starts a login. `handleRedirection` then waits until four request states report
 * `SUCCESS` and the init checks pass before it calls `handleTarget`. `handleTarget` reads the
 * `target`, `id` and `type` query parameters into `deepLinkParams`, then routes straight away if
 * logged in, or saves the parameters and refreshes the login otherwise. `finalizeLogin` reads
 * `deepLinkParams` back, so it only opens the player if `handleTarget` ran first.
 */
package tv.molotov.android

import android.app.Activity
import android.os.Bundle
import android.view.View
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.LoginCallback
import tv.molotov.android.utils.LoginHelper
import tv.molotov.android.ws.RequestState
import tv.molotov.model.response.LoginResponse
import tv.molotov.model.tracking.TrackPage
import unnamed.DeepLinkParams
import unnamed.DeepLinkUtils
import unnamed.InitChecks

/**
 * An activity that redirects a deep link to its target with auto login
 */
class InstantActivity : BaseActivity(), InitHandler, LoginCallback {

    /**
     * Assigned in `onCreate`; `handleTarget` later calls `refresh` on the same helper, so nothing
     * may reach it before `onCreate`.
     */
    private lateinit var loginHelper: LoginHelper
    /**
     * Stays null until `handleTarget` finds a `target` query parameter.
     */
    private var deepLinkParams: DeepLinkParams? = null

    override lateinit var placeholder: View
    /**
     * Each state starts at `NONE`. `handleRedirection` reads four of them and does nothing until
     * all four are `SUCCESS`.
     */
    override var refRequestState: RequestState = RequestState.NONE
    override var configRequestState: RequestState = RequestState.NONE
    override var accessibilityActionsState: RequestState = RequestState.NONE
    override var advertisingRequestState: RequestState = RequestState.NONE
    override var appStartDialogRequestState: RequestState = RequestState.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.register(this, this)
        loginHelper = App.loginHelper()
        // The result of this login arrives through the `LoginCallback` methods below, including
        // `finalizeLogin`.
        loginHelper.login(this, TrackPage.NO_UI)
    }

    override fun handleRedirection(activity: Activity) {
        // Returns early unless the ref, config, advertising and accessibility states are all
        // `SUCCESS`; `appStartDialogRequestState` is not consulted here.
        if (RequestState.SUCCESS != refRequestState || RequestState.SUCCESS != configRequestState || RequestState.SUCCESS != advertisingRequestState || RequestState.SUCCESS != accessibilityActionsState) return
        if (!InitChecks.isInitialized()) {
            handleInitializationFailure(activity)
            return
        }
        handleTarget()
    }

    private fun handleTarget() {

        val data = intent.data
        // With no `target` parameter the method returns before parsing, and `deepLinkParams` keeps
        // its previous value.
        val target = data.getQueryParameter("target") ?: return
        // For example, `?target=player&id=42&type=episode` gives id "42", type "episode" and
        // target "player"; a missing id or type stays null.
        deepLinkParams = DeepLinkParams(data.getQueryParameter("id"),
                data.getQueryParameter("type"),
                target)
        if (DeepLinkUtils.isLoggedIn()) {
            // When logged in, only `player` and `home` are routed; any other target value opens
            // nothing.
            when (target) {
                "player" -> {
                    App.appNavigator().openPlayer(this, deepLinkParams?.id, deepLinkParams?.type)
                }
                "home" -> {
                    App.appNavigator().openHome(this)
                }
            }
        } else {
            // When not logged in, the login is refreshed and the parsed parameters are saved
            // before the generic `openTarget` call.
            loginHelper.refresh(this, false)
            DeepLinkUtils.saveParams(deepLinkParams)
            App.appNavigator().openTarget(this, target)
        }
    }

    override fun finalizeLogin(loginResponse: LoginResponse) {
        // The response is handed to `DeepLinkUtils` before any player navigation below.
        DeepLinkUtils.handleLoginResponse(TrackPage.NO_UI, this, loginResponse)
        // Opens the player only when the parsed params target the player.
        val params = deepLinkParams
        // The target is read again from the intent URI rather than from `params`.
        if (params != null && intent.data?.getQueryParameter("target") == "player") {
            App.appNavigator().openPlayer(this, params.id, params.type)
        }
    }

    override fun handleInitializationFailure(activity: Activity) {
        // Nothing to do
    }

    override fun onEmailRetrieved(email: String) {
        // Nothing to do
    }

    override fun onNoCredentialAvailable() {
        // Nothing to do
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun hideProgress() {
        super.hideProgress()
    }
}
