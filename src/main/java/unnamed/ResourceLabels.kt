package unnamed

import android.content.Context
import android.content.res.Resources

/**
 * The resources that labels are read from: those of the context last shown (its locale and
 * configuration), dropped when the app goes to the background.
 */
object ResourceLabels {
    @Volatile
    var resources: Resources? = null
        private set

    fun initialize(context: Context) {
        resources = context.resources
    }

    fun reset() {
        resources = null
    }
}
