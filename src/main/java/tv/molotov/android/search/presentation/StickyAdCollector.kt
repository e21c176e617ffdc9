/*
 * Forwards each ad item's ad to the wrapped collector as a StickyAdModel; an ad of any other type
 * throws ClassCastException.
 */
package tv.molotov.android.search.presentation

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.component.advertising.AdModel

internal class StickyAdCollector(private val collector: FlowCollector<AdModel.StickyAdModel>) :
        FlowCollector<SearchViewModel.AdItem> {
    override suspend fun emit(value: SearchViewModel.AdItem) {
        collector.emit(value.ad as AdModel.StickyAdModel)
    }
}
