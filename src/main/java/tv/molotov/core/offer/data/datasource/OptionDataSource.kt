package tv.molotov.core.offer.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

internal interface OptionDataSource {

    /**
     * Each fetch returns either a DefaultErrorEntity or its value inside Result.
     */
    suspend fun fetchOfferSummaries(): Result<DefaultErrorEntity, List<Any>>

    /**
     * Details and summary are both looked up by the same equivalenceCode.
     */
    suspend fun fetchOfferDetails(equivalenceCode: String): Result<DefaultErrorEntity, Any>

    suspend fun fetchOfferSummary(equivalenceCode: String): Result<DefaultErrorEntity, Any>
}
