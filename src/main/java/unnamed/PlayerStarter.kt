package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts a player intent from any context; outside an activity it opens a new task. */
object PlayerStarter {

    @JvmStatic
    fun start(intent: Intent, context: Context) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
