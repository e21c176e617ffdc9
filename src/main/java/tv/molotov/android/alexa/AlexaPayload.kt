/*
 * Carries a directive's position delta in milliseconds and a deep link read from the JSON key
 * "deeplink".
 */
package tv.molotov.android.alexa

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AlexaPayload {
    var deltaPositionMilliseconds: Long? = null
        private set

    @SerializedName(value = "deeplink")
    var deepLink: String? = null
        private set
}
