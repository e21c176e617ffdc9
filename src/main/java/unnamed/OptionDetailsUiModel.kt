/*
 * Pairs an option's card model with its details list model.
 */
package unnamed

data class OptionDetailsUiModel(
        val cardUim: CardOptionUiModel,
        val recyclerUim: OptionDetailsRecyclerUiModel
)
