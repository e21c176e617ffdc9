package tv.molotov.android.store.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.store.domain.model.StoreItemEntity
import tv.molotov.android.store.domain.usecase.StoreFlow
import tv.molotov.android.store.domain.usecase.StoreRefreshUseCase
import tv.molotov.android.store.presentation.uimodel.StoreDetailsUiModel
import tv.molotov.android.store.presentation.uimodel.StoreSectionUiModel
import tv.molotov.android.store.presentation.uimodel.getDetailsUiModel
import tv.molotov.android.store.presentation.uimodel.toUiModel
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver

/**
 * ViewModel class to make the Store UI work correctly
 *
 * @param storeFlow - Flow to store data
 * @property refreshUseCase - Use case to fetch new data if needed
 * @property actionResolver - Resolves the actions of clicked items
 */
class StoreViewModel(
    storeFlow: StoreFlow,
    private val refreshUseCase: StoreRefreshUseCase,
    private val actionResolver: ActionResolver
) : ViewModel() {

    /**
     * Starts at the first page, so details show item 0 before the UI reports any selection.
     */
    private val pageIndexFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Runs in viewModelScope, so the refresh is cancelled when the ViewModel is cleared; the
     * returned Job lets a caller join or cancel it.
     */
    fun storeFetch(): Job = viewModelScope.launch {
        refreshUseCase()
    }

    //region Update UI
    val uim: LiveData<StoreSectionUiModel> = storeFlow
        .map { storeEntity ->
            storeEntity.section.toUiModel(::onClickItem)
        }
        .asLiveData()

    /**
     * combine emits only once both flows have a value, then again whenever either changes, so
     * details follow page swipes and store refreshes alike.
     */
    val detailsUim: LiveData<StoreDetailsUiModel> = combine(pageIndexFlow, storeFlow) { index, storeEntity ->
        // An index with no matching item emits nothing and keeps the last details.
        try {
            storeEntity.section.getDetailsUiModel(index)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }.filterNotNull().asLiveData()
    //endregion

    //region Callbacks from UI

    /**
     * Set the new index of the page where the user is
     */
    val onPageSelected: (Int) -> Unit = { index ->
        pageIndexFlow.value = index
    }

    /**
     * Resolve the click actions of a store item, if it has any
     */
    private fun onClickItem(item: StoreItemEntity) = item.option?.onClick?.let { info ->
        actionResolver.resolveActions(info)
    }

    //endregion
}
