/*
 * A Flow of nullable user rights; as a fun interface, a lambda can supply collect.
 */
package tv.molotov.core.user.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserRights

fun interface UserRightsFlow : Flow<UserRights?> {
    override suspend fun collect(collector: FlowCollector<UserRights?>)
}
