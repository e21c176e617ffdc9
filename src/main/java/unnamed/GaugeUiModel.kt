package unnamed

/**
 * A gauge such as the recording storage: its fill, 0 to 100, with its texts.
 */
data class GaugeUiModel(
    val title: String?,
    val subtitle: String?,
    val progress: Int,
    val value: String? = null,
    val label: String? = null
)
