/*
 * Top-level shape parsed from ADM messages, holding one optional directive.
 */
package tv.molotov.android.alexa

import androidx.annotation.Keep

@Keep
class AlexaResponse {
    var directive: AlexaDirective? = null
        private set
}
