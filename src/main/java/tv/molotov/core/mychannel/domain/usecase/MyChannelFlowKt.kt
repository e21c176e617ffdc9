/*
 * Builds a MyChannelFlow by delegating every Flow call to the stream from
 * repository.getMyChannelFlow, which is obtained once when the object is created.
 */
package tv.molotov.core.mychannel.domain.usecase

import kotlinx.coroutines.flow.Flow

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

import unnamed.MyChannel

internal fun createMyChannelFlow(repository: MyChannelRepository): MyChannelFlow {
    return object : MyChannelFlow, Flow<MyChannel> by repository.getMyChannelFlow() {}
}
