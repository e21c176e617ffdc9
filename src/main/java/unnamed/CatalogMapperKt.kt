/*
 * Converts a catalog network model into a CatalogEntity result for a given device type. Each
 * section is mapped by its display type, sections that map to null are dropped, and the remaining
 * results are combined. A null sections list gives a Failure, and a Failure from combining is
 * passed through unchanged. On success the title defaults to an empty string and advertising is
 * mapped only when present.
 */
package unnamed

import tv.molotov.android.catalog.api.model.CatalogNetworkModel
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType

fun CatalogNetworkModel.mapCatalog(type: DeviceType): Result<DefaultErrorEntity, CatalogEntity> =
    mapCatalogResult(type)

private fun CatalogNetworkModel.mapCatalogResult(
    deviceType: DeviceType
): Result<DefaultErrorEntity, CatalogEntity> {
    return when (val result = sections?.mapNotNull { it.mapSectionByDisplayType(deviceType) }
        ?.let { it.combineResults() }
        ?: Result.Failure(
            DefaultErrorEntity.Unknown("catalog sections should not be null")
        )
    ) {
        is Result.Failure -> result
        is Result.Success -> {
            Result.Success(
                CatalogEntity(
                    title = page?.title.orEmpty(),
                    sections = result.value,
                    advertising = advertising?.let {
                        it.toAdvertisingEntity()
                    }
                )
            )
        }
    }
}
