/*
 * Turns the personal channel data stream into a screen state and funnels user interactions into a
 * single action stream. uiState maps each MyChannelData emission into a header, section UI models
 * and an optional empty view, and wires each section's callbacks to lambdas held by the view
 * model. Those lambdas either emit an Action on actionFlow, which the screen reads through the
 * throttled actions flow, or call the alert use cases, whose results show feedback or post to
 * errorState. refresh runs once at construction and again after any failed alert change, setting
 * loading around the refresh use case.
 */
package tv.molotov.android.mychannel.core

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.shared.presentation.uimodel.toEmptyViewUiModelWithIcon
import tv.molotov.common.throttleFirst
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.mychannel.domain.usecase.GetVideoAssetForShuffleUrlUseCase
import tv.molotov.core.mychannel.domain.usecase.MyChannelFlow
import tv.molotov.core.mychannel.domain.usecase.RefreshMyChannelUseCase
import tv.molotov.core.mychannel.domain.usecase.RegisterAlertingForMyChannelProgramUseCase
import tv.molotov.core.mychannel.domain.usecase.UnregisterAlertingForMyChannelProgramUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.ChannelBasicInfoEntity
import unnamed.FeedbackMessage
import unnamed.MyChannelData
import unnamed.MyChannelHeader
import unnamed.MyChannelUiState
import unnamed.Result as Result2
import unnamed.SectionsState

class MyChannelViewModel(
    myChannelFlow: MyChannelFlow,
    private val refreshMyChannelUseCase: RefreshMyChannelUseCase,
    private val registerAlertingForMyChannelProgramUseCase: RegisterAlertingForMyChannelProgramUseCase,
    private val unregisterAlertingForMyChannelProgramUseCase: UnregisterAlertingForMyChannelProgramUseCase,
    private val feedbackManager: FeedbackManager,
    getVideoAssetForShuffleUrlUseCase: GetVideoAssetForShuffleUrlUseCase,
    private val resources: Resources,
    private val isAlertingAllowed: Boolean,
) : ViewModel() {

    /**
     * Receives the error value from a failed refresh or a failed alert change; nothing here ever
     * clears it.
     */
    val errorState = MutableLiveData<DefaultErrorEntity>()
    val loading = MutableLiveData<Boolean>(false)

    /**
     * With no replay and one extra slot, tryEmit never suspends: it returns false and drops the
     * action while a collector has not yet taken the buffered one, and actions emitted while
     * nothing collects are lost.
     */
    private val actionFlow = MutableSharedFlow<Action>(extraBufferCapacity = 1)
    /**
     * Screens collect this view of actionFlow, so every action passes through throttleFirst with
     * THROTTLE_DELAY before reaching the collector.
     */
    val actions: Flow<Action> = actionFlow.throttleFirst(THROTTLE_DELAY)

    /**
     * Only the error path has an effect: a failed video asset request shows text feedback whose
     * message is resolved from a string resource once a context is supplied.
     */
    private val shuffleDelegate = ShuffleDelegate(viewModelScope, getVideoAssetForShuffleUrlUseCase,
        onVideoAssetRequestSuccess = { },
        onVideoAssetRequestError = {
            feedbackManager.showFeedback(
                FeedbackMessage.Text({ context ->
                    context.getString(R.string.my_channel_shuffle_error)
                })
            )
        },
    )

    /**
     * One SectionsState instance is handed to every emitted MyChannelUiState, so whatever it holds
     * survives new data emissions and refreshes.
     */
    private val sectionsState = SectionsState()

    /**
     * The map lambda runs only once the LiveData is observed, which is after construction, so the
     * callback properties declared further down are already set when it reads them.
     */
    val uiState = myChannelFlow.map { myChannelData ->
        val header = buildHeaderText(myChannelData.basicInfo)
        val title = myChannelData.channel.info.name

        // Sections whose conversion yields null are dropped, and the current time is read again
        // for each section.
        val sectionsUiModels = myChannelData.sections
            .mapNotNull { it.toSectionUiModel(
                now = System.currentTimeMillis(),
                onItemClickAction = onItemClickAction,
                onWatchlistAction = toggleAlertingAction,
                onBackendAction = { data ->
                    actionFlow.tryEmit(Action.BackendAction(data))
                },
                onFilterAction = filterAction,
                onShuffle = shuffleDelegate.generateShuffleAction(myChannelData),
                onOverQuotaAction = createOverquotaAction(myChannelData),
                title = title,
                isAlertingAllowed = isAlertingAllowed
            ) }

        // Stays null when the data carries no empty state.
        val emptyView = myChannelData.emptyState
            ?.toEmptyViewUiModelWithIcon(onEmptyAction = { }, iconRes = R.drawable.my_channel_empty_icon)

        MyChannelUiState(header, sectionsState, sectionsUiModels, emptyView)
    }.asLiveData()

    sealed class Action {
        // Carries true when a section's filter callback fires and false when toggleFilter is
        // called.
        data class ToggleFilterAction(val shouldOpen: Boolean): Action()

        data class ShuffleAction(val playRequest: BackendActionEntity.PlayRequest): Action()

        object EmptyButtonClickAction: Action()

        object DefaultAction: Action()

        data class BackendAction(val backendAction: BackendActionEntity): Action()

        data class NavigateTo(val itemEntity: ItemEntity): Action()
    }

    private val filterAction: () -> Unit = {
        actionFlow.tryEmit(Action.ToggleFilterAction(true))
    }

    private val overquotaAction: (BackendActionEntity) -> Unit = {
        actionFlow.tryEmit(Action.BackendAction(it))
    }

    // The over-quota action does nothing
    private fun createOverquotaAction(myChannelData: MyChannelData): () -> Unit {
        return {}
    }

    /**
     * Runs after errorState and loading have been initialized, and refresh writes to both.
     */
    init {
        refresh()
    }

    private val onItemClickAction: (ItemEntity) -> Unit = { itemEntity ->
        actionFlow.tryEmit(Action.NavigateTo(itemEntity))
    }

    private val onEmptyButtonClickAction: () -> Unit = {
        actionFlow.tryEmit(Action.EmptyButtonClickAction)
    }

    private val toggleAlertingAction: (ItemEntity.Program, Boolean) -> Unit = { program, newState ->
        viewModelScope.launch {
            // If any link in this chain is null, no request is made and no feedback is shown. A
            // Success result produces feedback; an Error is posted and the channel is refreshed.
            program.myChannelActions?.myChannelRequest?.payload?.let {
                // newState is the requested alert state: false unregisters and true registers,
                // both passing the payload's string form.
                if (!newState) {
                    val res = unregisterAlertingForMyChannelProgramUseCase.invoke(it.toString())
                    if (res is Result2.Success) {
                        val message = res.value.message
                        feedbackManager.showFeedback(FeedbackMessage.Success.Removed({ message }))
                    } else if (res is Result2.Error) {
                        errorState.postValue(res.value)
                        refresh()
                    }
                } else {
                    val res = registerAlertingForMyChannelProgramUseCase.invoke(it.toString())
                    if (res is Result2.Success) {
                        val message = res.value.message
                        feedbackManager.showFeedback(FeedbackMessage.Success.Added({ message }))
                    } else if (res is Result2.Error) {
                        errorState.postValue(res.value)
                        refresh()
                    }
                }
            }
        }
    }

    private fun buildHeaderText(basicInfo: ChannelBasicInfoEntity): MyChannelHeader {
        // With no downloads, the short plural format receives the count and the duration;
        // otherwise the longer format also receives the download count. In both branches
        // contentsCount selects the plural form, so contentsCount 3 with downloadedContentCount 0
        // uses the short format with quantity 3.
        val title = if (basicInfo.downloadedContentCount == 0) {
            resources.getQuantityString(
                R.plurals.my_channel_header_short_format,
                basicInfo.contentsCount,
                basicInfo.contentsCount,
                basicInfo.contentsDuration,
            )
        } else {
            resources.getQuantityString(
                R.plurals.my_channel_header_format,
                basicInfo.contentsCount,
                basicInfo.contentsCount,
                basicInfo.contentsDuration,
                basicInfo.downloadedContentCount,
            )
        }

        // The header keeps the raw download count next to the formatted text.
        return MyChannelHeader(title, basicInfo.downloadedContentCount)
    }

    fun toggleFilter() {
        actionFlow.tryEmit(Action.ToggleFilterAction(false))
    }

    /**
     * Returns the launched Job. loading goes to true before the call and back to false after it
     * whatever the result, and only an Error result reaches errorState.
     */
    fun refresh() =
        viewModelScope.launch {
            loading.postValue(true)
            val res = refreshMyChannelUseCase.invoke()
            if (res is Result2.Error) errorState.postValue(res.value)
            loading.postValue(false)
        }

}

/**
 * Used only as the throttle window of actions.
 */
private const val THROTTLE_DELAY = 500L
