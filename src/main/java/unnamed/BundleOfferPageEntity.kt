/*
 * Holds a page's title and its carousel of bundle offers.
 */
package unnamed

data class BundleOfferPageEntity(
    val title: String,
    val carousel: List<BundleOfferEntity>
)
