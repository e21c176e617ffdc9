package unnamed

import tv.molotov.core.mychannel.domain.model.MyChannelSettingsConfigEntity
import tv.molotov.core.mychannel.domain.model.MyChannelSettingsMetricsEntity

/**
 * The settings of the user's channel: the products listed on the page, the storage metrics, and
 * the recording and notification options.
 */
data class MyChannelSettingsEntity(
    val id: String,
    val items: List<MyChannelSettingsItemEntity>,
    val metrics: MyChannelSettingsMetricsEntity,
    val config: MyChannelSettingsConfigEntity
)
