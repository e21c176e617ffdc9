/*
 * Lets the navigation graph open web pages in a Custom Tab. Destinations declared under the
 * "customtab" name are created by this navigator. Navigating to one builds a Custom Tabs intent
 * with the app's toolbar colour and launches the Uri passed in the arguments. No destination is
 * ever added to the back stack.
 */
package tv.molotov.navigation.navigator

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import unnamed.R

@Navigator.Name("customtab")
class CustomTabsNavigator(
    private val context: Context,
) : Navigator<CustomTabsNavigator.CustomTabDestination>() {

    override fun createDestination(): CustomTabDestination {
        return CustomTabDestination(this)
    }

    override fun navigate(
        destination: CustomTabDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Extras?,
    ): NavDestination? {
        val custom = CustomTabsIntent.Builder()
            .apply {
                setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(
                            ContextCompat.getColor(
                                context,
                                R.color.custom_tab_toolbar,
                            ),
                        ).build(),
                )
            }
            .build()

        // Reads the target from the "uri" argument; with no arguments or no Uri under that key,
        // nothing is launched and the call still returns null.
        args?.getParcelable<Uri>("uri")?.let { url ->
            custom.launchUrl(context, url)
        }
        // Returning null tells the Navigation library that the back stack is unchanged.
        return null
    }

    override fun popBackStack(): Boolean {
        // always pops the back stack
        return true
    }

    @NavDestination.ClassType(Activity::class)
    class CustomTabDestination(navigator: Navigator<out NavDestination>) : NavDestination(navigator)

    companion object
}
