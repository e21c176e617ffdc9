package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device can reach the internet, kept up to date by the system's network callbacks
 * for as long as the app runs.
 */
class DeviceConnectivity(context: Context) {

    private val connected = MutableStateFlow(NetworkChecker.isConnected(context))
    val isConnectedFlow: StateFlow<Boolean> = connected

    init {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connected.value = NetworkChecker.isConnected(context)
            }

            override fun onLost(network: Network) {
                connected.value = NetworkChecker.isConnected(context)
            }
        })
    }
}
