/*
 * Broadcast receiver that passes any broadcast with a context and an action to the app-wide
 * network listener, but only while NetworkChecker reports a connection.
 */
package tv.molotov.android.tech.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import tv.molotov.android.App

import unnamed.NetworkChecker

class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent?.action != null) {
            if (NetworkChecker.isConnected(context)) {
                // The safe call does nothing when no listener is set on App.
                App.networkChangeListener?.onNetworkChanged(context)
            }
        }
    }
}
