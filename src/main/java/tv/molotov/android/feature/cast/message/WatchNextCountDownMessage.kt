/*
 * Status message holding one integer, read from the JSON field value into countDownInSeconds.
 */
package tv.molotov.android.feature.cast.message

import unnamed.JsonFieldName

data class WatchNextCountDownMessage(@JsonFieldName("value") val countDownInSeconds: Int) : StatusMessage()
