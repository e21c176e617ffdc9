/*
 * Fetches parental control settings and turns user input into actions. sendRequest hands this
 * object to the provider as its callback, so the response comes back to onSuccess and on to the
 * view. Level and toggle changes, passwords and pin codes are written into an action's payload
 * before the action is handled or its URL is submitted. Pin codes may instead go to a cast
 * receiver.
 */
package tv.molotov.android.feature.parentalcontrol.presenter

import android.app.Activity
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import tv.molotov.android.feature.cast.CastActivity
import tv.molotov.android.feature.cast.CastHelper
import tv.molotov.android.feature.cast.message.CastPinCodeMessage
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.model.handle
import tv.molotov.model.action.Action
import tv.molotov.model.response.ParentalControlResponse
import tv.molotov.model.response.ToggleOptions
import unnamed.ActionSerializer

class ComponentParentalControlPresenter(private val view: ParentalControlContract.ComponentView,
                                        private val componentProvider: ParentalControlContract.ComponentProvider,
                                        private val postponedActions: List<Action>? = null)
    : ParentalControlContract.ComponentPresenter, ParentalControlContract.ComponentProvider.OnRequestSent {

    override fun onSuccess(body: ParentalControlResponse) {
        view.bind(body)
    }

    override fun sendRequest() {
        componentProvider.sendRequest(this)
    }

    /**
     * Mutates the action's own payload: level 2 with a toggle keyed "k" enabled adds level=2 and
     * k=true. A null action or payload makes every step a no-op.
     */
    override fun submitParentalControlChanges(action: Action?, level: Int, toggleOptions: List<ToggleOptions>?) {
        val payloadObject = action?.payload
        payloadObject?.addProperty("level", level)
        if (null != toggleOptions) {
            toggleOptions.forEach {
                payloadObject?.addProperty(it.key, it.isEnabled)
            }
        }
        action?.payload = payloadObject
        action?.let { it.handle() }
    }

    override fun submitPassword(actions: List<Action>, value: String) {
        actions.forEach {
            val hashMapType: Type = object : TypeToken<HashMap<String, String?>?>() {}.type
            // The payload JSON is read back as a string map, and the password is sent with an
            // empty map if no HashMap results. Actions without a URL are skipped.
            val hash = ActionSerializer.deserialize(it.payload.toString(), hashMapType) as? HashMap<String, String> ?: HashMap()
            hash["password"] = value

            it.url?.let { it1 -> componentProvider.submitPassword(it1, hash) }
        }
    }

    override fun submitPinCode(activity: Activity, actions: List<Action>, value: String) {
        // Built before the loop so the filter below sees every submitted type: with submitted [x]
        // and postponed [x, y], only y is forwarded.
        val actionTypes = actions.map { action -> action.type }

        actions.forEach { action ->
            if (action.type?.startsWith("api_action") == true && activity is CastActivity && activity.needsPinCode()) {
                CastHelper.sendMessage(activity, CastPinCodeMessage(value))
            } else {
                action.payload?.addProperty("pin_code", value)
                // Only forward the postponed actions whose type is not already being handled
                val actionsToSend = postponedActions?.filter { !actionTypes.contains(it.type) }
                action.handle(postponedActions = actionsToSend)
            }
        }
    }

    companion object

}
