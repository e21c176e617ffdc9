// Stand-in for the Mobile Ads SDK's banner view (the ad service is not rebuilt here): an empty
// frame; each load is answered, on the main thread, as failed for want of an ad service.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adSizes: List<AdSize> = emptyList()
        private set
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun setAdSizes(vararg sizes: AdSize) {
        adSizes = sizes.toList()
    }

    fun loadAd(request: AdManagerAdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError.noService()) }
    }

    fun destroy() {
        adListener = null
    }
}
