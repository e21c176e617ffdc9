package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import tv.molotov.android.catalog.presentation.CatalogFragment
import tv.molotov.android.channel.presentation.ChannelDetailsFragment
import tv.molotov.android.deleteadvertising.presentation.DeleteAdvertisingFragment
import tv.molotov.android.grid.presentation.GridFragment
import tv.molotov.android.ui.mobile.catalog.FilteredCatalogFragment
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogActionFragment
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogBundleFragment
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogFragment
import tv.molotov.android.ui.mobile.detail.DetailOfferFragment
import tv.molotov.android.ui.mobile.detail.DetailTemplateFragment
import tv.molotov.android.ui.template.SectionZoomFragment
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity.Channel

/**
 * Target fragment where navController should navigate from here
 */
@IdRes
fun ItemEntity.itemIdRes() = when (this) {
    is Channel -> NavIds.templateCatalogFragment
    else -> NavIds.detailTemplateFragment
}

/**
 * Fragment id res
 */
fun Fragment.fragmentIdRes() = when {
    // The checks run top to bottom and the first match wins. A subtype placed below one of its
    // supertypes would never be reached, so keep subclasses above their parents.
    this is DetailOfferFragment -> NavIds.detailOfferFragment
    this is DetailTemplateFragment -> NavIds.detailTemplateFragment
    this is TemplateCatalogFragment -> NavIds.templateCatalogFragment
    this is TemplateCatalogActionFragment -> NavIds.templateCatalogActionFragment
    this is FilteredCatalogFragment -> NavIds.filteredCatalogFragment
    this is GridFragment -> NavIds.gridFragment
    // BaseGridFragment and SectionZoomFragment both map to the section zoom destination.
    this is BaseGridFragment || this is SectionZoomFragment -> NavIds.sectionZoomFragment
    this is CatalogFragment -> NavIds.catalogFragment
    this is DeleteAdvertisingFragment -> NavIds.deleteAdvertisingFragment
    this is TemplateCatalogBundleFragment -> NavIds.templateCatalogBundleFragment
    // A fragment not listed here yields null, so callers must handle a missing id.
    this is ChannelDetailsFragment -> NavIds.channelDetailsFragment
    else -> null
}

