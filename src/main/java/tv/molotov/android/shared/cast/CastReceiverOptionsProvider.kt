/*
 * Supplies the cast receiver configuration, with one custom message namespace and a status text,
 * built from the given context on each call.
 */
package tv.molotov.android.shared.cast

import android.content.Context
import unnamed.ReceiverConfig
import unnamed.ReceiverConfigProvider

class CastReceiverOptionsProvider : ReceiverConfigProvider {
    override fun createConfig(context: Context): ReceiverConfig = 
        ReceiverConfig
            .Builder(context)
            .namespaces(listOf("urn:x-cast:org.dashif.dashjs"))
            .statusText("Demo Receiver")
            .build()
}
