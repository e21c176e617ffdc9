package unnamed

/**
 * The customize button of the home: its label and its click.
 */
data class CustomizeButtonUiModel(
    val id: String?,
    val title: String,
    val onClickAction: () -> Unit = {}
)
