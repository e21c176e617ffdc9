/*
 * Gives the stream of MyChannelSettings values its own named type.
 */
package tv.molotov.core.mychannel.domain.usecase

import kotlinx.coroutines.flow.Flow

import unnamed.MyChannelSettings

interface MyChannelSettingsFlow : Flow<MyChannelSettings>
