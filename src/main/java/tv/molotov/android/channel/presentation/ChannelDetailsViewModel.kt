/*
 * Turns the channel data stream into a screen model whose item callbacks route clicks, long
 * presses, play, recommend, record and ad requests back into this view model. Channel emissions
 * are collected in init into channelDetailsState, which the UI reads through
 * channelDetailsLiveData. Recommend and record actions update that state at once, call the
 * backend, and restore the prior value on error. refresh loads channel details, drives the
 * refreshing flag and, on errors that carry actions, emits a Loading event before resolving them.
 */
package tv.molotov.android.channel.presentation

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import tv.molotov.android.channel.domain.usecase.ChannelDetailsStickyAdFlow
import tv.molotov.android.channel.domain.usecase.ChannelFlow
import tv.molotov.android.channel.domain.usecase.GetChannelDetailsUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.component.advertising.AdModel
import tv.molotov.component.advertising.toSectionAdModel
import tv.molotov.component.advertising.toStickyAdModel
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.LikeProgramUseCase
import tv.molotov.core.action.domain.usecase.ScheduleProgramRecordUseCase
import tv.molotov.core.action.domain.usecase.UnLikeProgramUseCase
import tv.molotov.core.action.domain.usecase.UnscheduleProgramRecordUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ShortcutDialogConfigurationEntity
import unnamed.ContentListAdapter
import unnamed.ChannelDetailsUiModel
import unnamed.FeedbackMessage
import unnamed.SectionItemFlattener
import unnamed.SectionItem
import unnamed.SectionContextEntity
import unnamed.toSectionModel
import unnamed.Result
import unnamed.Logger

/**
 * Holds all screen state in flows scoped to viewModelScope, so every collection and launched job
 * is cancelled when the view model is cleared.
 */
class ChannelDetailsViewModel(
    channelFlow: ChannelFlow,
    stickyAdFlow: ChannelDetailsStickyAdFlow,
    private val getChannelDetailsUseCase: GetChannelDetailsUseCase,
    private val actionResolver: ActionResolver,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val likeProgramUseCase: LikeProgramUseCase,
    private val unLikeProgramUseCase: UnLikeProgramUseCase,
    private val feedbackManager: FeedbackManager,
    private val scheduleProgramRecordUseCase: ScheduleProgramRecordUseCase,
    private val unscheduleProgramRecordUseCase: UnscheduleProgramRecordUseCase,
) : ViewModel() {

    /**
     * One adapter instance is handed to every toSectionModel call in init, so it is shared by each
     * rebuilt screen model.
     */
    private val adapter = ContentListAdapter()

    /**
     * Starts true and is set false only at the end of refresh, so the UI shows refreshing until
     * refresh has finished once.
     */
    private val refreshingState = MutableStateFlow(true)
    val refreshingLiveData = refreshingState.asLiveData()

    /**
     * A null sticky ad stays null through the safe call, so the UI gets null when no ad is
     * available.
     */
    val stickyAdEvents = stickyAdFlow.map { it?.toStickyAdModel() }

    /**
     * With replay 0, tryEmit drops a request when no collector is active. The unbounded buffer
     * lets tryEmit succeed without suspending while a collector is slow.
     */
    val adLoadRequests = MutableSharedFlow<AdModel.SectionAdModel>(replay = 0, extraBufferCapacity = Channel.UNLIMITED)

    /**
     * Replay 0 means a late subscriber never sees past events; the buffer of one lets tryEmit hold
     * a single pending event for a slow collector.
     */
    private val viewEvents = MutableSharedFlow<ViewEvent>(replay = 0, extraBufferCapacity = 1)
    val viewEventFlow: Flow<ViewEvent> = viewEvents

    /**
     * Starts null so the screen renders nothing until the first channel emission; filterNotNull
     * keeps that null out of the LiveData.
     */
    private val channelDetailsState = MutableStateFlow<ChannelDetailsUiModel?>(null)
    val channelDetailsLiveData = channelDetailsState.filterNotNull().asLiveData()

    init {
        // Each channel emission is rebuilt with the current time and this view model's handlers
        // bound as callbacks, replacing any optimistic change still in the state.
        channelFlow.map { UiModel ->
            UiModel.toSectionModel(
                adapter,
                System.currentTimeMillis(),
                onClickAction = ::onActionClick,
                onLongClickAction = ::onLongClick,
                onViewMoreClickAction = ::onViewMoreClick,
                onRecommend = ::onRecommendClick,
                onPlay = ::onPlayClick,
                onAdLoadRequested = ::onAdLoadRequested,
                onRecord = ::onRecordClick,
            )
        }.onEach {
            channelDetailsState.value = it
        }.launchIn(viewModelScope)
    }

    /**
     * A successful result is not read here; the screen content changes only through the
     * channelFlow collection in init.
     */
    fun refresh() {
        refreshingState.value = true
        viewModelScope.launch {
            val result = getChannelDetailsUseCase()
            if (result is Result.Error) {
                Logger.error(result.error.toString())
                val error = result.error
                // Errors without actions only show their message as feedback; errors with actions
                // instead emit Loading and then resolve those actions.
                if (error !is DefaultErrorEntity.ErrorWithExecuteActions) {
                    feedbackManager.showFeedback(FeedbackMessage.Message.Text({ error.error }))
                } else {
                    viewEvents.tryEmit(ViewEvent.Loading)
                    // Short pause so the emitted event is handled before the error actions run
                    delay(100)
                    actionResolver.resolveActions(error.executeActions)
                }
            }
            // Reached on both success and error, so the refreshing flag always clears once the
            // request returns.
            refreshingState.value = false
        }
    }

    /**
     * Delegates every generic item click to the shared click use case, which runs in this view
     * model's scope.
     */
    private fun onActionClick(item: ItemEntity) = onItemClickUseCase(viewModelScope, item)

    /**
     * Called by the section UI with the container the ad should be shown in; the request is sent
     * to adLoadRequests for a collector to fill.
     */
    private fun onAdLoadRequested(item: ItemEntity.Advertising, container: FrameLayout) {
        adLoadRequests.tryEmit(item.toSectionAdModel(container))
    }

    /**
     * A shortcut dialog is shown only for Program items that have a section context; any other
     * item or a null context does nothing.
     */
    private fun onLongClick(item: ItemEntity, sectionContext: SectionContextEntity?) {
        val actionToShow = sectionContext
            ?.let { context ->
                item.takeIf { it is ItemEntity.Program }
                    ?.let { BackendActionEntity.ShortcutDialog(it, context) }
            }
        actionToShow?.let { actionResolver.resolveAction(actionToShow) }
    }

    /**
     * Resolves the first PlayRequest action of a program; non-program items or programs without
     * such an action are ignored.
     */
    private fun onPlayClick(item: ItemEntity) {
        viewModelScope.launch {
            (item as? ItemEntity.Program)
                ?.backendActions
                ?.find { it is BackendActionEntity.PlayRequest }
                ?.let {
                    actionResolver.resolveAction(it)
                }
        }
    }

    private fun onRecommendClick(program: ItemEntity.Program, isRecommended: Boolean, context: Context) {
        viewModelScope.launch {
            // Without a channel id the like request cannot be made, so it returns before any
            // optimistic change.
            val channelId = program.channelId ?: return@launch
            // Optimistic update, reverted when the request fails
            val previous = channelDetailsState.value
            channelDetailsState.value?.let { channelDetails ->
                channelDetailsState.value = channelDetails.applyRecordedState(newRecommended = isRecommended, context = context)
            }

            // isRecommended is the requested new state: true likes the program, false unlikes it.
            val result = if (isRecommended) {
                likeProgramUseCase(program.id, channelId)
            } else {
                unLikeProgramUseCase(program.id, channelId)
            }

            // Any error restores the snapshot taken before the optimistic change; only errors
            // carrying actions get further handling, others pass silently.
            if (result is Result.Error) {
                channelDetailsState.value = previous
                when (val error = result.error) {
                    is DefaultErrorEntity.ErrorWithExecuteActions -> actionResolver.resolveActions(error.executeActions)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Rebuilds the screen model with the first SectionLive item updated; other items keep their
     * place. Example: a flattened list [header, live, row] finds live at index 1, removes it and
     * inserts the updated copy at index 1, so order is kept.
     */
    private fun ChannelDetailsUiModel.applyRecordedState(newRecorded: Boolean? = null, newRecommended: Boolean? = null, context: Context): ChannelDetailsUiModel {
        val indexedValue = this.sectionItemFlattener
            .flatten(context)
            .withIndex()
            .find { it.value is SectionItem.SectionLive }
        // Assumes the flattened list contains a SectionLive; only the first one found is changed.
        val sectionLive = indexedValue?.value as SectionItem.SectionLive

        // Recommendation only affects the item; the recorded flag is written to both the item and
        // the poster so the two stay in agreement.
        val updatedItem = sectionLive.live.copy(
            item = when {
                newRecorded != null && newRecommended != null -> {
                    sectionLive.live.item.copy(isRecorded = newRecorded, isRecommended = newRecommended)
                }
                newRecorded != null -> sectionLive.live.item.copy(isRecorded = newRecorded)
                newRecommended != null -> sectionLive.live.item.copy(isRecommended = newRecommended)
                else -> sectionLive.live.item.copy()
            },
            poster = when {
                newRecorded != null -> sectionLive.live.poster.copy(isRecord = newRecorded)
                else -> sectionLive.live.poster
            }
        )
        val newSectionItem = sectionLive.copy(live = updatedItem)
        val temp = this.sectionItemFlattener
            .flatten(context)
            .toMutableList()
            .apply {
                // remove drops the first element equal to sectionLive, which is the one at
                // indexedValue.index since no earlier element is a SectionLive.
                remove(sectionLive)
                add(indexedValue.index, newSectionItem)
            }
        return this.copy(sectionItemFlattener = SectionItemFlattener(temp))
    }

    /**
     * isRecorded is the requested new state: true schedules a recording, false unschedules it.
     */
    private fun onRecordClick(
        item: ItemEntity,
        sectionContext: SectionContextEntity?,
        isRecorded: Boolean,
        context: Context,
    ) {
        // Without a section context nothing happens, including for standalone programs that do not
        // use it.
        sectionContext ?: return
        // Standalone programs are scheduled directly with an optimistic update; other programs
        // open the shortcut dialog configured for recording; non-program items are ignored.
        if (item is ItemEntity.Program.Standalone) {
            viewModelScope.launch {
                // Optimistic update, reverted when the request fails
                val previous = channelDetailsState.value
                channelDetailsState.value?.let { channelDetails ->
                    channelDetailsState.value = channelDetails.applyRecordedState(newRecorded = isRecorded, context = context)
                }
                val result = if (isRecorded) {
                    scheduleProgramRecordUseCase(item)
                } else {
                    unscheduleProgramRecordUseCase(item)
                }

                if (result is Result.Error) {
                    channelDetailsState.value = previous
                    when (val error = result.error) {
                        is DefaultErrorEntity.ErrorWithExecuteActions -> actionResolver.resolveActions(error.executeActions)
                        else -> Unit
                    }
                }
            }
        } else if (item is ItemEntity.Program) {
            val action = BackendActionEntity.ShortcutDialog(item, sectionContext, ShortcutDialogConfigurationEntity.RecordAction)
            actionResolver.resolveAction(action)
        }
    }

    private fun onViewMoreClick(action: BackendActionEntity) {
        actionResolver.resolveAction(action)
    }

    /**
     * Loading is the only event, emitted by refresh just before resolving an error's actions.
     */
    sealed class ViewEvent {
        object Loading : ViewEvent()
    }
}
