/*
 * Top-level suspend helpers that forward offer requests to the OptionApi that
 * NetworkOptionDataSource.getOptionApi returns for the given data source. Each hands back the raw
 * Retrofit Response without checking its status or body.
 */
package tv.molotov.core.offer.api

import retrofit2.Response
import tv.molotov.core.offer.api.model.OptionsNetworkModel
import tv.molotov.core.offer.api.model.StoredOfferNetworkModel
import tv.molotov.core.shared.api.model.OfferNetworkModel

/**
 * The equivalenceCode is passed unchanged into the offer sections endpoint path.
 */
internal suspend fun fetchOfferDetailsRequest(
    dataSource: NetworkOptionDataSource,
    equivalenceCode: String
): Response<OfferNetworkModel> {
    return NetworkOptionDataSource.getOptionApi(dataSource).fetchOfferDetails(equivalenceCode)
}

internal suspend fun fetchOfferSummariesRequest(dataSource: NetworkOptionDataSource): Response<OptionsNetworkModel> {
    return NetworkOptionDataSource.getOptionApi(dataSource).fetchOfferSummaries()
}

/**
 * Uses the store endpoint rather than the sections endpoint, so it yields a
 * StoredOfferNetworkModel.
 */
internal suspend fun fetchOfferSummaryRequest(
    dataSource: NetworkOptionDataSource,
    equivalenceCode: String
): Response<StoredOfferNetworkModel> {
    return NetworkOptionDataSource.getOptionApi(dataSource).fetchOfferSummary(equivalenceCode)
}
