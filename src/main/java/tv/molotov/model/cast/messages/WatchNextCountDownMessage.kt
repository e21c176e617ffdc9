/*
 * Status message whose Int countdown Gson reads from the JSON key value.
 */
package tv.molotov.model.cast.messages

import com.google.gson.annotations.SerializedName

data class WatchNextCountDownMessage(
    @SerializedName("value") val countDownInSeconds: Int
) : StatusMessage()
