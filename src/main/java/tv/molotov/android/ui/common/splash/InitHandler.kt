/*
 * Contract for a splash-startup host. It keeps one RequestState for each of the advertising, ref,
 * config, accessibility-actions and app-start-dialog steps, and each state has a paired getter and
 * setter. It also supplies a placeholder view and reacts on a given activity when initialization
 * fails or redirection is needed.
 */
package tv.molotov.android.ui.common.splash

import android.app.Activity
import android.view.View
import tv.molotov.android.ws.RequestState

interface InitHandler {
    fun getAdvertisingRequestState(): RequestState
    fun setAdvertisingRequestState(advertisingRequestState: RequestState)

    fun getRefRequestState(): RequestState
    fun setRefRequestState(refRequestState: RequestState)

    fun getConfigRequestState(): RequestState
    fun setConfigRequestState(configRequestState: RequestState)

    fun getAccessibilityActionsState(): RequestState
    fun setAccessibilityActionsState(accessibilityActionsState: RequestState)

    fun getAppStartDialogRequestState(): RequestState
    fun setAppStartDialogRequestState(appStartDialogRequestState: RequestState)

    fun getPlaceholder(): View
    fun handleInitializationFailure(activity: Activity)
    fun handleRedirection(activity: Activity)
}
