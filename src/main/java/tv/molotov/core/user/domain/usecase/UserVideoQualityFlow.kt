/*
 * A Flow of video quality settings that may be null; as a fun interface, a lambda can supply
 * collect.
 */
package tv.molotov.core.user.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.core.user.domain.model.settings.UserVideoQualitySettings

fun interface UserVideoQualityFlow : Flow<UserVideoQualitySettings?> {
    override suspend fun collect(collector: FlowCollector<UserVideoQualitySettings?>)
}
