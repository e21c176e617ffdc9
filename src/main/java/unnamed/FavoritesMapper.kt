package unnamed

import tv.molotov.android.myPrograms.favorites.api.model.FavoritesNetworkModel
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType

/**
 * Maps the favourites page as the home's sections are mapped: sections the device type does not
 * show, or that fail to map, are dropped; the empty view and the orders are kept as given.
 */
fun FavoritesNetworkModel.toEntity(deviceType: DeviceType): Result<DefaultErrorEntity, FavoritesEntity> =
    Result.Success(
        FavoritesEntity(
            sections = sections.mapNotNull { it.mapSectionByDisplayType(deviceType) }.unwrapAll(),
            emptyViewEntity = emptyView?.toEmptyViewModel(deviceType),
            ordersMap = ordersMap
        )
    )
