/*
 * Turns a backend navigation action into a single call on the Navigator and reports the outcome as
 * a Result. resolveNavigation is the entry point. It first splits on whether the action carries a
 * requestUrl, then picks a branch by template. For program, channel and person details it hands
 * off to private helpers that check a feature flag before choosing a target. The resolver keeps no
 * state of its own: the navigator, the feature-flag use case and the device information come in
 * through the constructor and are read on each call.
 */
package tv.molotov.android.actionresolver

import android.net.Uri
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.navigation.Navigator
import unnamed.NavigationAction
import unnamed.Result
import unnamed.delay

/**
 * Holds no mutable state, so one call's outcome depends only on the action, the current flag
 * answer and whether the device is a TV.
 */
class NavigationActionResolver(
    private val navigator: Navigator,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val appInfos: AppInfos
) {

    /**
     * When NEW_CHANNEL_DETAILS is on, the navigator gets the ChannelDetails screen built from the
     * url; otherwise the untouched action is passed on as Unhandled. Either way the result is
     * Success, so a disabled flag is never reported to the caller as an error.
     */
    private suspend fun resolveChannelDetails(
        navigation: BackendActionEntity.Navigation,
        requestUrl: String
    ): Result<ActionResolverErrorEntity, Unit> {
        // The flag use case is invoked on every call, and nothing in this class caches its answer.
        val useNewFeature = isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_CHANNEL_DETAILS)

        if (useNewFeature) {
            navigator.handle(NavigationAction.Screen.ChannelDetails(requestUrl))
        } else {
            navigator.handle(NavigationAction.Unhandled(navigation))
        }

        return Result.Success(Unit)
    }

    /**
     * Example: a PERSON_DETAIL action with a url and NEW_PERSON off takes the else branch and
     * hands Unhandled(navigation) to the navigator, yet still returns Success.
     */
    private suspend fun resolvePerson(
        navigation: BackendActionEntity.Navigation,
        requestUrl: String
    ): Result<ActionResolverErrorEntity, Unit> {
        val useNewFeature = isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_PERSON)

        if (useNewFeature) {
            navigator.handle(NavigationAction.Screen.Person(requestUrl))
        } else {
            navigator.handle(NavigationAction.Unhandled(navigation))
        }

        return Result.Success(Unit)
    }

    /**
     * Same flag-gated shape as the two helpers above, keyed on NEW_PROGRAM_DETAILS and the
     * ProgramDetails screen.
     */
    private suspend fun resolveProgramDetails(
        navigation: BackendActionEntity.Navigation,
        requestUrl: String
    ): Result<ActionResolverErrorEntity, Unit> {
        val useNewFeature = isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_PROGRAM_DETAILS)

        if (useNewFeature) {
            navigator.handle(NavigationAction.Screen.ProgramDetails(requestUrl))
        } else {
            navigator.handle(NavigationAction.Unhandled(navigation))
        }

        return Result.Success(Unit)
    }

    /**
     * Returns Failure in three cases: a missing url with any template other than SHOW_CMP,
     * PAYMENT_SELECTOR on a TV, and WEB_VIEW. None of these calls the navigator. Every other path
     * calls it once and returns Success, including templates that fall to the else branch.
     */
    suspend fun resolveNavigation(
        navigation: BackendActionEntity.Navigation
    ): Result<ActionResolverErrorEntity, Unit> {
        // Copied into a local so the null check smart-casts it to a non-null String for every
        // branch below.
        val requestUrl = navigation.requestUrl
        if (requestUrl != null) {
            return when (navigation.template) {
                BackendActionEntity.Navigation.Template.CATALOG -> {
                    // Catalog is the only target that also takes the action's section alongside
                    // the url.
                    navigator.handle(NavigationAction.Screen.Catalog(requestUrl, navigation.section))
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.EXTERNAL_LINK -> {
                    // The string is parsed into an android Uri here, so the navigator receives a
                    // Uri rather than the raw text.
                    val url = Uri.parse(requestUrl)
                    navigator.handle(NavigationAction.Screen.ExternalLink(url))
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.HOME -> {
                    // Home ignores the url, which only has to be non-null for this branch to be
                    // reached.
                    navigator.handle(NavigationAction.Screen.Home)
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.POST_REG_OFFER -> {
                    navigator.handle(NavigationAction.PostRegistration.Offer(requestUrl))
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.POST_REG_OPTIONS -> {
                    navigator.handle(NavigationAction.PostRegistration.Options(requestUrl))
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.PAYMENT_IAP -> {
                    navigator.handle(NavigationAction.PaymentIap(requestUrl))
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.PAYMENT_SELECTOR -> {
                    // Only the device type decides this branch. On a TV nothing is navigated and
                    // the caller gets an UnhandledAction failure carrying the original action,
                    // while other devices open the PaymentSelector screen.
                    if (appInfos.deviceInfos.isTv()) {
                        // The failure is built and returned only after this call comes back.
                        delay(500)

                        Result.Failure(
                            ActionResolverErrorEntity.UnhandledAction(
                                "Payment selector on TV is not handle by Navigation graph",
                                navigation
                            )
                        )
                    } else {
                        navigator.handle(NavigationAction.Screen.PaymentSelector(requestUrl))
                        Result.Success(Unit)
                    }
                }
                BackendActionEntity.Navigation.Template.WEB_VIEW -> {
                    // The action goes back to the caller inside UnhandledAction instead of
                    // reaching the navigator.
                    Result.Failure(
                        ActionResolverErrorEntity.UnhandledAction(
                            "Currently we don't support new payment page.",
                            navigation
                        )
                    )
                }
                BackendActionEntity.Navigation.Template.PAYMENT_CHOICE -> {
                    // Unlike the screen targets, PaymentChoice receives the whole navigation
                    // action rather than just its url.
                    navigator.handle(NavigationAction.PaymentChoice(navigation))
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.SECTION -> {
                    navigator.handle(NavigationAction.Screen.Section(requestUrl))
                    Result.Success(Unit)
                }
                BackendActionEntity.Navigation.Template.PROGRAM_DETAIL -> {
                    // The helper's own Result becomes the result of this branch.
                    resolveProgramDetails(
                        navigation,
                        requestUrl
                    )
                }
                BackendActionEntity.Navigation.Template.CHANNEL_DETAIL -> {
                    resolveChannelDetails(
                        navigation,
                        requestUrl
                    )
                }
                BackendActionEntity.Navigation.Template.PERSON_DETAIL -> {
                    resolvePerson(
                        navigation,
                        requestUrl
                    )
                }
                BackendActionEntity.Navigation.Template.DELETE_ADVERTISING -> {
                    navigator.handle(NavigationAction.Screen.DeleteAdvertising(requestUrl))
                    Result.Success(Unit)
                }
                else -> {
                    // Templates not listed above are forwarded as Unhandled and still count as
                    // Success, unlike WEB_VIEW, which yields a Failure.
                    navigator.handle(NavigationAction.Unhandled(navigation))
                    Result.Success(Unit)
                }
            }
        } else {
            // Without a url, only the SHOW_CMP template can still be handled.
            return when (navigation.template) {
                // With a url present, SHOW_CMP is not matched above and ends up as Unhandled; only
                // here, with a null url, does it open ShowCmp.
                BackendActionEntity.Navigation.Template.SHOW_CMP -> {
                    navigator.handle(NavigationAction.ShowCmp)
                    Result.Success(Unit)
                }
                else -> {
                    // Every url-less template except SHOW_CMP ends here, before the navigator is
                    // called.
                    Result.Failure(
                        ActionResolverErrorEntity.ResolvingFailed("There is no url given in the navigation action.")
                    )
                }
            }
        }
    }
}
