package tv.molotov.android.deleteadvertising.domain.model

import tv.molotov.core.shared.domain.model.items.ButtonEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * One offer of the ad removal screen, as the API's bundle card gives it: its texts, whether it is
 * the popular one, its buy button, and the actions of a tap on the card ([button]).
 */
data class BundleDeleteAdEntity(
    val header: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val isPopular: Boolean,
    val buyButton: ButtonEntity,
    val button: InteractionsEntity.Button
)
