/*
 * Gives the stream of MyChannel values its own named type, distinct from other flows.
 */
package tv.molotov.core.mychannel.domain.usecase

import kotlinx.coroutines.flow.Flow

import unnamed.MyChannel

interface MyChannelFlow : Flow<MyChannel>
