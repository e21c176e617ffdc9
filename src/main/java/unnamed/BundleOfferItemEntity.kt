/*
 * Holds an offer item's picture URL and an optional backend action.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class BundleOfferItemEntity(
    val pictureUrl: String,
    val action: BackendActionEntity?
)
