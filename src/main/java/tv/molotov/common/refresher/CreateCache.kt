package tv.molotov.common.refresher

import kotlinx.coroutines.CoroutineScope
import unnamed.DefaultScope
import unnamed.Result
import unnamed.TtlRefresher
import unnamed.ValueChannel

/**
 * Builds a [Cache] whose values come from [fetch], fetched again once [ttlMillis] has passed since
 * the last success. Each fetched value is offered to the cache's collectors.
 */
fun <ERROR, T> createCache(
    ttlMillis: Int = Refresher.LIVE_RELATED,
    scope: CoroutineScope = DefaultScope.instance,
    fetch: suspend () -> Result<ERROR, T>
): Cache<ERROR, T> {
    val outputChannel = ValueChannel<T>()
    val refresher = TtlRefresher(ttlMillis, scope, fetch) { outputChannel.offer(it) }
    return RefreshingCache(outputChannel, refresher)
}
