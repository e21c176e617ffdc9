/*
 * Maps a grid network model to a grid entity result by mapping its section according to the
 * device's display type. Errors pass through unchanged, and a success pairs the mapped value with
 * the page slug, which becomes empty when the slug is null.
 */
package unnamed

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.category.api.model.GridNetworkModel
import tv.molotov.core.grid.domain.model.GridEntity as SectionResult
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType

fun GridNetworkModel.mapGridSection(deviceType: DeviceType): Result<DefaultErrorEntity, SectionResult> =
    mapGridSectionResult(deviceType)

private fun GridNetworkModel.mapGridSectionResult(deviceType: DeviceType): Result<DefaultErrorEntity, SectionResult> =
    when (val result = section.mapSectionByDisplayType(deviceType)) {
        is Result.Error -> result
        is Result.Success -> Result.Success(SectionResult(page.slug.orEmpty(), result.value))
        // A null mapping result becomes an Unknown error rather than a success.
        null -> Result.Error(DefaultErrorEntity.Unknown("section mapping return null"))
    }
