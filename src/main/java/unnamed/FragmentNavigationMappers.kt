/*
 * Maps navigation targets to destination ids of the navigation graph: an item entity leads to the
 * template catalog when it is a channel and to the detail template otherwise, while a fragment is
 * matched by its type to the id of its own destination, and null comes back when no listed type
 * matches.
 */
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
    is Channel -> R.id.nav_template_catalog_fragment
    else -> R.id.nav_detail_template_fragment
}

/**
 * Fragment id res
 */
fun Fragment.fragmentIdRes() = when {
    // The branches are tested top to bottom, so a fragment that is an instance of more than one
    // listed type gets the id of the first branch it matches.
    this is DetailOfferFragment -> R.id.nav_detail_offer_fragment
    this is DetailTemplateFragment -> R.id.nav_detail_template_fragment
    this is TemplateCatalogFragment -> R.id.nav_template_catalog_fragment
    this is TemplateCatalogActionFragment -> R.id.nav_template_catalog_action_fragment
    this is FilteredCatalogFragment -> R.id.nav_filtered_catalog_fragment
    this is GridFragment -> R.id.nav_grid_fragment
    // Two fragment types share the one section zoom destination.
    this is BaseGridFragment || this is SectionZoomFragment -> R.id.nav_section_zoom_fragment
    this is CatalogFragment -> R.id.nav_catalog_fragment
    this is DeleteAdvertisingFragment -> R.id.nav_delete_advertising_fragment
    this is TemplateCatalogBundleFragment -> R.id.nav_template_catalog_bundle_fragment
    this is ChannelDetailsFragment -> R.id.nav_channel_details_fragment
    else -> null
}

