/*
 * Names an Alexa directive and its namespace; both may be null.
 */
package tv.molotov.android.alexa

import androidx.annotation.Keep

@Keep
class AlexaHeader {
    var name: String? = null
        private set

    var namespace: String? = null
        private set
}
