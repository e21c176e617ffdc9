/*
 * Declares a flow of home content that collectors receive through collect.
 */
package tv.molotov.android.home.domain

import unnamed.HomeContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface HomeFlow : Flow<HomeContent> {
    override suspend fun collect(collector: FlowCollector<HomeContent>)
}
