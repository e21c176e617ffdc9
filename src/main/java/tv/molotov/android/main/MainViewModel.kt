/*
 * Backs the main screen: creating it starts a user refresh, and the screen calls fetchAppStart and
 * getNavMenuUiModel as suspend calls. fetchAppStart runs the app-start fetch at most once while
 * appInfos.isAppStarted stays true, then hands its actions to the ActionResolver.
 * getNavMenuUiModel turns feature flags, feature support and the stored user into menu settings.
 * The message, IAP-result and user flows are public so the screen can collect them directly.
 */
package tv.molotov.android.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.molotov.android.notification.domain.usecase.MessageFlow
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.appstart.domain.usecase.AppStartFetchUseCase
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.iap.domain.usecase.IapResultFlow
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.user.domain.usecase.GetUserUseCase
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase
import unnamed.NavMenuUiModel
import unnamed.NavigationTarget
import unnamed.Result

class MainViewModel(
    private val isFeatureFlagEnableUseCase: IsFeatureFlagEnabledUseCase,
    private val isFeatureSupportedUseCase: IsFeatureSupportedUseCase,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val getUserUseCase: GetUserUseCase,
    val messageFlow: MessageFlow,
    private val actionResolver: ActionResolver,
    private val appStartFetchUseCase: AppStartFetchUseCase,
    private val appInfos: AppInfos,
    val iapResultFlow: IapResultFlow,
    val userFlow: UserFlow,
) : ViewModel() {

    init {
        // The refresh is launched and not awaited, so the user may still be loading when the
        // constructor returns.
        refreshUser()
    }


    /**
     * Runs on Dispatchers.Default; the started flag is set whether the fetch succeeds or fails, so
     * a failed start is not fetched again while the flag stays set.
     */
    suspend fun fetchAppStart(): Unit = withContext(Dispatchers.Default) {
        if (appInfos.isAppStarted)
            return@withContext

        val callback = appStartFetchUseCase()
        appInfos.isAppStarted = true


        // Consent navigation with only the SHOW_CMP template set; it is resolved on both outcomes.
        val consentShow = BackendActionEntity.Navigation(
            null,
            BackendActionEntity.Navigation.Template.SHOW_CMP,
            null,
            null,
            null,
        )
        // On success, actions already queued are dropped and consent goes last: with actions [A,
        // B] and A queued, resolveActions gets [B, consent]. On failure only the consent action is
        // resolved.
        if (callback is Result.Success) {
            // Filter actions that shouldn't be added twice
            val filteredActions = callback.value.actions.filter {
                !actionResolver.isActionInQueue(it)
            }
            actionResolver.resolveActions(filteredActions + consentShow)
        } else {
            actionResolver.resolveAction(consentShow)
        }
    }

    /**
     * Each check is awaited in turn. settingsFavorite is true only for a known user whose type
     * says not premium; a null user or userType gives false.
     */
    suspend fun getNavMenuUiModel() = NavMenuUiModel(
        newHome = isFeatureFlagEnableUseCase(FeatureFlagEntity.NEW_HOME_ON_TV),
        explore = isFeatureFlagEnableUseCase(FeatureFlagEntity.EXPLORE_TAB),
        layer = isFeatureFlagEnableUseCase(FeatureFlagEntity.MY_CHANNEL),
        myListeCtaVisible = isFeatureSupportedUseCase(FeatureSupportedEntity.USE_FAVORITES),
        subscribeCtaVisible = VideoUtils.featureFlagUseCase(FeatureFlagEntity.NEW_STORE_ON_TV),
        settingsFavorite = getUserUseCase()?.userType?.isPremium == false,
        subscribePremium = isFeatureSupportedUseCase(FeatureSupportedEntity.USE_FAVORITES)
    )


    /** The signed-in user's id, each time the user is stored again (null while signed out). */
    fun getListeRefresh(): Flow<String?> = userFlow.map { it?.userId }

    /** No screen of the app asks for the contact page: nothing is emitted. */
    fun showContact(): Flow<Unit> = emptyFlow()

    /**
     * The navigator's targets reach the home through its nav binding (bindNavigation); the view
     * model has none of its own.
     */
    fun activeFragment(): Flow<NavigationTarget> = emptyFlow()

    /** The content warning popin of the TV store builds is in no file: nothing to send. */
    fun sendSenseWarningPopinClickedAction() {
    }

    /**
     * The refresh runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun refreshUser() {
        viewModelScope.launch {
            refreshUserUseCase()
        }
    }
}
