package tv.molotov.android.tech.network

import android.content.Context

/**
 * Told by NetworkChangeReceiver (through App.networkChangeListener) that a network is connected.
 */
interface NetworkChangeListener {
    fun onNetworkChanged(context: Context)
}
