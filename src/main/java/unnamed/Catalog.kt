package unnamed

import tv.molotov.android.catalog.api.model.CatalogNetworkModel
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType
import tv.molotov.core.shared.domain.model.SectionEntity

/**
 * A catalog page: its title, its sections and the sticky ad that the page carries (published apart
 * from the sections, see [stripStickyAd]).
 */
data class Catalog(
    val title: String?,
    val sections: List<SectionEntity>,
    val stickyAd: StickyAdModel?,
)

/** The catalog without its sticky ad, once the ad has been handed on. */
fun Catalog.stripStickyAd(): Catalog = copy(stickyAd = null)

/**
 * Maps the API's catalog page. Sections of a display type that the device does not show, and
 * sections that fail to map, are left out; the page itself always maps.
 */
fun CatalogNetworkModel.toCatalogResult(deviceType: DeviceType): Result<DefaultErrorEntity, Catalog> =
    Result.Success(
        Catalog(
            title = page?.title,
            sections = sections.orEmpty()
                .mapNotNull { it.mapSectionByDisplayType(deviceType) }
                .mapNotNull { (it as? Result.Success)?.value },
            stickyAd = advertising?.toAdvertisingEntity(),
        )
    )

/** What the catalog screen binds: the page title, its sections as list items, and their adapter. */
data class CatalogUiState(
    val title: String?,
    val sectionItems: SectionItemFlattener,
    val adapter: ContentListAdapter,
)
