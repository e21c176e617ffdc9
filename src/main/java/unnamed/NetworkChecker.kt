package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device has a network that reaches the internet. */
class NetworkChecker {
    companion object {
        @JvmStatic
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        private var monitor: NetworkMonitor? = null

        /** Follows the network while the app is in use (the Application starts it). */
        @JvmStatic
        fun start(context: Context) {
            monitor = monitor ?: NetworkMonitor(context.applicationContext).also { it.start() }
        }

        @JvmStatic
        fun stop() {
            monitor?.stop()
            monitor = null
        }
    }
}
