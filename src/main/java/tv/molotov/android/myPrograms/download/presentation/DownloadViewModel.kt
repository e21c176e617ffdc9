/*
 * Drives the downloads list screen. Downloaded entities arrive from DownloadItemsFlow, get their
 * DRM session on the IO dispatcher, and are combined with local selection state into a PageUiModel
 * exposed as LiveData. The built UI model receives clickAction as its callback, so user actions
 * come back here. Each action either changes the selection state, which re-emits the page, or is
 * handed to the download service, action resolver, navigator or feedback manager. The last emitted
 * list is cached so that play and show actions can look items up by id.
 */
package tv.molotov.android.myPrograms.download.presentation

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import tv.molotov.android.myPrograms.download.presentation.model.DownloadActions
import tv.molotov.android.myPrograms.download.presentation.model.toPageUiModel
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.usecase.DownloadItemsFlow
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.navigation.Navigator
import unnamed.DownloadServiceCaller
import unnamed.DrmSessionHelper
import unnamed.FeedbackMessage
import unnamed.NavigationAction
import unnamed.PageUiModel
import unnamed.StateHolder
import kotlinx.coroutines.Dispatchers

class DownloadViewModel(
    context: Context,
    private val actionResolver: ActionResolver,
    private val navigator: Navigator,
    private val feedbackManager: FeedbackManager,
    downloadItemsFlow: DownloadItemsFlow,
    private val downloadServiceCaller: DownloadServiceCaller,
    private val drmSessionHelper: DrmSessionHelper
) : ViewModel() {

    /**
     * Assigning a new SelectionUiModel here makes combine rebuild the page with the latest
     * download list.
     */
    private val selectionState =
        MutableStateFlow(SelectionUiModel(isSelectionModelEnabled = false))
    /**
     * Updated inside the combine lambda on every emission. PLAY and SHOW_MULTIPLE look items up
     * here, so it stays empty until uim is first collected.
     */
    private var downloadItems: List<DownloadItemEntity> = listOf()

    private val stateHolder = StateHolder()

    /**
     * Each emission copies every entity with its DRM session attached; flowOn runs this mapping,
     * including getDrmSession, on Dispatchers.IO instead of the collector's context.
     */
    private val downloadItemsFlow: Flow<List<DownloadItemEntity>> = downloadItemsFlow
        .map { downloadedItems ->
            downloadedItems.map {
                it.copy(
                    drmSession = drmSessionHelper.getDrmSession(it)
                )
            }
        }
        .flowOn(Dispatchers.IO)

    /**
     * asLiveData collects only while observed, so the combine and the IO mapping start once
     * something observes uim. A change to either source rebuilds the whole page.
     */
    val uim: LiveData<PageUiModel> =
        combine(this.downloadItemsFlow, selectionState) { downloadItems, selectionState ->
            this.downloadItems = downloadItems
            toPageUiModel(
                context,
                downloadItems,
                selectionState.isSelectionModelEnabled,
                stateHolder,
                selectionState.selectedItemsList,
                ::clickAction
            )
        }.asLiveData()

    private fun clickAction(
        action: DownloadActions,
        itemId: String
    ) {
        when (action) {
            DownloadActions.TOGGLE_SELECTION -> toggleSelection(itemId)
            DownloadActions.TOGGLE_SELECTION_MODE -> toggleSelectionMode()
            DownloadActions.DELETE_SELECTION -> {
                // Deletes every selected id, then leaves selection mode. toggleSelectionMode
                // builds a model with an empty list, so this also clears the selection.
                selectionState.value.selectedItemsList
                    .forEach { downloadServiceCaller.delete(it) }
                toggleSelectionMode()
            }

            DownloadActions.CANCEL -> downloadServiceCaller.delete(itemId)
            // Play item
            DownloadActions.PLAY -> {
                // first throws NoSuchElementException if no cached item has this id, for example
                // before the first emission.
                val item = downloadItems.first { it.id == itemId }
                actionResolver.resolveAction(
                    BackendActionEntity.PlayOffline(item)
                )
            }

            // See bookmarks
            DownloadActions.SEE_BOOKMARKS -> navigator.handle(
                NavigationAction.Screen.MyPrograms.Bookmarks(
                    bundleOf()
                )
            )

            // Show multiple items
            DownloadActions.SHOW_MULTIPLE -> {
                val item = downloadItems.first { it.id == itemId }
                navigator.handle(NavigationAction.Screen.MyPrograms.ShowDownloads(item.showId))
            }

            // Alert expired download
            DownloadActions.EXPIRED_PLAY -> feedbackManager.showFeedback(
                FeedbackMessage.Text({ "Your download is expired, please restart your app link to internet" })
            )

            // Delete download
            DownloadActions.DELETE -> downloadServiceCaller.delete(itemId)
        }
    }

    /**
     * Adds the id if absent and removes it otherwise, keeping the mode flag. With [a, b] selected,
     * toggling b leaves [a], and toggling c gives [a, b, c].
     */
    private fun toggleSelection(itemId: String) {
        val selectionState = selectionState.value
        val selectedItemsList = selectionState.selectedItemsList.toMutableList()
        if (selectedItemsList.contains(itemId)) {
            selectedItemsList.remove(itemId)
        } else {
            selectedItemsList.add(itemId)
        }
        this.selectionState.value = SelectionUiModel(selectionState.isSelectionModelEnabled, selectedItemsList)
    }

    private fun toggleSelectionMode() {
        val selectionState = selectionState.value
        // Omitting the list resets it to empty, so entering or leaving selection mode always
        // starts with nothing selected.
        this.selectionState.value = SelectionUiModel(!selectionState.isSelectionModelEnabled)
    }

    private data class SelectionUiModel(
        val isSelectionModelEnabled: Boolean,
        val selectedItemsList: List<String> = emptyList()
    )
}
