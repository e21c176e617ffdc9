/*
 * Groups a title, a name, string metadata, bundles, portrait and landscape strings, and buttons
 * into one immutable value with structural equality.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.ButtonEntity

data class DeleteAdvertisingEntity(
    val title: String,
    val name: String,
    val metadata: Map<String, String>,
    val bundles: List<BundleEntity>,
    val portrait: String,
    val landscape: String,
    val buttons: List<ButtonEntity>,
)
