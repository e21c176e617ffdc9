/*
 * After the base success handling, passes the returned action list, which may be null, to
 * handle().
 */
package unnamed

import android.content.Context
import tv.molotov.model.action.Action
import tv.molotov.model.handle

class AlexaCallback(context: Context) : ApiCallback<List<Action>>(context, "Alexa") {
    override fun onSuccessful(returnedObject: List<Action>?) {
        super.onSuccessful(returnedObject)
        returnedObject.handle()
    }
}
