/*
 * Builds a MyChannelSettingsFlow whose collection is delegated to the flow that
 * repository.getMyChannelSettingsFlow returns, which is taken once at creation time.
 */
package tv.molotov.core.mychannel.domain.usecase

import kotlinx.coroutines.flow.Flow

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

import unnamed.MyChannelSettings

internal fun createMyChannelSettingsFlow(repository: MyChannelRepository): MyChannelSettingsFlow {
    return object : MyChannelSettingsFlow, Flow<MyChannelSettings> by repository.getMyChannelSettingsFlow() {}
}
