/*
 * Adds a navigation graph destination type named "conditional" whose target is decided at runtime.
 * On inflate, the destination reads its className attribute from XML. navigate creates an instance
 * of that class by reflection as a ConditionalNavigation. It then hands that instance's nav intent
 * to the app Navigator on a background coroutine.
 */
package tv.molotov.navigation.navigator.conditional

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tv.molotov.navigation.R

@Navigator.Name("conditional")
class ConditionalNavigator(
    private val context: Context,
    private val navigator: tv.molotov.navigation.Navigator
) : androidx.navigation.Navigator<ConditionalNavigator.ConditionalDestination>() {

    /**
     * SupervisorJob keeps one failed navigation from cancelling the scope, and the handler logs
     * the failure instead of letting it propagate.
     */
    private val scope = CoroutineScope(
        Dispatchers.Default + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            Log.e("ConditionalNavigator", "Conditional navigation failed", throwable)
        }
    )

    override fun createDestination(): ConditionalDestination =
        ConditionalDestination(this)

    /**
     * The loaded class needs a no-argument constructor. A class that is not a
     * ConditionalNavigation throws IllegalArgumentException.
     */
    override fun navigate(
        destination: ConditionalDestination,
        bundle: Bundle?,
        options: NavOptions?,
        extras: Extras?
    ): NavDestination? {
        // The destination class decides where to go; nothing is pushed on the back stack.
        val navigation = context
            .classLoader
            .loadClass(destination.className)
            .getDeclaredConstructor()
            .newInstance() as? ConditionalNavigation ?: throw IllegalArgumentException()

        // navigate returns before handle runs, so the caller gets null at once and the actual
        // navigation happens later on Dispatchers.Default.
        scope.launch { navigator.handle(navigation.getNavIntent()) }

        return null
    }

    /**
     * Reports success without doing anything, since navigate never adds an entry of its own.
     */
    override fun popBackStack(): Boolean = true

    @NavDestination.ClassType(ConditionalNavigation::class)
    class ConditionalDestination(
        navigator: Navigator<out NavDestination>
    ) : NavDestination(navigator) {

        /**
         * Holds the fully qualified class name loaded in navigate. Only onInflate sets it, so it
         * stays null until the destination is inflated from XML.
         */
        var className: String? = null
            private set

        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)

            // getString yields null when the attribute is absent. The TypedArray is recycled right
            // after reading.
            context.resources.obtainAttributes(attrs, R.styleable.ConditionalDestination).apply {
                className = getString(R.styleable.ConditionalDestination_className)
            }.recycle()

        }

    }

}
