package unnamed

/**
 * The payment selector's offer cards by the offer's index (R.id): the monthly card first, then the
 * yearly one.
 */
object OfferViewIds {
    private val cardIds = listOf(R.id.monthly_offer_card, R.id.yearly_offer_card)

    /**
     * The card's view id, or null when no card stands at [index].
     */
    fun idForIndex(index: Int?): Int? = index?.let { cardIds.getOrNull(it) }
}
