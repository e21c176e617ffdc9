// Stand-in for the Mobile Ads SDK's error (the ad service is not rebuilt here).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "$domain $code: $message"
}

/** Why an ad did not load. */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        /** The only answer this build can give: there is no ad service to ask. */
        internal fun noService() = LoadAdError(3, "No ad service in this build", "com.google.android.gms.ads")
    }
}
