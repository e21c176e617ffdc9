/*
 * Routes the app's navigation requests to the Jetpack Navigation controller of the host activity.
 * Page descriptors are serialized, stored in the app cache, and the value from the cache is passed
 * under the "page_descriptor" argument. The setup methods connect the bottom bar or top menu to
 * the controller. Destination-changed listeners hide the bottom bar or move menu focus. They also
 * register default arguments on several graph nodes, so setupBottomNavigation or setupTopMenu must
 * run before those views react to navigation.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgument
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.tv.home.TopMenuFragment
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.handle
import tv.molotov.scroll_to_top.ScrollToTopManager

class MainNavigator(
    private val activity: AppCompatActivity,
    private val scrollToTopManager: ScrollToTopManager,
    private val legacyRecordingsTabManager: TabEvents
) : KoinComponent {
    private val appCache: AppCache by inject()

    /**
     * Resolved on first use, so the activity's layout must already contain nav_host_fragment when
     * any navigation method is first called.
     */
    private val navController by kotlin.lazy {
        activity.findNavController(R.id.nav_host_fragment)
    }

    fun popAndNavigate(@IdRes destinationId: Int) {
        // Pops back to R.id.nav_root, keeping root itself (false), then pushes the destination.
        navController.popBackStack(R.id.nav_root, false)
        navController.navigate(destinationId)
    }

    fun navigateTo(@IdRes destinationId: Int) {
        navController.navigate(destinationId)
    }

    /**
     * Holds the destination seen by the previous destination-changed callback in setupTopMenu, so
     * the focus check can look at where navigation came from.
     */
    private var lastDestinationId: Int? = null

    fun handleNavigationAction(
        template: String,
        requestUrl: String?,
    ) {
        Action("navigation", "", requestUrl, template).handle()
    }

    fun navigateToBackendAction(backendAction: BackendActionEntity) {
        val action = backendAction.toAction()
        if (action == null) {
            Logger.log("can't navigate")
        } else {
            action.handle()
        }
    }

    /**
     * Takes the first Navigation backend action and handles it with the item's tile. If the let
     * block yields null, for example because there is no such action or toAction() returns null,
     * it falls back to navigateToItem.
     */
    fun onProgramClicked(item: ItemEntity.Program) {
        val tile: Tile = item.toTile()
        var action: BackendActionEntity.Navigation? = null
        item.backendActions?.let { actions ->
            action = actions.firstOrNull { it is BackendActionEntity.Navigation } as BackendActionEntity.Navigation?
        }
        action?.let {
            it.toAction()?.handle(tile)
        } ?: navigateToItem(item)
    }

    /**
     * A TradeMarketing item opens its deep link instead of navigating. Item types other than
     * Channel, Program and Person are ignored without any navigation.
     */
    private fun navigateToItem(item: ItemEntity) {
        val pageDescriptor: ActionPageState = when (item) {
            is ItemEntity.TradeMarketing -> {
                DeepLinkHelper.fetchAndOpenDeepLink(activity, item.deeplink.toString(), null)
                return
            }
            is ItemEntity.Channel -> ActionUtils.Channel(item.id)
            is ItemEntity.Program -> ActionUtils.Program(item.channelId, item.id)
            is ItemEntity.Person -> ActionUtils.Person(item.id)
            else -> return
        }
        // The destination comes from the item itself, and the descriptor travels through the cache
        // rather than inside the bundle.
        val destinationId: Int = item.itemIdRes()
        val pageDescriptorString: String = ActionSerializer.serialize(pageDescriptor)
        val bundle = Bundle()
        bundle.putSerializable("page_descriptor", appCache.add(pageDescriptorString))
        navController.navigate(destinationId, bundle)
    }

    fun openFragmentWithPage(newFragment: Fragment, pageDescriptor: ActionPageState) {
        OfferUrls.refreshUserData(activity)
        val bundle = Bundle()
        val pageDescriptorString: String = ActionSerializer.serialize(pageDescriptor)
        bundle.putSerializable("page_descriptor", appCache.add(pageDescriptorString))
        navigateToFragment(newFragment, bundle)
    }

    /**
     * Fragments without a matching destination id are ignored. With arguments, the cached
     * descriptor is read back, and navigation happens only when its url is non-empty. For the
     * three web destinations, the arguments are replaced by a bundle holding only that url.
     * offerTab is called whenever args is non-null, even if no navigation took place.
     */
    fun navigateToFragment(newFragment: Fragment, args: Bundle?) {
        val newDestinationId = newFragment.fragmentIdRes()
        newDestinationId?.let { destinationId ->
            if (args == null) {
                navController.navigate(destinationId, args)
            } else {
                var navArgs = args
                val pageDesType = ActionPageState::class.java
                val pageDescriptor = ActionSerializer.deserialize(appCache.get(args.getString("page_descriptor").orEmpty()), pageDesType)
                if(pageDescriptor.url.isNotEmpty()){
                    if (destinationId == R.id.nav_web_view) {
                        navArgs = bundleOf("url" to pageDescriptor.url)
                    }else if (destinationId == R.id.nav_web_dialog) {
                        navArgs = bundleOf("url" to pageDescriptor.url)
                    }
                    else if (destinationId == R.id.nav_web_overlay) {
                        navArgs = bundleOf("url" to pageDescriptor.url)
                    }
                    navController.navigate(destinationId, navArgs)
                }
                legacyRecordingsTabManager.offerTab(pageDescriptor.pageId)
            }
        }
    }

    fun setupBottomNavigation(bottomNav: BottomNavigationView) {
        // Set up BottomNavigationView
        bottomNav.setupWithNavController(navController)
        // A second tap on the current tab first tries scroll-to-top, and navigates to the item's
        // destination only when scrollTop() returns false.
        bottomNav.setOnNavigationItemReselectedListener { item ->
            if (!scrollToTopManager.scrollTop()) {
                NavigationUI.onNavDestinationSelected(item, navController)
            }
        }

        bottomNav.setOnItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController)
            true
        }

        // Full-screen destinations such as the player, login, payment and detail pages hide the
        // bottom bar, and any other destination shows it.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomNav.visibility =
                when (destination.id) {
                    R.id.nav_player -> View.GONE
                    R.id.nav_search -> View.GONE
                    R.id.nav_login -> View.GONE
                    R.id.nav_sign_up -> View.GONE
                    R.id.nav_settings -> View.GONE
                    R.id.nav_offers -> View.GONE
                    R.id.nav_payment -> View.GONE
                    R.id.nav_parental_control -> View.GONE
                    R.id.nav_program_detail -> View.GONE
                    R.id.nav_channel_detail -> View.GONE
                    R.id.nav_person_detail -> View.GONE
                    else -> View.VISIBLE
                }
        }

        addDefaultArguments()
    }

    /**
     * For each listed destination found in the graph, registers default values for
     * "page_descriptor" (the cache result for the serialized state) and "targeted_section" (an
     * empty string when targetSection is null). Destinations absent from the graph are skipped.
     */
    private fun addDefaultArguments() {
        val navGraph = navController.graph
        val destinationIds = listOf(
            R.id.nav_promo_wall to ActionUtils.PromoWallAction(),
            R.id.nav_bookmarks to ActionUtils.Home(activity),
            R.id.nav_store to ActionUtils.StoreAction(),
        )
        for ((id, state) in destinationIds) {
            val destination = navGraph.findNode(id)
            destination?.let {
                val pageDescriptorString: String = ActionSerializer.serialize(state)
                val defaultArguments = listOf(
                    "page_descriptor" to appCache.add(pageDescriptorString),
                    "targeted_section" to (state.targetSection ?: "")
                )
                for (argument in defaultArguments) {
                    it.addArgument(
                        argument.first,
                        NavArgument.Builder().setDefaultValue(argument.second).build()
                    )
                }
            }
        }
    }

    fun setupTopMenu(topMenu: TopMenuFragment) {
        // Keys are MenuItem ordinals, so the ids sent by the top menu must match those ordinals.
        val itemIdToDestinationIdMap = mapOf(
            MainActivity.MenuItem.HOME.ordinal to R.id.nav_home,
            MainActivity.MenuItem.LIVE.ordinal to R.id.nav_live,
            MainActivity.MenuItem.BOOKMARKS.ordinal to R.id.nav_bookmarks,
            MainActivity.MenuItem.CHANNELS.ordinal to R.id.nav_channels,
            MainActivity.MenuItem.STORE.ordinal to R.id.nav_store,
            MainActivity.MenuItem.MY_PROGRAMS.ordinal to R.id.nav_my_programs,
        )
        // Navigates only when the mapped destination differs from the current one, so a tap on the
        // active item does not push a duplicate entry.
        topMenu.setItemListener { item ->
            itemIdToDestinationIdMap[item.id]?.let { graphDestinationId ->
                if (navController.currentDestination?.id != graphDestinationId) {

                    navController.navigate(graphDestinationId)
                }
            }
        }
        val ignoredDestinationIds = listOf( R.id.nav_menu_focus_excluded)
        // Moves menu focus to the item for the new destination, except when the previous
        // destination was focus-excluded. For example, going from nav_menu_focus_excluded to
        // nav_home leaves focus unchanged. lastDestinationId is updated only after the check.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (!ignoredDestinationIds.contains(lastDestinationId)) {
                itemIdToDestinationIdMap.filter { it.value == destination.id }
                    .keys
                    .firstOrNull()
                    ?.let { menuItemId ->
                        topMenu.focusMenuItem(menuItemId)
                    }
            }
            lastDestinationId = destination.id
        }
    }
}
