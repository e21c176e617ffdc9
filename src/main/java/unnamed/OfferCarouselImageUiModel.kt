/*
 * Offer carousel image: its URL, click action and optional image-load outcome callback.
 */
package unnamed

import unnamed.Result as Outcome

public data class OfferCarouselImageUiModel(
    public val url: String,
    public val onClick: () -> Unit,
    public val callback: Function1<Outcome<ImageNotLoaded, Unit>, Unit>?
)
