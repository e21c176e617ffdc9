/*
 * Holds the /references payload of categories, channels, onboarding pages, TV bundles, legal info
 * and server time. The four array properties log a warning through their getters whenever they are
 * read as null. They can also be replaced from lists through the set methods, which pass each list
 * through CollectionUtils.sanitize before storing it as an array. Only the server time is treated
 * as required.
 */
package tv.molotov.model.response

import tv.molotov.model.business.Channel
import tv.molotov.model.business.TvBundle
import tv.molotov.model.reference.LegalResponse
import tv.molotov.model.reference.OnBoardingPage
import tv.molotov.model.reference.Reference
import tv.molotov.model.reference.ServerDateTime
import tv.molotov.android.utils.CollectionUtils
import unnamed.Logger
import com.google.gson.annotations.SerializedName

class ReferenceResponse {

    // Missing attributes are only reported, the getters still return null
    var categories: Array<Reference>? = null
        get() {
            if (field == null) {
                Logger.warn("Missing categories attribute in /references response.")
            }
            return field
        }

    var channels: Array<Channel>? = null
        get() {
            if (field == null) {
                Logger.warn("Missing channels attribute in /references response.")
            }
            return field
        }

    @SerializedName("onboarding")
    var onBoardingPages: Array<OnBoardingPage>? = null
        get() {
            if (field == null) {
                Logger.warn("Missing onBoarding attribute in /references response.")
            }
            return field
        }

    /**
     * Exposed as a plain JVM field with no custom getter, so unlike the arrays a missing legal
     * value is never logged.
     */
    @JvmField
    var legal: LegalResponse? = null

    var now: ServerDateTime? = null

    val serverTimeMillis: Long
        get() {
            val now = this.now
            // Throws IllegalStateException when now is absent instead of returning a fallback
            // timestamp. The local copy lets the mutable property be smart-cast.
            check(now != null) { "Missing timestamp attribute in /references response." }
            return now.timestampMillis
        }

    @SerializedName("tvbundles")
    var tvBundles: Array<TvBundle>? = null
        get() {
            if (field == null) {
                Logger.warn("Missing tvBundles attribute in /references response.")
            }
            return field
        }

    fun setCategories(cats: List<Reference>) {
        categories = CollectionUtils.sanitize(cats).toTypedArray()
    }

    fun setChannels(chans: List<Channel>) {
        channels = CollectionUtils.sanitize(chans).toTypedArray()
    }

    fun setOnBoardingPages(onboardings: List<OnBoardingPage>) {
        onBoardingPages = CollectionUtils.sanitize(onboardings).toTypedArray()
    }

    fun setTvBundles(bundles: List<TvBundle>) {
        tvBundles = CollectionUtils.sanitize(bundles).toTypedArray()
    }

    companion object {
        private val TAG = ReferenceResponse::class.java.simpleName
    }
}
