/*
 * Holds the TV player overlay's remote-programs and reverse-EPG lists as state flows and maps them
 * to OverlayEvent objects. forceLoadRemotePrograms fetches a channel's sections and stores the
 * first as remote programs and the second as reverse EPG. It clears the EPG first when the channel
 * changes. While collected, the remote flow hides each remote list once it goes stale, as computed
 * by calculateRefreshDelay. The focus, scroll and position fields are plain values the UI writes
 * and reads back, independent of the flows.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.molotov.model.business.getEndAt
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TileSection
import tv.molotov.model.transform
import tv.molotov.android.App
import tv.molotov.network.api.ApiCalls

class PlayerOverlayViewModel : ViewModel() {

    companion object {
        /**
         * Three minutes in milliseconds (180000); calculateRefreshDelay uses it both as the
         * threshold for a program end and as the fallback expiry after the fetch.
         */
        private const val REFRESH_INTERVAL_MS = 3 * 60 * 1000L
        /**
         * One shared instance with a null section; its fetchTime is fixed when the companion
         * loads, so resetting to it again compares equal and emits nothing new.
         */
        private val EMPTY_REVERSE_EPG = PlayerOverlayViewModel.OverlayState.Content.ReverseEpgPrograms(null)
    }

    /**
     * Null means no focused action; focusedActionId reports that as View.NO_ID.
     */
    var selectedIndex: Int? = null
    var remoteProgramsIndex: Int = 0
    var remoteProgramsCount: Int = 0
    var reverseEpgCount: Int = 0
    /**
     * Channel of the previous load, compared in forceLoadRemotePrograms to decide whether to clear
     * the reverse EPG.
     */
    private var lastChannelId: String? = null

    sealed class OverlayState {
        sealed class Hidden : OverlayState() {
            object HiddenInstance : Hidden()
        }

        sealed class Content : OverlayState() {
            /**
             * fetchTime is part of data-class equality, so the same section fetched again at
             * another millisecond still passes distinctUntilChanged and restarts the expiry wait.
             */
            data class RemotePrograms(
                val remotePrograms: TileSection,
                val fetchTime: Long = System.currentTimeMillis(),
            ) : Content()

            data class ReverseEpgPrograms(
                val reverseEpgPrograms: TileSection?,
                val fetchTime: Long = System.currentTimeMillis(),
            ) : Content()
        }
    }

    /**
     * Starts as null, which the merged flow emits first and remoteEvents drops.
     */
    private val remoteProgramsState = MutableStateFlow<OverlayState?>(null)
    /**
     * The second branch emits nothing. Each new RemotePrograms value starts a wait that replaces
     * it with Hidden once it is stale.
     */
    val remoteProgramsFlow = merge(
        remoteProgramsState,
        remoteProgramsState
            .filterIsInstance<OverlayState.Content.RemotePrograms>()
            .mapLatest { data ->
                val refreshAt = calculateRefreshDelay(data)
                // Waits out the time left, then hides the programs. For example, with the
                // earliest end 10 minutes after the fetch, data is hidden 10 minutes after the fetch.
                delay(refreshAt)
                // Data is stale, hide it
                remoteProgramsState.update { OverlayState.Hidden.HiddenInstance }
            }
            .flatMapLatest {
                emptyFlow<OverlayState?>()
            },
    ).distinctUntilChanged()

    /**
     * Starts with the empty reverse EPG, so epgEvents first emits an Epg event with a null row.
     */
    private val reverseEpgState = MutableStateFlow<OverlayState?>(
        EMPTY_REVERSE_EPG
    )
    /**
     * Like the remote flow but with no expiry wait, so reverse EPG data stays until a new load
     * replaces or clears it.
     */
    val reverseEpgFlow = merge(
        reverseEpgState,
        reverseEpgState
            .filterIsInstance<OverlayState.Content.ReverseEpgPrograms>()
            .flatMapLatest {
                emptyFlow<OverlayState?>()
            },
    ).distinctUntilChanged()

    private fun calculateRefreshDelay(data: OverlayState.Content.RemotePrograms): Long {
        val now = System.currentTimeMillis()
        // Any exception while reading the end times yields null, so the fixed interval is used
        // instead.
        val endOfPrograms = try {
            (data.remotePrograms.items ?: emptyList())
                .map { item ->
                    item.getEndAt()
                }
                .filter {
                    // Only programs ending after the fetch count; an empty or all-past list gives
                    // null from minOrNull.
                    it > data.fetchTime
                }
                .minOrNull()
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            null
        }
        // With now equal to fetchTime, an earliest end 10 minutes away gives 600000, above 180000,
        // so that is the wait. An end 2 minutes away gives 120000, not above the threshold, so the
        // wait becomes 180000. Past fetchTime plus three minutes the fallback is negative, and
        // delay returns at once.
        return (endOfPrograms?.minus(now))?.takeIf {
            it > REFRESH_INTERVAL_MS
        } ?: (data.fetchTime + REFRESH_INTERVAL_MS - now)
    }

    fun forceLoadRemotePrograms(
        context: Context,
        channelId: String,
    ) {
        viewModelScope.launch {
            // Clears the reverse EPG only when switching channels, not on the first load or a
            // reload of the same channel, so the old channel's EPG is not shown during the new
            // request.
            if (lastChannelId != null && lastChannelId != channelId) {
                reverseEpgState.value = EMPTY_REVERSE_EPG
            }
            lastChannelId = channelId
            ApiCalls.getProgramsForPlayerRemote2(channelId)
                .enqueue(object : ApiCallback<SectionMapResponse>(context, "PlayerTvOverlayViewModel") {
                    override fun onSuccessful(body: SectionMapResponse?) {
                        super.onSuccessful(body)
                        // A null body leaves both states as they were.
                        body?.let {
                            val transformedBody = it.transform()
                            // Section 0 is the remote list. If it is missing, the state becomes
                            // null, which remoteEvents ignores. A pending expiry wait is not
                            // cancelled by this, since only RemotePrograms values reach mapLatest.
                            val remoteProgramsResponse = transformedBody.catalog.getOrNull(0)
                            remoteProgramsState.value =
                                remoteProgramsResponse?.let { section ->
                                    OverlayState.Content.RemotePrograms(
                                        remotePrograms = section,
                                    )
                                }
                            // Section 1 is the reverse EPG; if it is absent, the list is reset to
                            // empty rather than null.
                            val reverseEpgResponse = transformedBody.catalog.getOrNull(1)
                            reverseEpgState.value =
                                reverseEpgResponse?.let { section ->
                                    OverlayState.Content.ReverseEpgPrograms(
                                        reverseEpgPrograms = section,
                                    )
                                } ?: EMPTY_REVERSE_EPG
                        }
                    }
                })
        }
    }

    /**
     * What the TV overlay shows above its controls: the remote and reverse-EPG program lists, and
     * the request to open the current channel.
     */
    sealed class OverlayEvent {
        sealed class Programs : OverlayEvent() {
            class Remote(private val programs: TileSection) : Programs() {
                fun row(): TileSection = programs
            }

            class Epg(private val programs: TileSection?) : Programs() {
                fun row(): TileSection? = programs
            }
        }

        sealed class Channel : OverlayEvent() {
            object Open : Channel()
        }
    }

    /**
     * Null until the UI stores an offset.
     */
    private var remoteScrollOffset: Int? = null
    private var epgScrollOffset: Int? = null

    /** The remote programs as overlay events; a hidden or empty state shows nothing new. */
    fun remoteEvents(): Flow<OverlayEvent> = remoteProgramsFlow.mapNotNull { state ->
        (state as? OverlayState.Content.RemotePrograms)?.let { OverlayEvent.Programs.Remote(it.remotePrograms) }
    }

    /** The reverse EPG as overlay events; an empty one (null section) hides the list. */
    fun epgEvents(): Flow<OverlayEvent> = reverseEpgFlow.mapNotNull { state ->
        (state as? OverlayState.Content.ReverseEpgPrograms)?.let { OverlayEvent.Programs.Epg(it.reverseEpgPrograms) }
    }

    fun focusedActionId(): Int = selectedIndex ?: View.NO_ID

    fun setFocusedActionId(id: Int) {
        selectedIndex = id
    }

    fun remoteScrollOffset(): Int? = remoteScrollOffset

    fun setRemoteScrollOffset(offset: Int) {
        remoteScrollOffset = offset
    }

    fun epgScrollOffset(): Int? = epgScrollOffset

    fun setEpgScrollOffset(offset: Int) {
        epgScrollOffset = offset
    }

    /**
     * Defaults to 0 until the UI sets a position.
     */
    fun remoteFocusedPosition(): Int = remoteProgramsIndex

    fun setRemoteFocusedPosition(position: Int) {
        remoteProgramsIndex = position
    }

    /** Opens the channel's page; nothing without a channel id. */
    fun openChannel(activity: Activity, channelId: String?) {
        if (channelId != null) App.navigator.openChannel(activity, Uids.channelUid(channelId))
    }
}
