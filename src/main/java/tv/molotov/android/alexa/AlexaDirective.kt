/*
 * Holds a directive's header and payload; private setters make them read-only elsewhere.
 */
package tv.molotov.android.alexa

import androidx.annotation.Keep

@Keep
class AlexaDirective {
    var header: AlexaHeader? = null
        private set

    var payload: AlexaPayload? = null
        private set
}
