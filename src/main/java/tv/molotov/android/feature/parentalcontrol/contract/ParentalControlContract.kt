/*
 * Declares view, presenter and provider interfaces for two parental control flows. One component
 * binds a ParentalControlResponse and submits level, password or pin changes. The manager routes
 * the user between screens by URL. Providers hand results back through their nested OnRequestSent
 * callbacks.
 */
package tv.molotov.android.feature.parentalcontrol.contract

import android.app.Activity
import android.text.Spanned
import tv.molotov.model.action.Action
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.ParentalControlResponse
import tv.molotov.model.response.ToggleOptions

interface ParentalControlContract {

    interface ComponentView {

        /**
         * Receives the fetched settings; the argument may be null.
         */
        fun bind(body: ParentalControlResponse?)

        interface ActionListener {

            fun sendAction()

            fun updateMessage(message: Spanned?)
        }

    }

    interface ComponentPresenter {

        fun sendRequest()

        fun submitParentalControlChanges(action: Action?, level: Int, toggleOptions: List<ToggleOptions>?)

        fun submitPassword(actions: List<Action>, value: String)

        /**
         * Takes the Activity so an implementation can decide, from its type, where the pin code
         * goes.
         */
        fun submitPinCode(activity: Activity, actions: List<Action>, value: String)
    }

    interface ComponentProvider {

        interface OnRequestSent {

            fun onSuccess(body: ParentalControlResponse)
        }

        /**
         * Results arrive only through onSuccess; this contract has no error callback.
         */
        fun sendRequest(onRequestSent: OnRequestSent)

        fun submitPassword(url : String, body: HashMap<String, String>)
    }

    interface ComponentManagerView {

        fun askForPassword(url : String)

        fun manageParentalControlLevel(url : String)

        fun manageParentalControlPin(url : String)

        fun showParentalControlMenu(url : String)

        fun openResetPassword()

        fun pinInput(pinInput : String)

        fun closeParentalControl()
    }

    interface ComponentManagerPresenter {


        fun sendRequest()
    }

    interface ComponentManagerProvider {

        interface OnRequestSent {

            fun onSuccess(body: BaseActionResponse)
        }

        fun sendRequest(onRequestSent: OnRequestSent)
    }

}
