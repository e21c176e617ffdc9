// Stand-in for the video analytics SDK's content options, which no registry serves: what the app
// says about the content it plays (kept for the session's events).
package com.npaw.analytics.video

class VideoOptions private constructor() {
    var transactionCode: String? = null
        private set
    var isLive: Boolean? = null
        private set
    var duration: Double? = null
        private set
    var title: String? = null
        private set
    var resource: String? = null
        private set
    var waitForMetadata: Boolean = false
        private set
    /** Custom dimensions 1 to 12, by number. */
    val customDimensions: MutableMap<Int, String?> = sortedMapOf()

    fun setContentTransactionCode(code: String?) { transactionCode = code }
    fun setLive(live: Boolean?) { isLive = live }
    fun setContentDuration(seconds: Double?) { duration = seconds }
    fun setContentTitle(value: String?) { title = value }
    fun setContentResource(value: String?) { resource = value }
    fun setWaitForMetadata(wait: Boolean) { waitForMetadata = wait }
    fun setContentCustomDimension1(value: String?) { customDimensions[1] = value }
    fun setContentCustomDimension2(value: String?) { customDimensions[2] = value }
    fun setContentCustomDimension3(value: String?) { customDimensions[3] = value }
    fun setContentCustomDimension4(value: String?) { customDimensions[4] = value }
    fun setContentCustomDimension5(value: String?) { customDimensions[5] = value }
    fun setContentCustomDimension6(value: String?) { customDimensions[6] = value }
    fun setContentCustomDimension7(value: String?) { customDimensions[7] = value }
    fun setContentCustomDimension8(value: String?) { customDimensions[8] = value }
    fun setContentCustomDimension9(value: String?) { customDimensions[9] = value }
    fun setContentCustomDimension10(value: String?) { customDimensions[10] = value }
    fun setContentCustomDimension11(value: String?) { customDimensions[11] = value }
    fun setContentCustomDimension12(value: String?) { customDimensions[12] = value }

    class Builder<T> {
        fun build(): VideoOptions = VideoOptions()
    }
}
