/*
 * Holds two strings, a classification list and an adapter that are passed around together.
 */
package unnamed

data class OfferDetailUiModel(
    val channelListTitle: String,
    val channelListSubtitle: String,
    val classification: List<OfferClassificationUiModel>,
    val adapter: ItemListAdapter2
)
