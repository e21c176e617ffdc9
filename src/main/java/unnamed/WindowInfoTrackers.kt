package unnamed

import android.content.Context

import androidx.annotation.RestrictTo
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator

object WindowInfoTrackers {

    /**
     * Returns the [WindowInfoTracker] for the given [context].
     */
    @JvmStatic
    fun getWindowInfoTracker(context: Context): WindowInfoTracker =
        WindowInfoTracker.getOrCreate(context)

    /**
     * Overrides the decorator used by [WindowInfoTracker].
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun overrideDecorator(decorator: WindowInfoTrackerDecorator) {
        WindowInfoTracker.overrideDecorator(decorator)
    }

    /**
     * Resets the decorated instance of [WindowInfoTracker].
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun reset() {
        WindowInfoTracker.reset()
    }
}
