/*
 * Builds a cache by delegation: collecting it reads the output channel as a flow, and refresher
 * calls go to the given refresher.
 */
package tv.molotov.common.refresher

import kotlinx.coroutines.flow.Flow
import unnamed.TtlRefresher
import unnamed.ValueChannel

internal class RefreshingCache<ERROR, T>(
    private val outputChannel: ValueChannel<T>,
    private val refresher: TtlRefresher<ERROR, T>
) : Cache<ERROR, T>,
    Flow<T> by outputChannel.asFlow(),
    Refresher<ERROR, T> by refresher
