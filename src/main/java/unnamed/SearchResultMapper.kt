/*
 * Turns search network models into domain results for a given device type. Both public functions
 * delegate to private mappers, which map sections by display type and attach advertising when it
 * is present. Home mapping needs a single section and returns an error if it is missing. Result
 * mapping combines all sections into one result.
 */
package unnamed

import tv.molotov.android.search.api.model.result.SearchHomeNetworkModel
import tv.molotov.android.search.api.model.result.SearchResultNetworkModel
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType

fun mapHomeSection(
    model: SearchHomeNetworkModel,
    type: DeviceType
): Result<DefaultErrorEntity, SearchHomeEntity> = toHomeSectionResult(model, type)

fun mapResultSections(
    model: SearchResultNetworkModel,
    type: DeviceType
): Result<DefaultErrorEntity, SearchResultModel> = toResultSectionsResult(model, type)

private fun toHomeSectionResult(
    searchHome: SearchHomeNetworkModel,
    deviceType: DeviceType
): Result<DefaultErrorEntity, SearchHomeEntity> {
    // A null section returns an Unknown error at once, before any mapping takes place.
    val section = searchHome.section?.let {
        it.mapSectionByDisplayType(deviceType)
    } ?: return Result.Error(
        DefaultErrorEntity.Unknown("section should not be null")
    )
    // A Failure becomes an Error that carries the same error. A Success wraps the suggestions
    // together with the optional advertising.
    val response = when (section) {
        is Result.Failure -> Result.Error(section.error)
        is Result.Success -> Result.Success(
            SearchHomeEntity(
                suggestions = section.value,
                advertising = searchHome.advertising?.toAdvertisingEntity()
            )
        )
    }
    // A mapping error from section is returned as is.
    return if (response is Result.Success) {
        Result.Success(response.value)
    } else if (section is Result.Failure) {
        Result.Error(section.error)
    } else {
        Result.Error(DefaultErrorEntity.Unknown("section couldn't be mapped"))
    }
}

private fun toResultSectionsResult(
    searchResult: SearchResultNetworkModel,
    deviceType: DeviceType
): Result<DefaultErrorEntity, SearchResultModel> {
    // mapNotNull skips any section whose mapping returns null, so such sections never reach
    // combineResults.
    val mappedSections =
        searchResult.sections.mapNotNull {
            it.mapSectionByDisplayType(deviceType)
        }
    // A failure from combineResults becomes an Error that keeps the same error.
    return when (val sections = mappedSections.combineResults()) {
        is Result.Failure -> Result.Error(sections.error)
        is Result.Success -> Result.Success(
            SearchResultModel(
                sections = sections.value,
                advertising = searchResult.advertising?.toAdvertisingEntity()
            )
        )
    }
}
