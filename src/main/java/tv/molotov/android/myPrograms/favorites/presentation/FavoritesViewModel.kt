/*
 * Builds the favorites screen state by combining the favorites result, a loading flag and the ids
 * of selected suggestion posters, turning them into a UI model and exposing it as LiveData. Click,
 * long-click, focus and poster callbacks go into that UI model and route user actions back into
 * this class. Each run of the combine also drives the left menu: an error result emits the error
 * menu, and any other result emits the one menu state that `refreshFavorites` left pending.
 * Removing a favorite goes through a modal or a shortcut dialog, then `actionResolver`, then
 * `handleRemoveFavoriteResult`, which reports the outcome and forces a refresh.
 */
package tv.molotov.android.myPrograms.favorites.presentation

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.molotov.android.myPrograms.R
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.RefreshFavoritesUseCase
import tv.molotov.android.myPrograms.favorites.presentation.uimodel.toUiModel
import tv.molotov.android.myPrograms.shared.data.model.LeftMenuState
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.SectionContextEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ShortcutDialogConfigurationEntity
import tv.molotov.navigation.Navigator
import unnamed.ActionIconRes
import unnamed.CustomShortcut
import unnamed.DeleteText
import unnamed.DialogTracker
import unnamed.EmptyView
import tv.molotov.android.myPrograms.favorites.presentation.uimodel.FavoritesUiModel
import unnamed.FeedbackMessage
import unnamed.IconRes
import unnamed.ListState
import unnamed.Logger
import unnamed.NavigationAction
import unnamed.Result
import unnamed.SectionState
import unnamed.TextPart

class FavoritesViewModel(
    favoritesFlow: FavoritesFlow,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val refreshFavoritesUseCase: RefreshFavoritesUseCase,
    private val actionResolver: ActionResolver,
    private val resources: Resources,
    private val navigator: Navigator,
    private val appInfos: AppInfos,
    private val favoritesSuggestionOnItemClickUseCase: FavoritesSuggestionOnItemClickUseCase,
    private val feedbackManager: FeedbackManager
) : ViewModel() {

    /**
     * Pending menu state. `refreshFavorites` sets it, and the next content pipeline run that sees
     * no error emits it and clears it. Null means nothing is pending, so it reaches the menu at
     * most once per refresh.
     */
    private var currentMenuState: LeftMenuState? = null

    private val sectionState = SectionState()
    private val headerState = SectionState()
    private val listState = ListState()

    /**
     * True only while the refresh use case call in `refreshFavorites` is running. It is a combine
     * input, so every change rebuilds the UI model, and `showRetryMenu` reads it to hold back the
     * retry menu during a load.
     */
    private val loadingState = MutableStateFlow(false)
    private val loadingLiveData = loadingState.asLiveData()

    /**
     * Set after every refresh. It is true only for a network failure and false for success or any
     * other error.
     */
    private val refreshingState = MutableLiveData(false)

    /**
     * Each poster toggle assigns a new list, so the StateFlow sees a changed value and the combine
     * runs again.
     */
    private val selectedItemIds = MutableStateFlow<List<String>>(emptyList())

    /**
     * No replay and a one-slot buffer, so `tryEmit` never suspends. Because `asLiveData` collects
     * only while observed, menu events emitted with no active observer are lost.
     */
    private val menuStateEvents = MutableSharedFlow<LeftMenuState>(replay = 0, extraBufferCapacity = 1)
    private val menuStateLiveData = menuStateEvents.asLiveData()

    /**
     * The first lambda refreshes the favorites and the second opens the downloads destination.
     */
    private val emptyViewState = EmptyView.create(
        {
            refreshFavorites()
        },
        {
            navigateToDownloads()
        }
    )

    /**
     * Fires once per successful removal. With replay 0, only collectors active at that moment
     * receive it.
     */
    private val mutableFavoriteRemoved = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val favoriteRemoved: SharedFlow<Unit> = mutableFavoriteRemoved

    /**
     * Runs again whenever the loading flag, the favorites result or the selection changes.
     * Example: after `refreshFavorites(menuStateOnDisplay = X)` completes without error, X is
     * emitted once. A later selection change then emits nothing. An error result emits the error
     * menu on every run, including runs triggered only by selection changes.
     */
    private val contentLiveData = combine(
        loadingState,
        favoritesFlow,
        selectedItemIds
    ) { loading, result, selectedItems ->

        if (result.error != null) {
            showErrorMenu()
        } else {
            // Emit the menu state requested by the last refresh once, then clear it
            currentMenuState?.let { menuState ->
                menuStateEvents.tryEmit(menuState)
                currentMenuState = null
            }
        }
        result.toUiModel(
            sectionState,
            ::onClickItem,
            ::onLongClickItem,
            ::onFilterHeaderClickAction,
            ::onFocusAction,
            loading,
            ::onEmptyViewPosterClick,
            appInfos,
            selectedItems,
            headerState,
            listState
        )
    }.asLiveData()

    /**
     * The same pipeline as `contentLiveData`, but a separate LiveData that collects
     * `favoritesFlow` on its own. It shares `currentMenuState`, so whichever pipeline runs first
     * consumes the pending menu state.
     */
    private val contentTvLiveData = combine(
        loadingState,
        favoritesFlow,
        selectedItemIds
    ) { loading, result, selectedItems ->
        if (result.error != null) {
            showErrorMenu()
        } else {
            currentMenuState?.let { menuState ->
                menuStateEvents.tryEmit(menuState)
                currentMenuState = null
            }
        }
        result.toUiModel(
            sectionState,
            ::onClickItem,
            ::onLongClickItem,
            ::onFilterHeaderClickAction,
            ::onFocusAction,
            loading,
            ::onEmptyViewPosterClick,
            appInfos,
            selectedItems,
            headerState,
            listState
        )
    }.asLiveData()

    fun getMenuState(): LiveData<LeftMenuState> = menuStateLiveData

    fun getContent(): LiveData<FavoritesUiModel> = contentLiveData

    fun getContentTv(): LiveData<FavoritesUiModel> = contentTvLiveData

    fun getEmptyView(): EmptyView = emptyViewState

    fun getLoading(): LiveData<Boolean> = loadingLiveData

    fun getRefreshing(): MutableLiveData<Boolean> = refreshingState

    private fun showDefaultMenu() {
        menuStateEvents.tryEmit(defaultMenuState)
    }

    private fun showErrorMenu() {
        menuStateEvents.tryEmit(errorMenuState)
    }

    /**
     * On failure, only error feedback is shown. On success, it shows feedback, signals
     * `favoriteRemoved`, then forces a refresh that restores the default menu.
     */
    private fun handleRemoveFavoriteResult(result: Result<ActionResolverErrorEntity, Unit>) {
        when (result) {
            is Result.Failure -> feedbackManager.showFeedback(
                FeedbackMessage.Error.Text {
                    it.getString(R.string.my_programs_favorites_remove_error)
                }
            )
            is Result.Success -> {
                feedbackManager.showFeedback(
                    FeedbackMessage.Success.Removed {
                        it.getString(R.string.my_programs_favorites_removed)
                    }
                )
                mutableFavoriteRemoved.tryEmit(Unit)
                refreshFavorites(true)
            }
        }
    }

    /**
     * The program screen opens only on mobile and only when the program has a Navigation backend
     * action. Otherwise its onClick actions are resolved, and if it has none, nothing happens.
     */
    private fun openProgram(program: ItemEntity.Program) {
        val itemAction = program.backendActions?.firstOrNull { contentAction ->
            contentAction is BackendActionEntity.Navigation
        }
        if (itemAction != null && appInfos.getDeviceInfos().isMobile()) {
            navigator.handle(NavigationAction.OpenProgram(program))
        } else {
            program.interactionsEntity?.onClick?.let {
                actionResolver.resolveActions(it)
            }
        }
    }

    private fun navigateToDownloads() {
        navigator.handle(NavigationAction.Destination.MyPrograms.Downloads)
    }

    /**
     * Routing: an available program is opened. An unavailable program on mobile falls through to
     * the removal prompt of `onLongClickItem`, which does nothing when `parentContext` is null. An
     * unavailable program elsewhere shows an error feedback. Items that are not programs go to the
     * default click use case.
     */
    private fun onClickItem(entity: ItemEntity, parentContext: SectionContextEntity?) {
        viewModelScope.launch {
            if (entity is ItemEntity.Program) {
                if (entity.isAvailable) {
                    openProgram(entity)
                } else if (appInfos.getDeviceInfos().isMobile()) {
                    onLongClickItem(entity, parentContext)
                } else {
                    feedbackManager.showFeedback(
                        FeedbackMessage.Error.Icon(
                            { context ->
                                context.getString(R.string.my_programs_favorites_message_unavailable_program)
                            }, ActionIconRes.ERROR
                        )
                    )
                }
            } else {
                onItemClickUseCase.invoke(viewModelScope, entity)
            }
        }
    }

    /**
     * The use case decides whether a suggestion poster is being selected or deselected. The two
     * lambdas add or drop that poster's id, which rebuilds the UI model with the new selection.
     */
    private fun onEmptyViewPosterClick(entity: ItemEntity) {
        favoritesSuggestionOnItemClickUseCase.invoke(
            viewModelScope,
            entity,
            { poster ->
                selectedItemIds.value = selectedItemIds.value + poster.id
            },
            { poster ->
                selectedItemIds.value = selectedItemIds.value - poster.id
            }
        )
    }

    private fun onFilterHeaderClickAction() {
        navigator.handle(NavigationAction.Destination.MyPrograms.FilterHeader)
    }

    /**
     * Focusing content puts the left menu back to the default state.
     */
    private fun onFocusAction() {
        showDefaultMenu()
    }

    /**
     * Without a parent context nothing happens. Only unavailable programs with an
     * `onRemoveFavorite` action get a removal prompt: a full-screen modal on mobile and a shortcut
     * dialog otherwise.
     */
    private fun onLongClickItem(entity: ItemEntity, parentContext: SectionContextEntity?) {
        parentContext ?: return
        viewModelScope.launch {
            if (entity is ItemEntity.Program && !entity.isAvailable) {
                entity.interactionsEntity?.onRemoveFavorite?.let { removeAction ->
                    if (appInfos.getDeviceInfos().isMobile()) {
                        showCustomFullscreenModal(entity, removeAction)
                    } else {
                        showCustomShortcutDialog(entity, parentContext, removeAction)
                    }
                }
            }
        }
    }

    /**
     * The menu state is stored before the coroutine starts, so the combine block can emit it when
     * the refreshed result arrives. The loading flag is raised around the use case call, which
     * makes the UI model rebuild at the start and at the end.
     */
    fun refreshFavorites(forceRefresh: Boolean = false, menuStateOnDisplay: LeftMenuState = defaultMenuState) {
        currentMenuState = menuStateOnDisplay
        viewModelScope.launch {
            loadingState.value = true
            val result = refreshFavoritesUseCase(forceRefresh)
            // A network failure marks the screen as refreshing. Other failures are logged, and
            // feedback is shown only when the error carries a message.
            refreshingState.value = when (result) {
                is Result.Failure -> {
                    when (result.error) {
                        is DefaultErrorEntity.Network -> {
                            true
                        }
                        else -> {
                            Logger.log(result.error.toString())
                            result.error.error?.let { error ->
                                feedbackManager.showFeedback(
                                    FeedbackMessage.Error.Icon({ error }, ActionIconRes.ERROR)
                                )
                            }
                            false
                        }
                    }
                }
                is Result.Success -> {
                    false
                }
            }
            loadingState.value = false
        }
    }

    /**
     * Emits the retry menu only when the caller reports `content` as true and no refresh is
     * loading.
     */
    fun showRetryMenu(content: Boolean) {
        if (content && !loadingState.value) {
            menuStateEvents.tryEmit(retryMenuState)
        }
    }

    /**
     * The resolver reports the outcome through the callback, which shows feedback and refreshes on
     * success.
     */
    private fun removeFavorite(backendAction: BackendActionEntity) {
        actionResolver.resolveAction(backendAction) { result ->
            handleRemoveFavoriteResult(result)
        }
    }

    /**
     * Builds a text-only dialog showing the program title and the unavailable-program message. The
     * confirm button carries the remove action, and its result goes to
     * `handleRemoveFavoriteResult`. The cancel button carries no actions.
     */
    private fun showCustomFullscreenModal(program: ItemEntity.Program, backendAction: BackendActionEntity) {
        val dialogEntity = DialogEntity(
            DialogEntity.Template.TEXT_ONLY,
            program.title.toDeleteText(),
            null,
            resources.getString(R.string.my_programs_favorites_message_unavailable_program).toDeleteText(),
            null,
            true,
            false,
            null,
            null,
            resources.getString(R.string.my_programs_favorites_removed_tv).toDeleteText(),
            InteractionsEntity.Button(listOf(backendAction)) { _, result ->
                handleRemoveFavoriteResult(result)
            },
            DialogEntity.ButtonStyle.ALERT,
            DialogEntity.Theme.PRIMARY,
            resources.getString(R.string.dialog_button_cancel_text).toDeleteText(),
            InteractionsEntity.Button(null),
            DialogEntity.Theme.SECONDARY,
            DialogEntity.ButtonsOrientation.VERTICAL
        )
        // The dialog is tracked before it is shown.
        DialogTracker.track(dialogEntity)
        navigator.handle(NavigationAction.ShowDialog(dialogEntity))
    }

    /**
     * Offers a single shortcut entry that removes the favorite. The dialog itself is produced by
     * resolving a `ShortcutDialog` action bound to the item and its parent context.
     */
    private fun showCustomShortcutDialog(
        entity: ItemEntity,
        parentContext: SectionContextEntity,
        backendAction: BackendActionEntity
    ) {
        val shortcutItemsResult = listOf(
            CustomShortcut(
                resources.getString(R.string.shortcuts_dialog_remove_favorite),
                ActionIconRes.REMOVE
            ) {
                removeFavorite(backendAction)
            }
        )

        val shortcutDialogAction = BackendActionEntity.ShortcutDialog(
            entity,
            parentContext,
            ShortcutDialogConfigurationEntity.CustomAction(
                shortcutItemsResult
            )
        )

        actionResolver.resolveAction(shortcutDialogAction)
    }

    /**
     * Wraps a plain string in a `DeleteText` with a single "%s" template and one text part holding
     * the string.
     */
    private fun String.toDeleteText(): DeleteText {
        val formatterPart = InteractionsEntity.FormatterPart()
        return DeleteText(
            "%s",
            listOf(
                TextPart(null, null, this, null, false, formatterPart)
            )
        )
    }

    /**
     * Fixed menu states shared by every instance. An error result emits the Downloads state with
     * the download icon. `defaultState` lets callers pass the default state as
     * `menuStateOnDisplay`.
     */
    companion object {
        private val defaultMenuState: LeftMenuState.Default =
            LeftMenuState.Default(
                IconRes.COMPLETE
            )

        private val retryMenuState: LeftMenuState.Retry =
            LeftMenuState.Retry(
                IconRes.DESELECT
            )

        private val errorMenuState: LeftMenuState.Downloads =
            LeftMenuState.Downloads(
                IconRes.DOWNLOAD
            )

        fun defaultState(): LeftMenuState.Default = defaultMenuState
    }
}
