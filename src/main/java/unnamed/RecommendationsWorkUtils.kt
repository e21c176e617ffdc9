/*
 * Recommendation helpers. refresh initializes and then syncs the tasks, but only on TV devices.
 * reset syncs without that check. toRecommendationEntity maps a recommendation to an item.
 */
@file:JvmName("RecommendationsWorkUtils")

package unnamed

import android.content.Context
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.response.WsRecommendation

fun refresh(context: Context, recommendationsWorkHelper: StartupTasks) {
    if (!HardwareUtils.isTv(context)) {
        return
    }
    recommendationsWorkHelper.initialize()
    recommendationsWorkHelper.sync()
}

fun reset(recommendationsWorkHelper: StartupTasks) = recommendationsWorkHelper.sync()

fun WsRecommendation.toRecommendationEntity(channelId: Long): RecommendationItem? {
    val channelPk = internalId
    val eventId = id
    // Returns null when either internalId or id is missing; deleteUrl is passed through as is.
    return if (channelPk != null && eventId != null)
        RecommendationItem(channelPk, channelId, eventId, deleteUrl)
    else
        null
}
