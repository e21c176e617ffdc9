/*
 * Maps navigation targets to events on a replaying shared flow that a UI collector acts on. handle
 * works in a main-thread coroutine: it picks MainActivity for screen targets and
 * ParentalControlActivity for dialog targets. resolveNavRequest then turns the target into a graph
 * destination id, an argument bundle and transition options, and buildActivityDestination packs
 * them into a Known event. Targets of neither family become Unknown events that carry the target
 * itself, or, for a payment chooser, a block to run later. The three option builders differ only
 * in animations and in how single-top is set.
 */
package unnamed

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
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.model.handle
import tv.molotov.navigation.Navigator
import unnamed.NavDestination as NavigationRequest
import unnamed.R.anim

/**
 * Turns each NavigationTarget into a DestinationEvent and publishes it on destinationFlow. The
 * collector acts on it and then calls acknowledgeDestination.
 */
class AppNavigator(
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) : Navigator {

    /**
     * With replay = 1, the latest event is handed to any collector that subscribes after it was
     * emitted, until acknowledgeDestination clears it. Each new emit replaces the replayed event.
     * Replay plus extraBufferCapacity leaves room for two events, so emit suspends only when an
     * active collector falls that far behind.
     */
    override val destinationFlow: MutableSharedFlow<DestinationEvent> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = 1)
    /**
     * MainScope runs each handle coroutine on the main dispatcher under a supervisor job, so one
     * failed launch does not cancel the others.
     */
    private val scope = MainScope()

    override fun acknowledgeDestination() {
        // Only the replay cache is cleared, so new collectors no longer receive the acknowledged
        // event. Values already buffered for existing slow collectors are still delivered to them.
        destinationFlow.resetReplayCache()
    }

    /**
     * Returns at once, so callers never wait on a slow collector; the mapping and the emit happen
     * inside the launched coroutine.
     */
    override fun handle(navIntent: NavigationTarget) {
        scope.launch {
            val targetClass = when {
                navIntent is NavigationTarget.ScreenTarget -> {
                    MainActivity::class.java
                }

                navIntent is NavigationTarget.DialogTarget -> {
                    ParentalControlActivity::class.java
                }

                else -> null
            }
            // Targets outside both families are not resolved and are emitted as Unknown events
            // without a destination id. isHandledLocally can also divert screen and dialog targets
            // to this path.
            if (targetClass == null || isHandledLocally(navIntent)) {
                destinationFlow.emit(toDestinationEvent(navIntent))
                return@launch
            }

            // A screen or dialog target with no branch in resolveNavRequest yields null, and the
            // coroutine ends with nothing emitted. A new target type therefore needs a branch
            // there before it can navigate at all.
            val navRequest = resolveNavRequest(navIntent) ?: return@launch
            val destination = toActivityDestination(navRequest, targetClass) ?: return@launch
            destinationFlow.emit(destination)
        }
    }

    /**
     * Builds the event for targets that get no activity. A PaymentChooser gets a block that is not
     * run here: it converts the backend action and handles it, and does nothing when toAction
     * returns null. Any other target is wrapped as it is, so the collector can inspect it.
     */
    private fun toDestinationEvent(navIntent: NavigationTarget): DestinationEvent {
        return if (navIntent is NavigationTarget.PaymentChooser) {
            DestinationEvent.Unknown {
                navIntent.backendActionEntity.toAction()?.handle(this)
            }
        } else {
            DestinationEvent.Unknown(navIntent)
        }
    }

    /**
     * Returns false, so every screen and dialog target goes on to resolveNavRequest.
     */
    private fun isHandledLocally(navIntent: NavigationTarget): Boolean {
        return false
    }

    /**
     * Matches the target by type in declaration order and returns the first matching branch's
     * request, or null when no branch matches. Because the first matching is-check wins, a branch
     * for a subtype must sit above any branch for its supertype. Branches that share a
     * destination, such as the two pin dialog modes, differ only in their bundle.
     */
    private suspend fun resolveNavRequest(navIntent: NavigationTarget): NavigationRequest? {
        return when {
            // This is the only branch that sets extras and shouldPopUpTo itself. singleTop = true
            // keeps a blank screen that is already on top from being stacked again.
            navIntent is NavigationTarget.ScreenTarget.EmptyScreen -> NavigationRequest(
                destinationId = R.id.nav_blank,
                bundle = null,
                navOptions = buildSlideNavOptions(singleTop = true),
                extras = null,
                shouldPopUpTo = true,
            )

            // Catalog is the only branch whose bundle carries both url and section_slug; Grid,
            // Section and the other url-based screens pass url alone.
            navIntent is NavigationTarget.ScreenTarget.Catalog -> NavigationRequest(
                destinationId = R.id.nav_catalog,
                bundle = bundleOf("url" to navIntent.url, "section_slug" to navIntent.section),
                navOptions = null,
            )

            // legacyBundle is forwarded unchanged, so its keys come from the target rather than
            // from this mapper; the same holds for every legacyBundle branch below.
            navIntent is NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationCenter -> {
                NavigationRequest(
                    destinationId = R.id.nav_notification_center,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.FilteredCatalog -> {
                NavigationRequest(
                    destinationId = R.id.nav_filtered_catalog,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.CatalogAction -> {
                NavigationRequest(
                    destinationId = R.id.nav_catalog_action,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.Store -> {
                NavigationRequest(
                    destinationId = R.id.nav_store,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.ContinueWatching -> {
                NavigationRequest(
                    destinationId = R.id.nav_continue_watching,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            // Shares nav_blank with EmptyScreen but fades instead of sliding, and neither sets
            // single-top nor pops.
            navIntent is NavigationTarget.ScreenTarget.BlankScreen -> {
                NavigationRequest(
                    destinationId = R.id.nav_blank,
                    bundle = null,
                    navOptions = buildFadeNavOptions(),
                )
            }

            // Resolves to whatever defaultDestinationId returns, with the slide-from-top
            // transition.
            navIntent is NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationEmptyScreen -> NavigationRequest(
                destinationId = defaultDestinationId(),
                bundle = null,
                navOptions = buildSlideNavOptions(),
            )

            navIntent is NavigationTarget.ScreenTarget.NotificationScreenBase.CardProduct -> {
                NavigationRequest(
                    destinationId = R.id.nav_card_product,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildSlideNavOptions(),
                )
            }

            // EmptyProjection and Unspecified are checked by their own types. They reach this
            // point only if handle gave them an activity, which requires them to also be screen or
            // dialog targets.
            navIntent is EmptyProjection -> NavigationRequest(
                destinationId = R.id.nav_empty_projection,
                bundle = null,
                navOptions = buildSlideNavOptions(),
            )

            navIntent is Unspecified -> NavigationRequest(
                destinationId = R.id.nav_unspecified,
                bundle = null,
                navOptions = buildSlideNavOptions(),
            )

            navIntent is NavigationTarget.ScreenTarget.TemplateCatalogBundle -> {
                NavigationRequest(
                    destinationId = R.id.nav_template_catalog,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.Grid -> {
                NavigationRequest(
                    destinationId = R.id.nav_grid,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = null,
                )
            }

            // A section page (MobileNavigator.openSection: a section page's action, such as a push message's) is its grid page.
            navIntent is NavigationTarget.ScreenTarget.Section -> {
                NavigationRequest(
                    destinationId = R.id.nav_grid,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = null,
                )
            }

            // The link goes under the key uri, not url. This branch and Settings are the only ones
            // that use the right-side slide from buildNavOptions.
            navIntent is NavigationTarget.ScreenTarget.CustomTabs -> {
                NavigationRequest(
                    destinationId = R.id.nav_custom_tabs,
                    bundle = bundleOf("uri" to navIntent.uri),
                    navOptions = buildNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.DetailTemplate -> {
                NavigationRequest(
                    destinationId = R.id.nav_detail_template,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.UserName -> {
                NavigationRequest(
                    destinationId = R.id.nav_user_name,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.DeleteAdvertising -> {
                NavigationRequest(
                    destinationId = R.id.nav_delete_advertising,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = null,
                )
            }

            navIntent is NavigationTarget.ScreenTarget.PaymentSelector -> {
                NavigationRequest(
                    destinationId = R.id.nav_payment_selector,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = null,
                )
            }

            navIntent is NavigationTarget.ScreenTarget.ProductOffer -> {
                NavigationRequest(
                    destinationId = R.id.nav_product_offer,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.DetailOffer -> {
                NavigationRequest(
                    destinationId = R.id.nav_detail_offer,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.RecordsScreenBase.RecordsDefaultScreen -> NavigationRequest(
                destinationId = R.id.nav_records_default,
                bundle = null,
                navOptions = null,
            )

            navIntent is NavigationTarget.ScreenTarget.RecordsScreenBase.Records -> {
                // Opens the programs pager on its recorded tab by passing that page's position as
                // tabPosition.
                NavigationRequest(
                    destinationId = R.id.nav_records,
                    bundle = bundleOf("tabPosition" to MyProgramsPages.RECORDED.position),
                    navOptions = null,
                )
            }

            navIntent is NavigationTarget.BundleOffersTarget.BundleOffersList -> {
                NavigationRequest(
                    destinationId = R.id.nav_bundle_offers_list,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = buildSlideNavOptions(),
                )
            }

            navIntent is NavigationTarget.BundleOffersTarget.BundleOptionsList -> {
                NavigationRequest(
                    destinationId = R.id.nav_bundle_options_list,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = buildSlideNavOptions(),
                )
            }

            // The cgv value itself goes under cgv, while the CGU branch below passes its url under
            // cgu_url instead of url.
            navIntent is NavigationTarget.BundleOffersTarget.BundleOffersCGV -> {
                NavigationRequest(
                    destinationId = R.id.nav_bundle_offers_cgv,
                    bundle = bundleOf("cgv" to navIntent.cgv),
                    navOptions = buildSlideNavOptions(),
                )
            }

            navIntent is NavigationTarget.BundleOffersTarget.BundleOffersCGU -> {
                NavigationRequest(
                    destinationId = R.id.nav_bundle_offers_cgu,
                    bundle = bundleOf("cgu_url" to navIntent.url),
                    navOptions = buildSlideNavOptions(),
                )
            }

            navIntent is NavigationTarget.BundleOffersTarget.BundleOptionDetails -> {
                NavigationRequest(
                    destinationId = R.id.nav_bundle_option_details,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = buildSlideNavOptions(),
                )
            }

            navIntent is NavigationTarget.BundleOffersTarget.PaymentModal -> {
                NavigationRequest(
                    destinationId = R.id.nav_payment_modal,
                    bundle = navIntent.params,
                    navOptions = buildSlideNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.Settings -> NavigationRequest(
                destinationId = R.id.nav_settings,
                bundle = null,
                navOptions = buildNavOptions(),
            )

            navIntent is NavigationTarget.ScreenTarget.ChannelDetails -> {
                NavigationRequest(
                    destinationId = R.id.nav_channel_details,
                    bundle = bundleOf("url" to navIntent.url),
                    navOptions = null,
                )
            }

            navIntent is NavigationTarget.ScreenTarget.LegacyChannelDetail -> {
                NavigationRequest(
                    destinationId = R.id.nav_channel_detail,
                    bundle = navIntent.legacyBundle,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.ParentalControl -> {
                NavigationRequest(
                    destinationId = R.id.nav_parental_control,
                    bundle = null,
                    navOptions = null,
                )
            }

            // Close and no-op dialogs pass an empty but non-null bundle, unlike CancelDialog
            // below, which passes null.
            navIntent is NavigationTarget.DialogTarget.CloseDialog -> {
                NavigationRequest(
                    destinationId = R.id.nav_close_dialog,
                    bundle = bundleOf(),
                    navOptions = null,
                )
            }

            navIntent is NavigationTarget.DialogTarget.NoOpDialog -> {
                NavigationRequest(
                    destinationId = R.id.nav_no_op_dialog,
                    bundle = bundleOf(),
                    navOptions = buildFadeNavOptions(),
                )
            }

            // PinCancelDialog and Check open the same pin dialog. ARGS_SHOULD_CHECK picks create
            // or check mode, and only Check adds ARGS_SHOULD_MODIFY_PIN.
            navIntent is NavigationTarget.DialogTarget.PinDialogBase.PinCancelDialog -> {
                NavigationRequest(
                    destinationId = R.id.nav_pin_dialog,
                    bundle = bundleOf(
                        "ARGS_SHOULD_CHECK" to "create",
                    ),
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.DialogTarget.PinDialogBase.Check -> {
                NavigationRequest(
                    destinationId = R.id.nav_pin_dialog,
                    bundle = bundleOf(
                        "ARGS_SHOULD_CHECK" to "check",
                        "ARGS_SHOULD_MODIFY_PIN" to navIntent.shouldModifyPin,
                    ),
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.DialogTarget.CancelDialog -> {
                NavigationRequest(
                    destinationId = R.id.nav_cancel_dialog,
                    bundle = null,
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationDefaultScreen -> {
                NavigationRequest(
                    destinationId = R.id.nav_notification_default,
                    bundle = null,
                    navOptions = buildSlideNavOptions(),
                )
            }

            // Edit and PinRetryDialog share the pin error dialog and are told apart by KEY_TYPE;
            // only Edit passes whether a wrong pin caused the error.
            navIntent is NavigationTarget.DialogTarget.PinErrorDialogBase.Edit -> {
                NavigationRequest(
                    destinationId = R.id.nav_pin_error_dialog,
                    bundle = bundleOf(
                        "KEY_TYPE" to "ARGS_TYPE_EDIT",
                        "KEY_CAUSED_BY_WRONG_PIN" to navIntent.isCausedByWrongPin,
                    ),
                    navOptions = buildFadeNavOptions(),
                )
            }

            navIntent is NavigationTarget.DialogTarget.PinErrorDialogBase.PinRetryDialog -> {
                NavigationRequest(
                    destinationId = R.id.nav_pin_error_dialog,
                    bundle = bundleOf(
                        "KEY_TYPE" to "ARGS_TYPE_CREATE",
                    ),
                    navOptions = buildFadeNavOptions(),
                )
            }

            else -> null
        }
    }

    /**
     * Delegates to buildActivityDestination, which always returns a Known event.
     */
    private fun toActivityDestination(
        navRequest: NavigationRequest,
        targetActivity: Class<out Activity>,
    ): DestinationEvent? {
        return buildActivityDestination(
            navRequest = navRequest,
            targetActivity = targetActivity,
        )
    }

    private fun defaultDestinationId(): Int {
        return R.id.nav_default_destination
    }

    /**
     * Right-side slide: the new screen slides in from the right while the old one fades, and on
     * pop it slides back out to the right. singleTop is always set, false by default. popUpTo is
     * applied only when given, and inclusive decides whether that destination itself is removed.
     */
    private fun buildNavOptions(
        singleTop: Boolean = false,
        popUpTo: Int? = null,
        inclusive: Boolean = false,
    ): NavOptions {
        return NavOptions.Builder().apply {
            setLaunchSingleTop(singleTop)
            popUpTo?.let { setPopUpTo(it, inclusive) }
            setEnterAnim(anim.slide_in_right)
            setExitAnim(anim.fade_out)
            setPopEnterAnim(anim.fade_out)
            setPopExitAnim(anim.slide_out_right)
        }.build()
    }

    /**
     * Fades in both directions with the platform fade animations. singleTop is left at the builder
     * default unless it is passed, and popUpTo and inclusive work as in buildNavOptions.
     */
    private fun buildFadeNavOptions(
        singleTop: Boolean? = null,
        popUpTo: Int? = null,
        inclusive: Boolean = false,
    ): NavOptions {
        return NavOptions.Builder().apply {
            singleTop?.let { setLaunchSingleTop(it) }
            popUpTo?.let { setPopUpTo(it, inclusive) }
            setEnterAnim(android.R.anim.fade_in)
            setExitAnim(android.R.anim.fade_out)
            setPopEnterAnim(android.R.anim.fade_in)
            setPopExitAnim(android.R.anim.fade_out)
        }.build()
    }

    /**
     * Slides the entering screen in from the top and back out the top on pop. For example,
     * EmptyScreen calls it with singleTop = true, which gives a single-top launch, no pop-up-to, a
     * slide_in_top enter and a fade_out exit.
     */
    private fun buildSlideNavOptions(
        singleTop: Boolean? = null,
        popUpTo: Int? = null,
        inclusive: Boolean = false,
    ): NavOptions {
        return NavOptions.Builder().apply {
            singleTop?.let { setLaunchSingleTop(it) }
            popUpTo?.let { setPopUpTo(it, inclusive) }
            setEnterAnim(anim.slide_in_top)
            setExitAnim(anim.fade_out)
            setPopEnterAnim(anim.fade_out)
            setPopExitAnim(anim.slide_out_top)
        }.build()
    }

    /**
     * Copies every field of the request into a Known event and adds the activity class, so the
     * collector receives the id, arguments, options, extras and pop flag together.
     */
    private fun buildActivityDestination(
        navRequest: NavigationRequest,
        targetActivity: Class<out Activity>,
    ): DestinationEvent.Known {
        return DestinationEvent.Known(
            destinationId = navRequest.destinationId,
            destinationClazz = targetActivity,
            params = navRequest.bundle,
            navOptions = navRequest.navOptions,
            extras = navRequest.extras,
            shouldPopUpTo = navRequest.shouldPopUpTo,
        )
    }

}
