/*
 * Turns a person data stream into screen state: a sections value, a loading flag and list UI
 * models whose item callbacks pass clicks, long clicks and follow toggles to shared use cases on
 * the view model's scope. personFlow is collected separately for sections and for uiModels.
 * refresh() runs the details refresh, replacing any run still in progress, then clears the loading
 * flag.
 */
package tv.molotov.android.person.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.android.person.presentation.uimodel.createSectionListAdapter
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.android.shared.presentation.usecase.ToggleFollowUseCase
import tv.molotov.core.person.domain.usecase.PersonFlow
import tv.molotov.core.person.domain.usecase.RefreshPersonDetailsUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Logger
import unnamed.PersonSections
import unnamed.Result as Result2
import unnamed.SectionContextEntity
import unnamed.UiEvents

class PersonViewModel(
    personFlow: PersonFlow,
    private val refreshPersonDetailsUseCase: RefreshPersonDetailsUseCase,
    private val toggleFollowUseCase: ToggleFollowUseCase,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val onItemLongClickUseCase: DefaultOnItemLongClickUseCase,
) : ViewModel() {

    private var refreshJob: Job? = null
    private val uiEvents = UiEvents()
    /**
     * Collection starts at construction, so this holds null until personFlow first emits.
     */
    val sections: StateFlow<PersonSections?> = personFlow
        .map { it.e() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val loadingState = MutableStateFlow(true)
    /**
     * Starts true, and only refresh() sets it false.
     */
    val loading = loadingState
        .map { it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    /**
     * asLiveData collects personFlow only while the LiveData has active observers.
     */
    val uiModels = personFlow
        .map { createSectionListAdapter(it, uiEvents, this::onClick, this::onLongClick, this::toggleFollow) }
        .asLiveData()

    private fun onClick(entity: ItemEntity) {
        onItemClickUseCase(viewModelScope, entity)
    }

    private fun onLongClick(item: ItemEntity, button: SectionContextEntity) {
        onItemLongClickUseCase(viewModelScope, item, button)
    }

    private fun toggleFollow(item: ItemEntity.Person, isChecked: Boolean) {
        toggleFollowUseCase(viewModelScope, item, isChecked)
    }

    fun refresh() {
        // Cancelling the earlier job stops an older refresh from clearing the loading flag while a
        // newer one is still running.
        refreshJob?.cancel()
        loadingState.value = true
        refreshJob = viewModelScope.launch {
            val result = refreshPersonDetailsUseCase()
            // Loading is cleared whether the refresh succeeded or failed.
            loadingState.value = false
            // Only failures are handled; a success result changes nothing here.
            when (result) {
                is Result2.Failure -> Logger.error((result.error as DefaultErrorEntity).toString())
            }
        }
    }
}
