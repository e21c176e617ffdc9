package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Follows the device's default network once started: connected while one is available. */
class NetworkMonitor(private val context: Context) {

    private val state = MutableStateFlow(NetworkChecker.isConnected(context))
    val connected: StateFlow<Boolean> = state

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            state.value = true
        }

        override fun onLost(network: Network) {
            state.value = NetworkChecker.isConnected(context)
        }
    }

    private var started = false

    /**
     * The start-up state that the splash waits on: ready once the Application starts the monitor
     * (after the first frame), handled once the splash has begun loading.
     */
    data class State(private val ready: Boolean, private val handled: Boolean) {
        fun isReady() = ready
        fun isHandled() = handled
    }

    private val startState = MutableStateFlow(State(ready = false, handled = false))

    fun states(): StateFlow<State> = startState

    fun isReady(): Boolean = startState.value.isReady()

    fun markHandled() {
        startState.value = startState.value.copy(handled = true)
    }

    fun start() {
        startState.value = startState.value.copy(ready = true)
        if (started) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        manager.registerDefaultNetworkCallback(callback)
        started = true
    }

    fun stop() {
        if (!started) return
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(callback)
        started = false
    }
}
