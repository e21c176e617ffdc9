/*
 * Gives PromotionBanner an identity property that returns the same banner instance.
 */
package unnamed

val PromotionBanner.identity
    get() = this
