/*
 * Turns the favorites feed into screen state and handles taps, long presses and removals for both
 * phone and TV. Each screen-state LiveData combines three inputs: a refresh-in-progress flag, the
 * favorites result and the ids added from empty-view suggestions. refreshFavorites stores a
 * pending menu transition, and the next combine run emits it once. If the result has an empty
 * view, the dismissed transition is emitted instead. A successful removal shows feedback, emits a
 * close-menu event and refreshes with a cache reset, which brings the menu to its closed state.
 */
package unnamed

import unnamed.Logger
import unnamed.Result as Outcome
import android.content.Context
import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.RefreshFavoritesUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.SectionContextEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ShortcutDialogConfigurationEntity
import tv.molotov.navigation.Navigator

internal class FavoritesViewModel(
    favoritesFlow: FavoritesFlow,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val refreshFavoritesUseCase: RefreshFavoritesUseCase,
    private val actionResolver: ActionResolver,
    private val resources: Resources,
    private val navigator: Navigator,
    private val appInfos: AppInfos,
    private val favoritesSuggestionOnItemClickUseCase: FavoritesSuggestionOnItemClickUseCase,
    private val feedbackManager: FeedbackManager,
) : ViewModel() {

    /**
     * Written by refreshFavorites and cleared by whichever combine block emits it first, so each
     * stored transition is sent at most once.
     */
    private var menuStateOnDisplay: TransitionEvent? = null
    /**
     * True only while refreshFavorites awaits the use case. The same value reaches the combine
     * blocks as isFilterHeaderOpen and blocks showMenu.
     */
    private val menuOpenState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val refreshingLiveData: LiveData<Boolean> = menuOpenState.asLiveData()

    /**
     * Set to true only by a network error in refreshFavorites; every other outcome sets it to
     * false.
     */
    val offlineLiveData = MutableLiveData(false)

    /**
     * The primary button retries with the default arguments: no cache reset, with the close
     * transition pending.
     */
    val offlineViewUiModel = ActionPromptState.create(
        onClickPrimaryButton = { refreshFavorites() },
        onClickSecondaryButton = this::navigateToRecords
    )
    /**
     * With no replay and one buffer slot, tryEmit returns false when the slot is full, and callers
     * here ignore that result, so the event is lost.
     */
    private val menuStateFlow = MutableSharedFlow<TransitionEvent>(replay = 0, extraBufferCapacity = 1)
    /**
     * closeMenuIfOpen reads this LiveData's last value, which updates only while the LiveData has
     * an active observer.
     */
    val menuStateLiveData: LiveData<TransitionEvent> = menuStateFlow.asLiveData()

    /**
     * These three objects are passed unchanged into every toFavoritesScreenState call, so both
     * screen-state LiveData share the same instances.
     */
    private val filterHeaderSignal = ContentListAdapter()
    private val focusSignal = ContentListAdapter()
    private val refreshChannel = PosterListAdapter()

    /**
     * Changed only through the suggestion click callbacks and passed to the screen state as
     * hiddenFavoritesIds.
     */
    private val favoriteIds: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    /**
     * Runs again whenever any input changes. For example, an emptyViewEntity emits the Hide
     * transition, and because emitMenuClosed returns Unit the elvis branch is skipped, so the
     * pending transition stays stored for a later run.
     */
    val uiLiveData = combine(menuOpenState, favoritesFlow, favoriteIds) { isFilterHeaderOpen, result, hiddenFavoritesIds ->
        result.emptyViewEntity
            ?.let { emitMenuClosed() }
            ?: menuStateOnDisplay
                ?.also {
                    menuStateFlow.tryEmit(it)
                    // Clearing here stops the next recompute, such as a favoriteIds change, from
                    // replaying the same transition.
                    menuStateOnDisplay = null
                }
        result.toFavoritesScreenState(
            filterHeaderSignal,
            this::onClickItem,
            this::onLongClickItem,
            this::onFilterHeaderClickAction,
            this::onFocusAction,
            isFilterHeaderOpen,
            this::onEmptyViewPosterClick,
            appInfos,
            hiddenFavoritesIds,
            focusSignal,
            refreshChannel,
        )
    }.asLiveData()

    /**
     * This shares menuStateOnDisplay with uiLiveData. The pending state is cleared on first use, so when
     * both are observed only the first block to run emits it.
     */
    val uiTvLiveData = combine(menuOpenState, favoritesFlow, favoriteIds) { isFilterHeaderOpen, result, hiddenFavoritesIds ->
        result.emptyViewEntity
            ?.let { emitMenuClosed() }
            ?: menuStateOnDisplay
                ?.also {
                    menuStateFlow.tryEmit(it)
                    menuStateOnDisplay = null
                }
        result.toFavoritesScreenState(
            filterHeaderSignal,
            this::onClickItem,
            this::onLongClickItem,
            this::onFilterHeaderClickAction,
            this::onFocusAction,
            isFilterHeaderOpen,
            this::onEmptyViewPosterClick,
            appInfos,
            hiddenFavoritesIds,
            focusSignal,
            refreshChannel,
        )
    }.asLiveData()

    /**
     * Emitted only after a successful removal. With no replay, only collectors active at that
     * moment receive it.
     */
    private val closeMenuEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val closeMenuEventsFlow: Flow<Unit> = closeMenuEvents

    fun closeMenuIfOpen() {
        // Stays null until menuStateLiveData has been observed, so in that case nothing closes.
        if (menuStateLiveData.value == visibleMenuState) {
            closeMenu()
        }
    }

    /**
     * Uses the Hide transition, which differs from the Close transition sent by closeMenu.
     */
    private fun emitMenuClosed() {
        menuStateFlow.tryEmit(
            dismissedMenuState
        )
    }

    /**
     * A legacy program screen is opened only when the program has a Navigation backend action and
     * the device is a TV. When there is no such action or the device is not a TV, the item's
     * onClick actions are resolved instead, if it has any.
     */
    private fun handleProgramClick(item: ItemEntity.Program) {
        item.backendActions
            ?.firstOrNull { it is BackendActionEntity.Navigation }
            ?.takeIf { appInfos.deviceInfos.isTv }
            ?.let { navigator.handle(NavigationTarget.LegacyProgram(item)) }
            ?: item.interactionsEntity?.onClick
                ?.let(actionResolver::resolveActions)
    }

    private fun onClickItem(item: ItemEntity, sectionContext: SectionContextEntity?) {
        viewModelScope.launch {
            when (item) {
                is ItemEntity.Program -> {
                    // An unavailable program on TV goes through the long-press path, so a null
                    // sectionContext makes the tap do nothing there. On phone it shows an error
                    // feedback instead.
                    if (item.isAvailable) {
                        handleProgramClick(item)
                    } else if (appInfos.deviceInfos.isTv) {
                        onLongClickItem(item, sectionContext)
                    } else {
                        feedbackManager.showFeedback(
                            FeedbackMessage.Error(
                                message = { context -> context.getString(R.string.favorites_program_unavailable) },
                                icon = R.drawable.ic_error_state
                            )
                        )
                    }
                }
                else -> onItemClickUseCase(viewModelScope, item)
            }
        }
    }

    private fun onLongClickItem(item: ItemEntity, sectionContext: SectionContextEntity?) {
        // Without a section context a long press does nothing on either device type.
        sectionContext ?: return
        // Only unavailable programs that carry an onRemoveFavorite action get a removal menu; long
        // presses on available programs are ignored.
        viewModelScope.launch {
            (item as? ItemEntity.Program)
                ?.takeIf { it.isAvailable.not() }
                ?.interactionsEntity
                ?.onRemoveFavorite
                ?.let {
                    if (appInfos.deviceInfos.isTv) {
                        // This cast holds because the chain above continues only for
                        // ItemEntity.Program.
                        showRemoveFavoriteDialog(item as ItemEntity.Program, it)
                    } else {
                        showShortcutDialog(item, sectionContext, it)
                    }
                }
        }
    }

    /**
     * The use case receives add and remove callbacks so that locally toggled suggestions appear in
     * the screen state before any refresh.
     */
    private fun onEmptyViewPosterClick(item: ItemEntity) {
        favoritesSuggestionOnItemClickUseCase(
            viewModelScope,
            item,
            this::addFavoriteId,
            this::removeFavoriteId
        )
    }

    private fun addFavoriteId(item: ItemEntity.Program) {
        // List plus appends even if the id is already present, and minus removes only the first
        // match: ["a"] + "a" gives ["a","a"], and minus "a" then gives ["a"].
        favoriteIds.value = favoriteIds.value + item.id
    }

    private fun removeFavoriteId(item: ItemEntity.Program) {
        favoriteIds.value = favoriteIds.value - item.id
    }

    /**
     * Opens the default records target, while the offline view's secondary button opens Records
     * with an empty bundle.
     */
    private fun onFilterHeaderClickAction() {
        navigator.handle(NavigationTarget.ScreenTarget.RecordsScreenBase.RecordsDefaultScreen)
    }

    private fun onFocusAction() {
        closeMenu()
    }

    /**
     * Receives outcomes from both removal paths: the shortcut dialog action and the TV dialog's
     * primary button callback.
     */
    private fun handleActionResult(result: Outcome<ActionResolverErrorEntity, Unit>) {
        when (result) {
            is Outcome.Error -> feedbackManager.showFeedback(FeedbackMessage.Error(::buildErrorText))
            is Outcome.Success -> {
                feedbackManager.showFeedback(FeedbackMessage.Success.Text(::buildSuccessText))
                closeMenuEvents.tryEmit(Unit)
                // Resets the cache and stores the close transition, which the next combine run
                // emits.
                refreshFavorites(true, hiddenMenuState)
            }
        }
    }

    /**
     * The message is built from the Context that the feedback lambda receives, not from the
     * resources held by this ViewModel.
     */
    private fun buildErrorText(context: Context): String = context.getString(R.string.favorite_error)

    private fun buildSuccessText(context: Context): String {
        return context.getString(R.string.favorite_removed)
    }

    /**
     * Passes the removal action to the resolver and routes its outcome to handleActionResult.
     */
    private fun handleBackendAction(backendActionEntity: BackendActionEntity) {
        actionResolver.resolveAction(
            backendActionEntity,
            ::handleActionResult
        )
    }

    private fun showShortcutDialog(
        item: ItemEntity,
        sectionContext: SectionContextEntity,
        backendActionEntity: BackendActionEntity,
    ) {
        // Phone path: a shortcut dialog with a single remove entry, whose tap resolves the item's
        // onRemoveFavorite action.
        actionResolver.resolveAction(
            BackendActionEntity.ShortcutDialog(
                itemEntity = item,
                sectionContextEntity = sectionContext,
                configuration = ShortcutDialogConfigurationEntity.CustomAction(
                    listOf(
                        ShortcutCustomAction(
                            title = resources.getString(R.string.option_remove_favorite),
                            iconRes = R.drawable.ic_delete,
                            onClickAction = {
                                handleBackendAction(backendActionEntity)
                            }
                        )
                    )
                )
            )
        )
    }

    /**
     * TV path: a full-screen text dialog whose unnamed positional null and false arguments fill
     * DialogEntity parameters in declaration order. The cancel button carries no actions.
     */
    private fun showRemoveFavoriteDialog(item: ItemEntity.Program, backendActionEntity: BackendActionEntity) {
        val dialog = DialogEntity(
            template = DialogEntity.Template.TEXT_ONLY,
            title = buildFormattedText(item.title.orEmpty()),
            null,
            message = buildFormattedText(resources.getString(R.string.favorites_program_unavailable)),
            null,
            fullscreen = true,
            false,
            null,
            null,
            primaryButtonTitle = buildFormattedText(resources.getString(R.string.favorites_remove)),
            primaryButtonInteractions = InteractionsEntity.Button(
                onClick = listOf(backendActionEntity),
                callback = { _, result ->
                    handleActionResult(result)
                }
            ),
            primaryButtonStyle = DialogEntity.ButtonStyle.ALERT,
            primaryButtonTheme = DialogEntity.Theme.PRIMARY,
            secondaryButtonTitle = buildFormattedText(resources.getString(R.string.action_cancel)),
            secondaryButtonInteractions = InteractionsEntity.Button(onClick = null),
            secondaryButtonTheme = DialogEntity.Theme.SECONDARY,
            buttonsOrientation = DialogEntity.ButtonsOrientation.VERTICAL,
        )
        navigator.handle(NavigationTarget.CustomDialog(dialog))
    }

    /**
     * Wraps plain text as a "%s" format with one part that holds the text.
     */
    private fun buildFormattedText(format: String): FormattedText {
        return FormattedText(
            "%s",
            listOf(
                FormatterPartEntity(
                    null,
                    null,
                    format,
                    null,
                    false,
                    InteractionsEntity.FormatterPart()
                )
            )
        )
    }

    private fun navigateToRecords() {
        navigator.handle(NavigationTarget.ScreenTarget.RecordsScreenBase.Records(bundleOf()))
    }

    /**
     * The defaults mean no cache reset, with the close transition pending.
     */
    fun refreshFavorites(
        shouldResetFavoritesCache: Boolean = false,
        menuStateOnDisplay: TransitionEvent = hiddenMenuState
    ) {
        // Stored before the launch, so setting menuOpenState to true below reruns the combine
        // blocks with the latest result. The pending transition can therefore be emitted when the
        // refresh starts, not after it ends.
        this.menuStateOnDisplay = menuStateOnDisplay
        viewModelScope.launch {
            menuOpenState.value = true
            refreshFavoritesUseCase(shouldResetFavoritesCache)
                .also {
                    if (it is Outcome.Error) {
                        val errorValue = it.value
                        // Only a network error leaves offlineLiveData true. Other errors
                        // and success set it to false.
                        if (errorValue is DefaultErrorEntity.Network) {
                            offlineLiveData.value = true
                        } else {
                            Logger.error(it.value.toString())
                            // The error is logged in every case, but feedback is shown only when
                            // the error carries a non-null error value.
                            errorValue.error?.also { error ->
                                feedbackManager.showFeedback(
                                    FeedbackMessage.Error(
                                        message = { error },
                                        icon = R.drawable.ic_error_state
                                    )
                                )
                            }
                            offlineLiveData.value = false
                        }
                    } else {
                        offlineLiveData.value = false
                    }
                }
            // Reset only after the outcome has been handled. This triggers another recompute, with
            // isFilterHeaderOpen set to false.
            menuOpenState.value = false
        }
    }

    /**
     * Acts only when focus is gained and no refresh is running. Using emit inside a coroutine
     * suspends instead of dropping the event when the buffer is full.
     */
    fun showMenu(hasFocus: Boolean) {
        if (hasFocus && !menuOpenState.value) {
            viewModelScope.launch {
                menuStateFlow.emit(visibleMenuState)
            }
        }
    }

    /**
     * Reached from onFocusAction and closeMenuIfOpen, and always sends the Close transition.
     */
    private fun closeMenu() {
        viewModelScope.launch {
            menuStateFlow.emit(hiddenMenuState)
        }
    }

    /**
     * Three transition events, each tied to one resource id. hiddenMenuState is the default
     * pending state used by refreshFavorites.
     */
    companion object {
        private val visibleMenuState = TransitionEvent.Open(
            transitionId = R.id.menu_open
        )

        val hiddenMenuState = TransitionEvent.Close(
            transitionId = R.id.menu_closed
        )

        private val dismissedMenuState = TransitionEvent.Hide(
            transitionId = R.id.menu_hidden
        )
    }
}
