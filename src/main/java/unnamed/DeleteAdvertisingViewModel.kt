/*
 * Turns the delete-advertising data into LiveData for a modal and for the selected bundle, and
 * sends the modal's clicks to the action resolver. fetchModal starts the fetch use case, and
 * results arrive through deleteAdvertisingFlow, which both modal and selectedUim observe.
 * selectedIndex is the shared state: card selection writes it, combine recomputes selectedUim from
 * it, and onBuyClick reads selectedUim's current value. Close clicks leave as one-shot events on
 * closeEvents.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import tv.molotov.android.deleteadvertising.domain.model.BundleDeleteAdEntity
import tv.molotov.android.deleteadvertising.domain.usecase.DeleteAdvertisingFlow
import tv.molotov.android.deleteadvertising.domain.usecase.FetchDeleteAdvertisingUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.designSystem.toolbar.BadgeUiModel
import tv.molotov.designSystem.toolbar.toBadgeUiModel

class DeleteAdvertisingViewModel(
    deleteAdvertisingFlow: DeleteAdvertisingFlow,
    private val fetchDeleteAdvertisingUseCase: FetchDeleteAdvertisingUseCase,
    private val actionResolver: ActionResolver,
    userFlow: UserFlow,
    private val isBottomSheet : Boolean
) : ViewModel() {

    // Screens at least 1800 pixels tall are treated as large.
    private val isLargeScreen = Resources.getSystem().displayMetrics.heightPixels >= 1800

    /**
     * Index of the chosen bundle card; it is 0 until a card is tapped.
     */
    private val selectedIndex = MutableStateFlow(0)

    /**
     * With no replay and one extra buffer slot, tryEmit returns without suspending, and an event
     * emitted while nothing collects is dropped.
     */
    val closeEvents = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 1)
    /**
     * A null user or user type gives a null badge.
     */
    val badgeUiModel: LiveData<BadgeUiModel?> = userFlow.map {
        it?.userType?.toBadgeUiModel()
    }.asLiveData()

    /**
     * mapNotNull skips emissions for which the mapper returns null, so observers keep the last
     * modal they received.
     */
    val modal: LiveData<DeleteAdModal?> =
        deleteAdvertisingFlow.mapNotNull {
            PromotionBannerMapper.toModal(
                promotionBanner = it,
                isLargeScreen = isLargeScreen,
                isBottomSheet = isBottomSheet,
                handleClose = ::onCloseClick,
                handleBuy = ::onBuyClick,
                handleMentions = ::onMentionsClick,
                handleBundleCardSelection =::onBundleCardSelected
            )
        }.asLiveData()

    /**
     * Recomputed when either the index or the entity emits, but only after both have emitted at
     * least once.
     */
    val selectedUim: LiveData<BundleSelectedUiModel?> =
        combine(selectedIndex, deleteAdvertisingFlow) { selectedIndex, deleteAdvertisingEntity ->
            PromotionBannerMapper.toSelectedUim(
                selectedIndex = selectedIndex,
                promotionBanner = deleteAdvertisingEntity
            )
        }.asLiveData()


    fun fetchModal() = viewModelScope.launch {
        fetchDeleteAdvertisingUseCase()
    }


    private fun onCloseClick(): Boolean =
        closeEvents.tryEmit(true)

    /**
     * Reads the LiveData's current value, so a click before selectedUim holds a value resolves
     * nothing and returns null.
     */
    private fun onBuyClick(): Unit? {
        return selectedUim
            .value
            ?.apiAction
            ?.onClick
            ?.let { buttonActions ->

                actionResolver.resolveActions(
                    backendActions = buttonActions
                )
            }
    }

    private fun onMentionsClick(
        button: InteractionsEntity.Button,
    ): Unit? {
        return button.onClick?.let { buttonActions ->

            actionResolver.resolveActions(
                backendActions = buttonActions
            )
        }
    }

    private fun onBundleCardSelected(
        newSelectedIndex: Int,
        bundle: BundleDeleteAdEntity
    ) {
        // Tapping the card that is already selected returns early, so its actions are not resolved
        // a second time.
        if (newSelectedIndex == selectedIndex.value) {
            return
        }
        selectedIndex.value = newSelectedIndex
        bundle
            .button
            .onClick
            ?.let { buttonActions ->
                actionResolver.resolveActions(
                    backendActions = buttonActions,
                )
            }
    }

}
