package unnamed

import tv.molotov.android.deleteadvertising.domain.model.BundleDeleteAdEntity
import tv.molotov.core.shared.domain.model.items.ButtonEntity

/**
 * The ad removal offer page: its title and name, tracking metadata, the offers, the background
 * pictures (portrait and landscape) and the page's buttons (legal mentions and the like).
 */
data class PromotionBanner(
    val title: String,
    val name: String,
    val metadata: Map<String, String>,
    val bundles: List<BundleDeleteAdEntity>,
    val portraitImageUrl: String?,
    val landscapeImageUrl: String?,
    val buttons: List<ButtonEntity>
)
