package unnamed

/**
 * What the ad removal screen shows: the title, the background picture for the screen's size, the
 * close icon (not in a bottom sheet, which is swiped away), the first two offers as cards, the
 * page's first button (legal mentions) and the buy action.
 */
data class DeleteAdModal(
    val title: String,
    val imageUrl: String?,
    val isIconVisible: Boolean,
    val firstBundle: Card?,
    val secondBundle: Card?,
    val secondaryButtonTitle: String?,
    val onSecondaryButtonClick: () -> Unit,
    val onBuyClick: () -> Unit,
    val onCloseClick: () -> Unit
) {
    /**
     * An offer's card; [onClick] selects it.
     */
    data class Card(
        val header: String,
        val title: String,
        val subtitle: String,
        val isPopular: Boolean,
        val onClick: () -> Unit
    )
}
