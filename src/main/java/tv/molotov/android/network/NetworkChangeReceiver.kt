package tv.molotov.android.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import tv.molotov.android.App

/**
 * Shows a connection-lost notice when the network drops, unless alerts are suspended.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context there is nothing to check or notify.
        if (context == null) return

        // Notify only when no network is connected and network alerts are not suspended.
        if (!NetworkState.isConnected(context) && !App.networkAlertsSuspended) {
            NetworkNotifier.notifier.notifyConnectionLost(context)
        }
    }
}
