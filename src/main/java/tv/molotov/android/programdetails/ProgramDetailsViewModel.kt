/*
 * Turns each emission of programDetailsFlow into a ProgramDetailsUiState for a program details
 * screen, with click handlers for play, My Channel add/remove and alert register/unregister. The
 * mapping clears the shared loading flag and rebuilds pendingClick from that emission. Handlers
 * set loading, call a use case or the action resolver, then call fetchProgramDetails. That sets
 * loading again, and the next emission clears it. One-shot events go out through a single-slot
 * channel read as a flow.
 */
package tv.molotov.android.programdetails

import android.content.res.Resources
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import tv.molotov.android.R
import tv.molotov.android.shared.presentation.uimodel.toFormatterUiModel
import tv.molotov.android.shared.presentation.uimodel.toProgramPosterUiModel
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.mychannel.domain.usecase.RegisterAlertingForMyChannelProgramUseCase
import tv.molotov.core.mychannel.domain.usecase.UnregisterAlertingForMyChannelProgramUseCase
import tv.molotov.core.program.domain.usecase.FetchProgramDetailsUseCase
import tv.molotov.core.program.domain.usecase.ProgramDetailsFlow
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import unnamed.AlertingResponse
import unnamed.ProgramDetailsEntity
import unnamed.ProgramDetailsEvent
import unnamed.ProgramDetailsUiState
import unnamed.Result as RequestResult

class ProgramDetailsViewModel(
    programDetailsFlow: ProgramDetailsFlow,
    private val actionResolver: ActionResolver,
    private val fetchProgramDetailsUseCase: FetchProgramDetailsUseCase,
    private val registerAlertingForMyChannelProgramUseCase: RegisterAlertingForMyChannelProgramUseCase,
    private val unregisterAlertingForMyChannelProgramUseCase: UnregisterAlertingForMyChannelProgramUseCase,
    private val resources: Resources
) : ViewModel() {

    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean> = _loading
    /**
     * With capacity 1, offer returns false and drops the event while one is still buffered.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _eventFlow = Channel<ProgramDetailsEvent>(capacity = 1)
    val eventFlow: Flow<ProgramDetailsEvent> = _eventFlow.receiveAsFlow()

    /**
     * asLiveData collects the flow only while the LiveData is observed, so these side effects
     * happen on collection, not at construction.
     */
    val uim = programDetailsFlow
        .map { entity ->
            _loading.postValue(false)
            val program = entity.program
            // The lambda captures this emission's alerting state. Clicking it registers when
            // alerting is off and unregisters when it is on.
            pendingClick = generateOnAlertingClick(entity, program.userState.isAlertingEnabled)
            ProgramDetailsUiState(
                coverUrl = program.posterUrl.orEmpty(),
                poster = program.toProgramPosterUiModel(System.currentTimeMillis()),
                title = program.title,
                subtitle = program.subtitleFormatter
                    ?.toFormatterUiModel {
                        // A tap on a subtitle span resolves its actions in a coroutine tied to
                        // this ViewModel.
                        viewModelScope.launch {
                            actionResolver.resolveActions(it)
                        }
                    }
                    ?.buildSpannable(resources) ?: SpannableString(""),
                onPlayClick = generateOnPlayClick(entity),
                onMyChannelClick = generateOnMyChannelClick(program.interactionsEntity),
                isInMyChannel = program.userState.isInMyChannel,
                isAlertingEnabled = program.userState.isAlertingEnabled,
                description = program.description.orEmpty()
            )
        }
        .asLiveData()

    /**
     * Holds the alerting toggle built from the latest emission. It stays null until the first
     * emission is mapped.
     */
    var pendingClick: (() -> Unit)? = null

    init {
        // Starts the first load at construction. Results arrive through programDetailsFlow, not
        // from this call.
        fetchProgramDetails()
    }

    fun fetchProgramDetails() {
        viewModelScope.launch {
            // Loading goes true before the request. Only a later flow emission or a failed alert
            // request sets it false again.
            _loading.postValue(true)
            fetchProgramDetailsUseCase()
        }
    }

    private fun generateOnAlertingClick(
        entity: ProgramDetailsEntity,
        isAlertingEnabled: Boolean
    ): () -> Unit = {
        viewModelScope.launch {
            _loading.postValue(true)
            when (
                val result =
                    if (!isAlertingEnabled) {
                        // A missing action or payload on either branch clears loading and ends the
                        // coroutine. No request is made and no event is sent.
                        val action = entity.program.myChannelActions?.onAdd ?: return@launch _loading.postValue(false)
                        val payload = action.payload ?: return@launch _loading.postValue(false)
                        registerAlertingForMyChannelProgramUseCase(payload.toString())
                    } else {
                        val action = entity.program.myChannelActions?.onRemove ?: return@launch _loading.postValue(false)
                        val payload = action.payload ?: return@launch _loading.postValue(false)
                        unregisterAlertingForMyChannelProgramUseCase(payload.toString())
                    }
            ) {
                is RequestResult.Success -> {
                    // The success value is cast to AlertingResponse. Its id goes into an Added or
                    // Removed event, chosen by the captured state.
                    val alerting = result.value as AlertingResponse
                    _eventFlow.offer(
                        if (!isAlertingEnabled) {
                            ProgramDetailsEvent.Alerting.Added(alerting.id)
                        } else {
                            ProgramDetailsEvent.Alerting.Removed(alerting.id)
                        }
                    )
                    // Loading is not cleared here. The refresh keeps it true until the next
                    // emission.
                    fetchProgramDetails()
                }
                is RequestResult.Error -> {
                    val error = result.value as DefaultErrorEntity
                    _eventFlow.offer(
                        ProgramDetailsEvent.Alerting.Error(
                            error = error.error ?: resources.getString(R.string.feedback_all_error_happened_please_try_again)
                        )
                    )
                    _loading.postValue(false)
                }
            }
        }
    }

    /**
     * The argument is the current selection: true resolves onRemove, false resolves onAdd. A null
     * entity or missing action skips resolution, but the refresh still runs.
     */
    private fun generateOnMyChannelClick(
        interactionsEntity: InteractionsEntity.Program?
    ): (isInMyChannel: Boolean) -> Unit = { isSelected: Boolean ->
        viewModelScope.launch {
            _loading.postValue(true)
            if (isSelected) {
                interactionsEntity
                    ?.onRemove
                    ?.let { actionResolver.resolveAction(it) }
            } else {
                interactionsEntity
                    ?.onAdd
                    ?.let { actionResolver.resolveAction(it) }
            }
            fetchProgramDetails()
        }
    }

    /**
     * Uses the first PlayRequest among the backend actions. If there is none, the click does
     * nothing.
     */
    private fun generateOnPlayClick(entity: ProgramDetailsEntity): () -> Unit = playClick@{
        val playRequest =
            entity
                .program
                .backendActions
                ?.firstOrNull { it is BackendActionEntity.PlayRequest } ?: return@playClick
        // If an earlier event is still buffered, this offer drops the play event.
        _eventFlow.offer(ProgramDetailsEvent.Play(playRequest))
    }
}
