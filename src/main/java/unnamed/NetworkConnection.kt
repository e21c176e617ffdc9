package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The device's current connection. */
object NetworkConnection {
    /** Whether the active network goes over Wi-Fi (so no mobile data is spent). */
    @JvmStatic
    fun isWifiOnlyConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
