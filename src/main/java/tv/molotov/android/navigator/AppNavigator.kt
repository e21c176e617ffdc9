/*
 * Turns navigation actions into destinations and publishes them on a shared flow for a consumer to
 * collect. `handle` starts a coroutine on the main scope and picks a host activity for `Main` and
 * `ParentalControl` actions. It then maps the action to a `NavRequest` (graph id, arguments,
 * transition options) and wraps it as an activity destination. Every other action goes out as a
 * plain navigation destination. The flow replays the last destination until
 * `acknowledgeDestination` clears it, and the settings screen chosen depends on a feature flag
 * read while mapping.
 */
package tv.molotov.android.navigator

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import tv.molotov.android.App
import tv.molotov.android.main.MainActivity
import tv.molotov.android.myPrograms.core.pager.MyProgramsPages
import tv.molotov.android.parentalcontrol.ParentalControlActivity
import tv.molotov.app.R
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.navigation.Navigator
import unnamed.ActionConverter
import unnamed.ActionMapper
import unnamed.Destination
import unnamed.DebugSettingsAction
import unnamed.EnvironmentSettingsAction
import unnamed.NavRequest
import unnamed.NavigationAction

/**
 * One instance owns both the destination flow and the coroutine scope, so every `handle` call
 * emits through the same flow. The feature flag use case is consulted only when resolving the
 * settings root screen.
 */
class AppNavigator(
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) : Navigator {


    /**
     * `replay = 1` keeps the latest destination so a collector that subscribes later still
     * receives it. `extraBufferCapacity = 1` lets one more emit go through without suspending
     * while a collector is busy. With no collectors at all, emits never suspend and only the
     * newest value is retained.
     */
    override val destinationFlow: MutableSharedFlow<Destination> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = 1)

    /**
     * `MainScope` runs on the main dispatcher with a supervisor job, so mapping and emitting
     * happen on the main thread. A failure in one launched block does not cancel later ones.
     */
    private val scope = MainScope()

    override fun handle(navIntent: NavigationAction) {
        // A coroutine is needed because `mapNavDestination` may suspend on the feature flag
        // lookup. `handle` therefore returns before anything is emitted. Two quick calls may emit
        // out of order if the first one suspends.
        scope.launch {
            // Only main and parental control intents are resolved into an activity destination;
            // every other intent is forwarded as a plain navigation destination.
            val activityDestination = when (navIntent) {
                is NavigationAction.Main -> MainActivity::class.java
                is NavigationAction.ParentalControl -> ParentalControlActivity::class.java
                else -> null
            }

            // Intents with no host activity (or skipped ones) always yield a non-null destination.
            // Activity intents yield null when `mapNavDestination` has no branch for them. For
            // example, `Main.Search` resolves to `MainActivity` with `nav_search_v2` and fade
            // options.
            val destinationData: Destination? = when {
                // `shouldSkipNavIntent` returns false, so today only the missing host activity
                // sends an intent down this branch.
                activityDestination == null || shouldSkipNavIntent(navIntent) ->
                    mapUnknownDestination(navIntent)

                else -> mapNavDestination(navIntent)?.let {
                    // The request is wrapped with the activity class chosen above, so the consumer
                    // knows both which activity hosts the screen and which graph id to open in it.
                    buildActivityDestination(it, activityDestination)
                }
            }

            // When nothing was mapped, nothing is emitted and the replay cache keeps whatever
            // destination was there before.
            if (destinationData != null) destinationFlow.emit(destinationData)
        }
    }

    /**
     * The consumer calls this after acting on a destination. Clearing the replay cache means a
     * collector that subscribes afterwards does not receive, and navigate to, the same destination
     * again.
     */
    override fun acknowledgeDestination() {
        destinationFlow.resetReplayCache()
    }

    /**
     * A null `launchSingleTop` or `popUpTo` leaves the builder's default untouched.
     * `isPopUpToInclusive` only matters when `popUpTo` is given.
     */
    private fun buildSlideLeftNavOptions(
        launchSingleTop: Boolean? = null,
        popUpTo: Int? = null,
        isPopUpToInclusive: Boolean = false,
    ): NavOptions {
        return NavOptions.Builder().apply {
            // -- LaunchSingleTop
            if (launchSingleTop != null) setLaunchSingleTop(launchSingleTop)

            // -- Nav Pop Up
            if (popUpTo != null) setPopUpTo(popUpTo, isPopUpToInclusive)

            // -- Animations
            setEnterAnim(R.anim.anim_nav_menu_slide_left)
            // Exit and pop-enter both use the wait animation, so the screen underneath holds still
            // while the new one slides over it and later slides back out.
            setExitAnim(R.anim.anim_nav_menu_wait)
            setPopEnterAnim(R.anim.anim_nav_menu_wait)
            setPopExitAnim(R.anim.anim_nav_menu_slide_right)
        }.build()
    }

    /**
     * Uses the same parameter rules as the slide-left builder, but applies the platform fade-in
     * and fade-out animations to all four transitions.
     */
    private fun buildFadeNavOptions(
        launchSingleTop: Boolean? = null,
        popUpTo: Int? = null,
        isPopUpToInclusive: Boolean = false
    ): NavOptions {
        return NavOptions.Builder().apply {
            if (launchSingleTop != null) setLaunchSingleTop(launchSingleTop)
            if (popUpTo != null) setPopUpTo(popUpTo, isPopUpToInclusive)
            setEnterAnim(android.R.anim.fade_in)
            setExitAnim(android.R.anim.fade_out)
            setPopEnterAnim(android.R.anim.fade_in)
            setPopExitAnim(android.R.anim.fade_out)
        }.build()
    }

    /**
     * Unlike the other builders, `launchSingleTop` is non-null and defaults to false, so it is
     * always set explicitly on the builder.
     */
    private fun buildSlideBottomNavOptions(
        launchSingleTop: Boolean = false,
        popUpTo: Int? = null,
        isPopUpToInclusive: Boolean = false
    ): NavOptions {
        // Enter and pop-exit use the bottom and top slide animations, while the screen underneath
        // keeps the wait animation.
        return NavOptions.Builder().apply {
            setLaunchSingleTop(launchSingleTop)
            if (popUpTo != null) setPopUpTo(popUpTo, isPopUpToInclusive)
            setEnterAnim(R.anim.anim_nav_menu_slide_bottom)
            setExitAnim(R.anim.anim_nav_menu_wait)
            setPopEnterAnim(R.anim.anim_nav_menu_wait)
            setPopExitAnim(R.anim.anim_nav_menu_slide_top)
        }.build()
    }

    /**
     * Each branch picks a graph id, arguments and transition options. Arguments are either passed
     * through from `navIntent.args` or built with `bundleOf` under string keys, and those keys
     * must match what the target screen reads. Branches that omit options or args fall back to the
     * `NavRequest` defaults. Branches are tested in order, so the first matching type wins. For
     * example, `MyPrograms.Downloaded` and `MyPrograms.Recorded` both open `nav_my_programs` and
     * differ only in the `tabPosition` value.
     */
    private suspend fun mapNavDestination(navIntent: NavigationAction): NavRequest? {
        return when (navIntent) {

            is NavigationAction.Main.Home ->
                NavRequest(R.id.nav_home, options = buildSlideLeftNavOptions(launchSingleTop = true), isTopLevel = true)

            is NavigationAction.Main.CatalogAction ->
                NavRequest(R.id.nav_catalog_action, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.CatalogV2 ->
                NavRequest(R.id.nav_catalog_v2, bundleOf("url" to navIntent.url, "section_slug" to navIntent.sectionSlug))

            is NavigationAction.Main.Settings.NotificationCenter ->
                NavRequest(R.id.nav_notification_center, navIntent.args, options = buildFadeNavOptions())

            is NavigationAction.Main.FilteredCatalog ->
                NavRequest(R.id.nav_filtered_catalog, navIntent.args, options = buildFadeNavOptions())

            is NavigationAction.Main.Store ->
                NavRequest(R.id.nav_store, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.ContinueWatching ->
                NavRequest(R.id.nav_continue_watching, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.Search ->
                NavRequest(R.id.nav_search_v2, options = buildFadeNavOptions())

            is NavigationAction.Main.Settings.Root ->
                NavRequest(
                    resourceId = getSettingsResourceId(),
                    options = buildSlideLeftNavOptions()
                )

            is NavigationAction.Main.Settings.CardProduct ->
                NavRequest(R.id.nav_card_product, navIntent.args, buildSlideLeftNavOptions())

            is NavigationAction.Main.Settings.Download ->
                NavRequest(R.id.nav_settings_download, options = buildFadeNavOptions())

            is DebugSettingsAction ->
                NavRequest(R.id.nav_settings_debug, options = buildSlideLeftNavOptions())

            is EnvironmentSettingsAction ->
                NavRequest(R.id.nav_settings_environment, options = buildSlideLeftNavOptions())

            is NavigationAction.Main.TemplateCatalogBundle ->
                NavRequest(R.id.nav_template_catalog_bundle, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.Grid ->
                NavRequest(R.id.nav_grid_v2, bundleOf("url" to navIntent.url))

            is NavigationAction.Main.Person ->
                NavRequest(R.id.nav_person, bundleOf("url" to navIntent.url))

            is NavigationAction.Main.CustomTab ->
                NavRequest(
                    resourceId = R.id.nav_custom_tab,
                    navArgs = bundleOf("uri" to navIntent.uri),
                    options = buildSlideBottomNavOptions(),
                )

            is NavigationAction.Main.ProgramDetails ->
                NavRequest(R.id.nav_program_details, bundleOf("url" to navIntent.url), buildSlideLeftNavOptions())

            is NavigationAction.Main.Detail ->
                NavRequest(R.id.nav_detail, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.Channel ->
                NavRequest(R.id.nav_channel, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.GiftDetail ->
                NavRequest(R.id.nav_gift_detail, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.UserName ->
                NavRequest(R.id.nav_user_name, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.GiftList ->
                NavRequest(R.id.nav_gift_list, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.FriendsList ->
                NavRequest(R.id.nav_friends_list, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.FriendsZoom ->
                NavRequest(R.id.nav_friends_zoom, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.DeleteAdvertising ->
                NavRequest(R.id.nav_delete_advertising, bundleOf("url" to navIntent.url))

            is NavigationAction.Main.PaymentSelector ->
                NavRequest(R.id.nav_payment_selector, bundleOf("url" to navIntent.url))

            is NavigationAction.Main.ProductOffer ->
                NavRequest(R.id.nav_product_offer, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.OfferDetail ->
                NavRequest(R.id.nav_offer_detail, navIntent.args, buildFadeNavOptions())

            is NavigationAction.Main.MyChannel.Settings ->
                NavRequest(R.id.nav_my_channel_settings, options = buildSlideBottomNavOptions())

            is NavigationAction.Main.MyPrograms.FavoritesFilter ->
                NavRequest(R.id.nav_favorites_filter)

            is NavigationAction.Main.MyPrograms.Downloaded ->
                NavRequest(R.id.nav_my_programs, bundleOf("tabPosition" to MyProgramsPages.DOWNLOADED.position))

            is NavigationAction.Main.MyPrograms.Downloads ->
                NavRequest(R.id.nav_downloads, bundleOf("PROGRAM_ID" to navIntent.programId), buildSlideLeftNavOptions())

            is NavigationAction.Main.MyPrograms.Recorded ->
                NavRequest(R.id.nav_my_programs, bundleOf("tabPosition" to MyProgramsPages.RECORDED.position))

            is NavigationAction.Offers.OfferList ->
                NavRequest(R.id.nav_offers, bundleOf("url" to navIntent.url), buildSlideLeftNavOptions())

            is NavigationAction.Offers.OptionList ->
                NavRequest(R.id.nav_option_list, bundleOf("url" to navIntent.url), buildSlideLeftNavOptions())

            is NavigationAction.Offers.Cgv ->
                NavRequest(R.id.nav_offers_cgv, bundleOf("cgv" to navIntent.cgv), buildSlideLeftNavOptions())

            is NavigationAction.Offers.Cgu ->
                NavRequest(R.id.nav_offers_cgu, bundleOf("cgu_url" to navIntent.cguUrl), buildSlideLeftNavOptions())

            is NavigationAction.Offers.OptionDetails ->
                NavRequest(R.id.nav_option_details, bundleOf("url" to navIntent.url), buildSlideLeftNavOptions())

            is NavigationAction.Offers.PaymentModal ->
                NavRequest(R.id.nav_payment_modal, navIntent.args, buildSlideLeftNavOptions())

            is NavigationAction.Main.ChannelV2 ->
                NavRequest(R.id.nav_channel_v2, bundleOf("url" to navIntent.url))

            is NavigationAction.ParentalControl.Start ->
                NavRequest(R.id.conditional_start_parental_control, bundleOf())

            is NavigationAction.ParentalControl.Settings ->
                NavRequest(R.id.nav_parental_control_settings, bundleOf(), buildFadeNavOptions())

            is NavigationAction.ParentalControl.Password.Create ->
                NavRequest(R.id.nav_parental_control_check_or_create_password, bundleOf("ARGS_SHOULD_CHECK" to "create"), buildFadeNavOptions())

            is NavigationAction.ParentalControl.Password.Check ->
                NavRequest(R.id.nav_parental_control_check_or_create_password, bundleOf("ARGS_SHOULD_CHECK" to "check", "ARGS_SHOULD_MODIFY_PIN" to navIntent.shouldModifyPin), buildFadeNavOptions())

            is NavigationAction.ParentalControl.MoreOptions ->
                NavRequest(R.id.nav_parental_control_more_options, options = buildFadeNavOptions())

            is NavigationAction.Main.Settings.Devices ->
                NavRequest(R.id.nav_settings_devices, options = buildSlideLeftNavOptions())

            is NavigationAction.Main.Settings.VideoQuality ->
                NavRequest(R.id.nav_settings_video_quality, options = buildSlideLeftNavOptions())

            is NavigationAction.Main.Settings.Notifications ->
                NavRequest(R.id.nav_settings_notifications, options = buildSlideLeftNavOptions())

            is NavigationAction.ParentalControl.PinCode.Edit ->
                NavRequest(R.id.nav_parental_control_pin_code, bundleOf("KEY_TYPE" to "ARGS_TYPE_EDIT", "KEY_CAUSED_BY_WRONG_PIN" to navIntent.causedByWrongPin), buildFadeNavOptions())

            is NavigationAction.ParentalControl.PinCode.Create ->
                NavRequest(R.id.nav_parental_control_pin_code, bundleOf("KEY_TYPE" to "ARGS_TYPE_CREATE"), buildFadeNavOptions())

            // Unmapped intents produce no destination.
            else -> null
        }
    }

    /**
     * This suspends on the feature flag use case: true selects `nav_settings_v2`, false selects
     * `nav_settings`. It is evaluated afresh on every `Settings.Root` request, so a flag change
     * takes effect on the next navigation.
     */
    private suspend fun getSettingsResourceId() = when (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_SETTINGS)) {
        true -> R.id.nav_settings_v2
        false -> R.id.nav_settings
    }

    /**
     * This always returns a destination. Legacy actions become a callback that runs only once the
     * consumer supplies an activity, and every other intent is wrapped unchanged for the consumer
     * to interpret.
     */
    private fun mapUnknownDestination(navIntent: NavigationAction): Destination {
        return when (navIntent) {
            is NavigationAction.LegacyAction -> {
                // The legacy action is resolved and launched from the given activity.
                Destination.Navigation(
                    lastResortCallback = { activity ->
                        ActionMapper.toAction(navIntent.rawAction)?.let { action ->
                            val actionLink = ActionConverter.toActionLink(action)
                            // The raw action can drop out at two points: the mapper may return no
                            // action, or the converter may return no link. In either case the
                            // callback does nothing.
                            if (actionLink != null) App.launchAction(activity, actionLink)
                        }
                    }
                )
            }
            else -> Destination.Navigation(navIntent)
        }
    }

    /**
     * This always returns false. If it returned true for a `Main` or `ParentalControl` intent,
     * that intent would bypass graph mapping and be sent as a plain navigation destination
     * instead.
     */
    private fun shouldSkipNavIntent(navIntent: NavigationAction): Boolean {
        return false
    }

    /**
     * Copies the request's fields one to one. Fields that no branch sets, such as `nestedIdToPop`,
     * carry whatever default `NavRequest` gives them.
     */
    private fun buildActivityDestination(
        navRequest: NavRequest,
        activity: Class<out Activity>
    ): Destination.ActivityDestination {
        return Destination.ActivityDestination(
            resourceId = navRequest.resourceId,
            activity = activity,
            args = navRequest.navArgs,
            nestedIdToPop = navRequest.nestedIdToPop,
            options = navRequest.options,
            isTopLevel = navRequest.isTopLevel
        )
    }

}
