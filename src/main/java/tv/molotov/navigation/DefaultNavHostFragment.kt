/*
 * Hosts the navigation graph and, when the controller is created, adds three navigators on top of
 * the library defaults. The modal one is bound to this fragment's child fragment manager and the
 * injected AppInfos. The Custom Tabs one needs only a context. The conditional one gets its
 * navigator from Koin at that moment.
 */
package tv.molotov.navigation

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import tv.molotov.androidcore.AppInfos
import tv.molotov.navigation.navigator.CustomTabsNavigator
import unnamed.ConditionalNavigator
import tv.molotov.navigation.navigator.modal.ModalFragmentNavigator as ModalNavigator

class DefaultNavHostFragment : NavHostFragment() {

    private val appInfos: AppInfos by inject()

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        // Without a context the method stops right after the superclass setup, so only the default
        // navigators are registered.
        val context = context ?: return
        navController.navigatorProvider.apply {
            addNavigator(
                ModalNavigator(
                    context = context,
                    fragmentManager = childFragmentManager,
                    appInfos = appInfos,
                ),
            )
            addNavigator(CustomTabsNavigator(context))
            addNavigator(
                ConditionalNavigator(
                    context = context,
                    navigator = get(),
                ),
            )
        }
    }
}
