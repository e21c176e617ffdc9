// Stand-in for the Mobile Ads SDK's ad request (the ad service is not rebuilt here): it keeps what
// the app puts in it.
package com.google.android.gms.ads.admanager

import android.os.Bundle

class AdManagerAdRequest private constructor(builder: Builder) {
    val customTargeting: Map<String, String> = HashMap(builder.customTargeting)
    val networkExtras: Map<Class<*>, Bundle> = HashMap(builder.networkExtras)
    val publisherProvidedId: String? = builder.publisherProvidedId

    class Builder {
        internal val customTargeting = HashMap<String, String>()
        internal val networkExtras = HashMap<Class<*>, Bundle>()
        internal var publisherProvidedId: String? = null

        fun addCustomTargeting(key: String, value: String) = apply { customTargeting[key] = value }

        fun addNetworkExtrasBundle(adapter: Class<*>, extras: Bundle) = apply { networkExtras[adapter] = extras }

        fun setPublisherProvidedId(id: String) = apply { publisherProvidedId = id }

        fun build() = AdManagerAdRequest(this)
    }
}
