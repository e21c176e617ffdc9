package tv.molotov.android.player.owner.tv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A HdmiWatcher that will listen to LocalBroadcastManager and notify [PlayerHdmiCallback]
 * when an HDMI audio plug broadcast is received.
 * Each event received reports the plug state that it carries.
 */
class BroadcastHdmiWatcher(private val callback: PlayerHdmiCallback) : PlayerHdmiWatcher {
    /**
     * Cached between start and stop so both use the same manager; stop sets it back to null.
     */
    private var localBroadcastManager: LocalBroadcastManager? = null
    private val hdmiBroadcastReceiver: BroadcastReceiver = HdmiBroadcastReceiver()
    private var collectorJob: Job? = null
    /**
     * The last reported plug state; starts at PLUGGED. This class never sets IDLE.
     */
    private var state: PlayerHdmiWatcher.State = PlayerHdmiWatcher.State.PLUGGED

    /**
     * obtain a [LocalBroadcastManager] instance if it's null
     */
    private fun obtainBroadcastManager(context: Context): LocalBroadcastManager {
        var broadcastManager = localBroadcastManager
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(context)
            localBroadcastManager = broadcastManager
        }
        return broadcastManager
    }

    /**
     * Inner flow mapper.
     * This flow accepts [Long] plug states (1 plugged, 0 unplugged) and sends them as [PlayerHdmiWatcher.State] values
     */
    class MappedStateFlow(private val source: Flow<Long>, private val watcher: BroadcastHdmiWatcher) : Flow<PlayerHdmiWatcher.State> {
        class MappingCollector(private val collector: FlowCollector<PlayerHdmiWatcher.State>, private val watcher: BroadcastHdmiWatcher) : FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                // The Long value is the event's plug state: 1 for plugged, 0 for unplugged.
                val state = if (value == 1L) PlayerHdmiWatcher.State.PLUGGED else PlayerHdmiWatcher.State.UNPLUGGED
                watcher.state = state
                collector.emit(state)
            }
        }

        override suspend fun collect(collector: FlowCollector<PlayerHdmiWatcher.State>) {
            source.collect(MappingCollector(collector, watcher))
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent through it within this process, not
     * system-wide ones.
     */
    override fun start(context: Context, coroutineScope: CoroutineScope) {
        // setup a filter
        val playerHdmiIntentFilterTV = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
        // obtain a LocalBroadcastManager and subsribe our receiver
        obtainBroadcastManager(context).registerReceiver(
                hdmiBroadcastReceiver,
                playerHdmiIntentFilterTV
        )
        // create the managed flow
        collectorJob = MappedStateFlow(eventFlow(), this).onEach {
            when (it) {
                PlayerHdmiWatcher.State.PLUGGED -> callback.onHdmiPlugged()
                PlayerHdmiWatcher.State.UNPLUGGED -> callback.onHdmiUnplugged()
                PlayerHdmiWatcher.State.IDLE -> Unit
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Clearing sharedEventFlow makes the next eventFlow call build a new flow. The collector
     * launched by start is cancelled here.
     */
    override fun stop(context: Context) {
        // obtain a LocalBroadcastManager and UNSUBSCRIBE our receiver
        obtainBroadcastManager(context).unregisterReceiver(hdmiBroadcastReceiver)
        // destroy reference to LocalBroadcastManager
        localBroadcastManager = null
        // destroy shared flow
        sharedEventFlow = null
        collectorJob?.cancel()
        collectorJob = null
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance. With replay 0, events sent
         * while nobody collects are lost; one extra buffer slot absorbs an event while the
         * collector is busy.
         */
        private var sharedEventFlow: MutableSharedFlow<Long>? = null

        fun eventFlow(): MutableSharedFlow<Long> {
            val eventFlow = sharedEventFlow
            if (eventFlow == null) {
                val newFlow: MutableSharedFlow<Long> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1)
                sharedEventFlow = newFlow
                return newFlow
            }
            return eventFlow
        }
    }
}
