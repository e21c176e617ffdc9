/*
 * Immutable UI data: a title plus a list of offer carousel image models.
 */
package unnamed

data class BundleOfferListUiModel(
    val title: String,
    val offersUrl: List<OfferCarouselImageUiModel>,
)
