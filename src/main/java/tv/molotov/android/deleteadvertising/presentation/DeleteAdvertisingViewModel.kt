/*
 * Turns delete-advertising data into LiveData for a screen: a full UI model wired with callbacks
 * back into this view model, and a model for the selected bundle card. Selection lives in a state
 * flow starting at index 0, and combining it with the data flow rebuilds the selected card when
 * either changes. Card, buy and mention taps pass their onClick actions to the action resolver,
 * while close taps go out on closeRequests. fetchModal starts the fetch use case in the view model
 * scope.
 */
package tv.molotov.android.deleteadvertising.presentation

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import tv.molotov.android.deleteadvertising.domain.model.BundleDeleteAdEntity
import tv.molotov.android.deleteadvertising.domain.usecase.DeleteAdvertisingFlow
import tv.molotov.android.deleteadvertising.domain.usecase.FetchDeleteAdvertisingUseCase
import tv.molotov.android.deleteadvertising.presentation.uimodel.toBundleCardUiModel
import tv.molotov.android.deleteadvertising.presentation.uimodel.toUiModel
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.designSystem.toolbar.BadgeUiModel
import tv.molotov.designSystem.toolbar.toBadgeUiModel

class DeleteAdvertisingViewModel(
    deleteAdvertisingFlow: DeleteAdvertisingFlow,
    private val fetchUseCase: FetchDeleteAdvertisingUseCase,
    private val actionResolver: ActionResolver,
    userFlow: UserFlow,
    private val closable: Boolean,
) : ViewModel() {
    /**
     * Uses the whole screen's height in pixels, so any height of 1800 or more counts as a tablet.
     */
    private val isTablet = Resources.getSystem().displayMetrics.heightPixels >= MIN_RES_TABLET

    private val selectedIndex = MutableStateFlow(0)

    /**
     * The one-slot buffer lets tryEmit succeed while a collector is busy; with no collector the
     * value is dropped.
     */
    val closeRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val badge: LiveData<BadgeUiModel> = userFlow.map { user -> user.badge.toBadgeUiModel() }.asLiveData()

    val uim = deleteAdvertisingFlow.mapNotNull { data ->
        data.toUiModel(
            isTablet, closable, ::onBuyClick, ::onMentionsClick, ::onCloseClick, ::onBundleCardSelected
        )
    }.asLiveData()

    val selectedUim = combine(
        selectedIndex, deleteAdvertisingFlow
    ) { index, data ->
        try {
            // An index past the bundle list gives null, which filterNotNull drops, so selectedUim
            // keeps its last card.
            data.toBundleCardUiModel(index)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }.filterNotNull().asLiveData()

    private fun onBundleCardSelected(index: Int, bundleCard: BundleDeleteAdEntity) {
        // Tapping the card already selected does nothing, so its actions are not resolved twice.
        if (index == selectedIndex.value) return

        selectedIndex.value = index
        bundleCard.button.onClick?.let(actionResolver::resolveActions)
    }

    /**
     * Does nothing until selectedUim holds a value.
     */
    private fun onBuyClick() = selectedUim.value?.buyButton?.onClick?.let(actionResolver::resolveActions)

    private fun onMentionsClick(button: InteractionsEntity.Button) =
        button.onClick?.let(actionResolver::resolveActions)

    private fun onCloseClick(): Boolean = closeRequests.tryEmit(true)

    fun fetchModal() = viewModelScope.launch {
        fetchUseCase()
    }

    companion object {
        private const val MIN_RES_TABLET = 1800
    }
}
