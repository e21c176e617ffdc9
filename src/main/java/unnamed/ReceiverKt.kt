/*
 * Returns the receiver object itself rather than a copy or a new instance.
 */
package unnamed

fun BundleOfferPageEntity.identity(): BundleOfferPageEntity {
    return this
}
