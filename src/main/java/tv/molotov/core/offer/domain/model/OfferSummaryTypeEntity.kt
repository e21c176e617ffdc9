/*
 * Models the two shapes of an offer summary: an option with only a card image, or a standard offer
 * with optional texts, images and a list.
 */
package tv.molotov.core.offer.domain.model

sealed class OfferSummaryTypeEntity {

    data class Option(val cardImage: String) : OfferSummaryTypeEntity()

    data class Standard(
        val backgroundImage: String?,
        val logoImage: String?,
        val description: String?,
        val title: String?,
        val list: List<String>,
    ) : OfferSummaryTypeEntity()
}
