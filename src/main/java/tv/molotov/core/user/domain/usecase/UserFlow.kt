/*
 * A Flow of nullable users; as a fun interface, a lambda can supply collect.
 */
package tv.molotov.core.user.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserEntity

fun interface UserFlow : Flow<UserEntity?> {
    override suspend fun collect(collector: FlowCollector<UserEntity?>)
}
