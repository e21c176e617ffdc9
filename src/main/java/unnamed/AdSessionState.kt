/*
 * Mutable holder for one ad session: lists of ads and tracking URLs, plus a nullable ad response,
 * asset and API error that callers set.
 */
package unnamed

import tv.molotov.model.InternalAd
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetResponse

class AdSessionState {
	val ads = ArrayList<InternalAd>()
	val trackingUrls: ArrayList<String> = ArrayList()
	var egenyResponse: EgenyResponse? = null
	var asset: AssetResponse? = null
	var apiError: ApiError? = null
}
