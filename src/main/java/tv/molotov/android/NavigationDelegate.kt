/*
 * Routes the app's screen changes through one NavController resolved from the host activity's nav
 * host fragment, or through Action.handle for backend and template actions. Page descriptors are
 * serialized to JSON and stored in AppCache, and the navigation bundles carry only the value
 * returned by the cache. Offline items skip the graph entirely: the player is started as a new
 * activity, with its parameters held in PlayerCache. The two setup methods attach listeners to the
 * shared controller, one for a BottomNavigationView and one for the TV top menu, and the TV
 * listener keeps lastDestinationId between calls.
 */
package tv.molotov.android

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.cache.PlayerCache
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.tv.home.HomeTopMenu
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.app.R
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import tv.molotov.model.response.AssetResponse
import tv.molotov.scroll_to_top.ScrollToTopManager
import unnamed.ActivityUtils
import unnamed.DeeplinkUtils
import unnamed.ActionSerializer
import unnamed.LegacyRecordingsTabManager
import unnamed.PageDescriptor
import unnamed.PageDescriptorFactory
import unnamed.PlayerParams
import unnamed.alternateTracking
import unnamed.log
import unnamed.mapToAction
import unnamed.mapToNavigationDestinationId
import unnamed.toNavigationDestinationId
import unnamed.toPlaybackConfig
import unnamed.toPlayerRequest

/**
 * Delegate for handling navigation logic.
 * Centralizes all navigation-related operations.
 */
class NavigationDelegate(
    private val hostActivity: AppCompatActivity,
    private val scrollToTopManager: ScrollToTopManager,
    private val legacyRecordingsTabManager: LegacyRecordingsTabManager,
    private val playerCache: PlayerCache
) : KoinComponent {
    
    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val appInfos: AppInfos by inject()
    private val appCache: AppCache by inject()
    
    /**
     * Lazy, so it is resolved the first time any method uses it; the activity's layout must
     * already contain nav_host_fragment by then, otherwise findNavController throws.
     */
    private val navController: NavController by lazy {
        hostActivity.findNavController(R.id.nav_host_fragment)
    }
    
    /**
     * Only the TV destination listener reads and writes this; it is null until the first
     * destination change.
     */
    private var lastDestinationId: Int? = null

    /**
     * Navigate to a specific destination by ID.
     */
    fun navigateToDestination(@IdRes destinationId: Int) {
        navController.navigate(destinationId)
    }

    /**
     * Navigate to a template-based destination.
     */
    fun navigateToTemplate(template: String, targetSection: String?) {
        // The template and the target section are passed into the action unchanged, and a null
        // section is allowed.
        val action = Action("navigation", "", targetSection, template)
        action.handle()
    }

    /**
     * Handle backend action navigation.
     */
    fun handleBackendAction(backendAction: BackendActionEntity) {
        // Offline playback bypasses action mapping and starts the player directly from the stored
        // download.
        if (backendAction is BackendActionEntity.PlayOffline) {
            playDownloadedItem(backendAction.downloadItem)
        } else {
            val navigableAction = backendAction.mapToAction()
            // A null from mapToAction and a null from handle are treated the same way: nothing is
            // navigated and the failure is only logged, with no fallback.
            if (navigableAction?.handle() == null) {
                "can't navigate".log()
            }
        }
    }

    /**
     * Handle program click with backend action or fallback to navigateToItem.
     */
    fun handleProgramClick(item: ItemEntity.Program) {
        val actionId = item.alternateTracking()
        // Only the first Navigation-type backend action is considered; any other action types on
        // the program are ignored here.
        val backendAction = item.backendActions?.firstOrNull { it is BackendActionEntity.Navigation }

        val lambdaCalled = (backendAction?.mapToAction()?.handle(actionId) != null)
        // Falls back when there is no navigation action or when mapping or handling it yields
        // null. For example, a program with only a non-navigation action opens its program page
        // through navigateToItem.
        if (!lambdaCalled) {
            navigateToItem(item)
        }
    }

    /**
     * Navigate to generic item based on ItemEntity dynamic type.
     */
    private fun navigateToItem(item: ItemEntity) {
        // Trade-marketing items leave the navigation graph and open their deeplink instead.
        if (item is ItemEntity.TradeMarketing) {
            DeeplinkUtils.open(hostActivity, item.deeplink.toString(), null)
        } else {
            // Item types other than Channel, Program and Person return here without navigating.
            val pageDescriptor = when (item) {
                is ItemEntity.Channel -> PageDescriptorFactory.channel(item.id)
                is ItemEntity.Program -> PageDescriptorFactory.program(item.channelId, item.id)
                is ItemEntity.Person -> PageDescriptorFactory.person(item.id)
                else -> return
            }
            val destinationId = item.mapToNavigationDestinationId()
            val descriptorJson = ActionSerializer.serialize(pageDescriptor)
            val navigationArgument = Bundle().apply {
                // Stores the descriptor JSON in the cache, so the bundle holds only what add
                // returns rather than the descriptor itself.
                putSerializable("page_descriptor", appCache.add(descriptorJson))
            }
            navController.navigate(destinationId, navigationArgument)
        }
    }

    /**
     * Play a downloaded item offline.
     */
    private fun playDownloadedItem(downloadedItem: DownloadItemEntity) {
        val param = Bundle()
        // The cast fails at runtime if the stored asset does not deserialize to an AssetResponse.
        val asset = ActionSerializer.deserialize(downloadedItem.serializedAsset, AssetResponse::class.java) as AssetResponse
        val assetResponse = asset.toPlaybackConfig()
        val assetDownloadedResponse = asset
        val position = downloadedItem.position
        // Resume from the saved position unless the item was almost entirely watched
        if (position > 0 && position < downloadedItem.duration * 1000L * 0.98) {
            // With a duration of 3600, the limit is 3600 × 1000 × 0.98 = 3 528 000. A position of
            // 3 000 000 is kept, while 3 550 000 or 0 leaves the default start position.
            assetResponse.startPosition = position
        }
        val owner = assetDownloadedResponse.toPlayerRequest(hostActivity, assetResponse)
        val initialOverlay = VideoUtils.buildOverlay(assetDownloadedResponse)
        val controllerSpecs = asset.videoTrackerConfig
        // The player parameters go into PlayerCache, and only the cache result travels in the
        // intent extras under player_param_cache.
        param.putString(
            "player_param_cache",
            playerCache.add(PlayerParams(assetDownloadedResponse, owner, initialOverlay, controllerSpecs))
        )
        hostActivity.startActivity(App.getPlayerIntent(hostActivity, param))
    }

    /**
     * Navigate to a fragment with page descriptor.
     */
    fun navigateToFragment(newFragment: Fragment, pageDescriptor: PageDescriptor) {
        ActivityUtils.prepareForNavigation(hostActivity)

        val navigationArgument = Bundle().apply {
            putSerializable("page_descriptor", appCache.add(ActionSerializer.serialize(pageDescriptor)))
        }
        navigateToFragmentWithBundle(newFragment, navigationArgument)
    }

    /**
     * Navigate to a fragment with a bundle containing arguments.
     */
    fun navigateToFragmentWithBundle(newFragment: Fragment, navigationArgument: Bundle?) {
        // Fragments with no known destination are ignored silently.
        val destinationId = newFragment.toNavigationDestinationId() ?: return
        if (navigationArgument == null) {
            navController.navigate(destinationId, navigationArgument)
        } else {
            // Reads back the cache key written by navigateToFragment, then loads and deserializes
            // the descriptor JSON.
            val pageDescriptor = navigationArgument.getString("page_descriptor")
            val pageDescStr = appCache.get(pageDescriptor)
            val pageDescriptorObj = ActionSerializer.deserialize(pageDescStr, PageDescriptor::class.java) as PageDescriptor
            // An empty url means no navigation at all, but the recordings tab below is still
            // updated.
            if (pageDescriptorObj.url.isNotEmpty()) {
                // For these four destinations the argument is replaced by a bundle holding only
                // the url. Every other destination receives the original bundle with the cache
                // key.
                val bundle = when (destinationId) {
                    R.id.nav_catalog_v2 -> bundleOf(
                        "url" to pageDescriptorObj.url
                    )
                    R.id.nav_channel_v2 -> bundleOf(
                        "url" to pageDescriptorObj.url
                    )
                    R.id.nav_grid_v2 -> bundleOf(
                        "url" to pageDescriptorObj.url
                    )
                    R.id.nav_program_details -> bundleOf(
                        "url" to pageDescriptorObj.url
                    )
                    else -> navigationArgument
                }
                navController.navigate(destinationId, bundle)
            }
            // Runs whenever a bundle was given, whether or not navigation happened.
            legacyRecordingsTabManager.updateTab(pageDescriptorObj.tab)
        }
    }

    /**
     * Setup bottom navigation view with navigation controller.
     */
    fun setupBottomNavigation(bottomNavigationView: BottomNavigationView) {
        bottomNavigationView.setupWithNavController(navController)
        
        // Reselecting the current tab first asks the scroll manager to scroll to the top. Only if
        // that returns false is the item's destination navigated to again.
        bottomNavigationView.setOnNavigationItemReselectedListener { item ->
            if (!scrollToTopManager.scrollTop()) {
                NavigationUI.onNavDestinationSelected(item, navController)
            }
        }

        // The bottom bar is hidden on the listed account, parental-control, friends, notification
        // and settings screens, and shown everywhere else.
        navController.addOnDestinationChangedListener { _, dest, _ ->
            bottomNavigationView.visibility = when (dest.id) {
                R.id.nav_user_name,
                R.id.nav_card_product,
                R.id.nav_parental_control_settings,
                R.id.nav_parental_control_pin_code,
                R.id.nav_parental_control_more_options,
                R.id.nav_parental_control_check_or_create_password,
                R.id.nav_friends_list,
                R.id.nav_friends_zoom,
                R.id.nav_notification_center,
                R.id.nav_settings,
                R.id.nav_settings_devices,
                R.id.nav_settings_notifications,
                R.id.nav_settings_video_quality,
                R.id.nav_settings_download,
                R.id.nav_settings_environment,
                R.id.nav_settings_debug -> View.GONE
                else -> View.VISIBLE
            }
        }

        // Registers default arguments on the search, bookmarks and store nodes.
        navController.graph.addDestinationArguments()
        
        // In offline mode the app is forced onto My Programs, and the bar's selection is set to
        // match it.
        if (appInfos.isOfflineMode) {
            navController.navigate(R.id.nav_my_programs)
            bottomNavigationView.selectedItemId = R.id.nav_my_programs
        }
    }

    /**
     * Setup TV top menu.
     */
    fun setupTvMenu(topMenu: HomeTopMenu) {
        // Keys are MenuItem ordinals, so the menu item ids must equal those ordinals. Reordering
        // the enum changes which destination each entry opens.
        val menuToDestination = mapOf(
            MainActivity.MenuItem.HOME.ordinal to R.id.nav_whats_new,
            MainActivity.MenuItem.HOME_V2.ordinal to R.id.nav_home,
            MainActivity.MenuItem.LIVE.ordinal to R.id.nav_live,
            MainActivity.MenuItem.BOOKMARKS.ordinal to R.id.nav_bookmarks,
            MainActivity.MenuItem.CHANNELS.ordinal to R.id.nav_channels,
            MainActivity.MenuItem.STORE.ordinal to R.id.nav_store,
            MainActivity.MenuItem.STORE_V2.ordinal to R.id.nav_store_v2,
            MainActivity.MenuItem.FAVORITES.ordinal to R.id.nav_favorites,
            MainActivity.MenuItem.BOOKMARKS_NEW.ordinal to R.id.nav_bookmarks_new
        )

        // Ids missing from the map are ignored, and selecting the destination already shown does
        // not navigate again.
        topMenu.setOnItemSelectedListener { item ->
            menuToDestination[item.id]?.let { destinationId ->
                if (navController.currentDestination?.id != destinationId) {
                    navController.navigate(destinationId)
                }
            }
        }

        val destinationsIdsToPreventFocus = listOf(
            R.id.nav_custom_dialog,
        )

        // This checks the previous destination, not the new one. Returning from nav_custom_dialog
        // to nav_home therefore leaves the menu selection untouched, while lastDestinationId is
        // updated on every change.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (lastDestinationId !in destinationsIdsToPreventFocus) {
                // Reverse lookup from destination to menu ordinal; if several entries share a
                // destination, the first one found is used.
                val matchingId = menuToDestination
                    .filterValues { it == destination.id }
                    .keys
                    .firstOrNull()
                matchingId?.let(topMenu::selectItem)
            }
            lastDestinationId = destination.id
        }
    }

    /**
     * Add predefined arguments to navigation graph destinations.
     */
    private fun NavGraph.addDestinationArguments() {
        listOf(
            R.id.nav_search to PageDescriptorFactory.search(),
            R.id.nav_bookmarks to PageDescriptorFactory.bookmarks(hostActivity),
            R.id.nav_store to PageDescriptorFactory.store()
        ).forEach { (id, pageDesc) ->
            findNode(id)?.let {
                // Each call adds fresh cache entries, and a null targeted section is stored as an
                // empty string.
                listOf(
                    "page_descriptor" to appCache.add(ActionSerializer.serialize(pageDesc)),
                    "targeted_section" to (pageDesc.targetedSection ?: "")
                ).forEach { (key, value) ->
                    it.addArgument(
                        key,
                        NavArgument.Builder().setDefaultValue(value).build()
                    )
                }
            }
        }
    }
}
