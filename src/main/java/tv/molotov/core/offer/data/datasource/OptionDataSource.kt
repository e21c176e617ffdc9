package tv.molotov.core.offer.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Pair2

internal interface OptionDataSource {

    /**
     * Each fetch returns either a DefaultErrorEntity or its value inside Pair2.
     */
    suspend fun fetchOfferSummaries(): Pair2<DefaultErrorEntity, List<Any>>

    /**
     * Details and summary are both looked up by the same equivalenceCode.
     */
    suspend fun fetchOfferDetails(equivalenceCode: String): Pair2<DefaultErrorEntity, Any>

    suspend fun fetchOfferSummary(equivalenceCode: String): Pair2<DefaultErrorEntity, Any>
}
