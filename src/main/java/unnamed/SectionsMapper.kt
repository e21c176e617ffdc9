/*
 * Maps a sections network response into a HomeContent page for a device type, covering sections,
 * tooltips, backend actions and advertising.
 */
package unnamed

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.SectionsNetworkModel
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType
import tv.molotov.core.shared.datasource.model.toBackendActionList

/**
 * Always returns Result.Success. Items that map to null are removed by mapNotNull before
 * unwrapAll.
 */
fun SectionsNetworkModel.toSectionsPage(deviceType: DeviceType): Result<DefaultErrorEntity, HomeContent> {
    val sections = this.sections.mapNotNull {
        it.mapSectionByDisplayType(deviceType)
    }.unwrapAll()

    val advertising = this.advertising?.toAdvertisingEntity()
    val tooltips = this.tooltips.mapNotNull {
        it.toTooltipResult()
    }.unwrapAll()

    // Null actions are replaced by an empty list when the HomeContent is built.
    val actions = this.actions?.toBackendActionList()

    return Result.Success(
        HomeContent(
            sections,
            tooltips,
            actions ?: emptyList(),
            advertising,
        )
    )
}
