/*
 * Splits password reset by email into view, presenter and provider. The provider reports back
 * through OnRequestSent with either an ApiError or a success carrying no body (Void?), mirroring
 * View.
 */
package tv.molotov.android.feature.parentalcontrol.contract

import unnamed.ApiError

interface ResetPasswordContract {

    interface View {

        fun onError(apiError: ApiError)

        fun onSuccess(body: Void?)

    }

    interface Presenter {

        fun sendRequest(email: String)
    }

    interface Provider {

        interface OnRequestSent {

            fun onError(apiError : ApiError)

            fun onSuccess(body: Void?)
        }

        fun sendRequest(email: String, onRequestSent: OnRequestSent)
    }
}
