/*
 * A Navigation component navigator registered as "conditional". Each of its destinations names a
 * ConditionalNavigation class in its XML attributes. On navigate, it instantiates that class by
 * reflection and asynchronously hands the class's nav intent to the app's own navigator on the
 * main thread. It returns null so no back-stack entry is recorded, and it reports every pop as
 * handled.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tv.molotov.navigation.navigator.conditional.ConditionalNavigation

@Navigator.Name("conditional")
class ConditionalNavigator(
    private val context: Context,
    private val navigator: tv.molotov.navigation.Navigator,
) : androidx.navigation.Navigator<ConditionalNavigator.ConditionalDestination>() {

    /**
     * SupervisorJob keeps one failed handle call from cancelling later launches. Nothing in this
     * class cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @NavDestination.ClassType(ConditionalNavigation::class)
    class ConditionalDestination(navigator: Navigator<out NavDestination>) : NavDestination(navigator) {

        // Set only by onInflate from the className attribute, and null when the attribute is
        // absent.
        var className: String? = null
            private set

        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)
            // The typed array is recycled right after the attribute is read, as TypedArray
            // requires.
            context.resources
                .obtainAttributes(attrs, R.styleable.ConditionalNavigator)
                .apply {
                    className = getString(R.styleable.ConditionalNavigator_className)
                }
                .recycle()

        }
    }

    override fun createDestination(): ConditionalDestination {
        return ConditionalDestination(this)
    }

    override fun navigate(
        destination: ConditionalDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // The named class needs a no-argument constructor. If it does not implement
        // ConditionalNavigation, an IllegalArgumentException is thrown.
        val navigation = context.classLoader.loadClass(destination.className).getDeclaredConstructor().newInstance() as? ConditionalNavigation
            ?: throw IllegalArgumentException()

        // navigate returns before handle runs, so the real navigation happens later on the main
        // dispatcher.
        scope.launch {
            navigator.handle(navigation.getNavIntent())
        }

        return null
    }

    /**
     * Nothing was pushed by navigate, so there is nothing to remove.
     */
    override fun popBackStack(): Boolean = true
}
