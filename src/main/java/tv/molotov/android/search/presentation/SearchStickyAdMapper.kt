/*
 * Adapts the view model's ad items into a Flow of sticky ads by collecting the source through
 * StickyAdCollector on each collect.
 */
package tv.molotov.android.search.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.component.advertising.AdModel

internal class SearchStickyAdMapper(private val flow: Flow<SearchViewModel.AdItem>) :
        Flow<AdModel.StickyAdModel> {
    override suspend fun collect(collector: FlowCollector<AdModel.StickyAdModel>) {
        flow.collect(StickyAdCollector(collector))
    }
}
