/*
 * Ad event callbacks whose default bodies only write a log line, so implementers override just the
 * events they handle. Banner and Interstitial each add their own events, and both inherit the
 * shared load-failure handler.
 */
package tv.molotov.component.advertising

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import unnamed.Logger

interface AdCallback {
    interface Banner : AdCallback {
        fun onAdLoaded() {
            Logger.log("Banner has finished loading")
        }

        fun onAdClicked() {
            Logger.log("Banner has clicked")
        }

        fun onAdOpened() {
            Logger.log("Banner has opened")
        }

        fun onAdClosed() {
            Logger.log("Banner has closed")
        }
    }

    interface Interstitial : AdCallback {
        /**
         * The default body ignores the loaded ad, so an implementer must override this to keep it.
         */
        fun onAdLoaded(pInterstitialAd: InterstitialAd) {
            Logger.log("Interstitial has finished loading")
        }

        fun onAdDismissed() {
            Logger.log("Interstitial has dismissed")
        }

        /**
         * The log text shows that a timeout skips the interstitial.
         */
        fun onTimeout() {
            Logger.log("Interstitial timeout triggered, skipping interstitial")
        }
    }

    /**
     * Shared by both callback types; the default logs the error message.
     */
    fun onAdFailedToLoad(adError: AdError) {
        Logger.log("An error has occurred : " + adError.message)
    }
}
