/*
 * Turns a channel details network model into a ChannelDetailsEntity wrapped in Pair. Sections are
 * mapped for the given device type, and sections that map to null are dropped. The rest go through
 * combineResults, and an error from that step is returned as is. Otherwise the channel is
 * converted; an error there ends the function early, and advertising stays optional.
 */
package unnamed

import tv.molotov.android.channel.api.model.ChannelDetailsNetworkModel
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType
import tv.molotov.core.shared.datasource.model.items.toChannel
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result as Pair

fun mapChannelDetails(
    model: ChannelDetailsNetworkModel,
    deviceType: DeviceType
): Pair<DefaultErrorEntity, ChannelDetailsEntity> {
    return mapChannelDetailsWithSections(model, deviceType)
}

private fun mapChannelDetailsWithSections(
    model: ChannelDetailsNetworkModel,
    deviceType: DeviceType
): Pair<DefaultErrorEntity, ChannelDetailsEntity> {
    val sectionResults =
        model.sections
            .mapNotNull { sectionDto -> sectionDto.mapSectionByDisplayType(deviceType) }
    return when (val combinedSections = sectionResults.combineResults()) {
        is Pair.Error -> combinedSections
        is Pair.Success -> {
            with(model) {
                val channel =
                    when (val channelResult = channel.toChannel()) {
                        is Pair.Error -> return channelResult
                        is Pair.Success -> channelResult.value as ItemEntity.Channel
                    }
                val advertisingEntity = advertising?.toAdvertisingEntity()
                Pair.Success(
                    ChannelDetailsEntity(
                        channel = channel,
                        sections = combinedSections.value,
                        advertising = advertisingEntity
                    )
                )
            }
        }
    }
}
