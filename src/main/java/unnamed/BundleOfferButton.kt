/*
 * Pairs a button label with an optional backend action; null means none.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class BundleOfferButtonEntity(
    val title: String,
    val action: BackendActionEntity?,
)
