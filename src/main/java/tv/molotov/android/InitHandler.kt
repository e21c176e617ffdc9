/*
 * Contract for a holder of startup state: it exposes a placeholder view and the request state of
 * five separate startup requests, and handles initialization failure or redirection for a given
 * Activity.
 */
package tv.molotov.android

import android.app.Activity
import android.view.View
import tv.molotov.android.ws.RequestState

interface InitHandler {

    val placeholder: View

    var configRequestState: RequestState
    var refRequestState: RequestState
    var appStartDialogRequestState: RequestState
    var advertisingRequestState: RequestState
    var accessibilityActionsState: RequestState

    fun handleInitializationFailure(activity: Activity)

    fun handleRedirection(activity: Activity)
}
