/*
 * Holds the chosen offer index, where -1 means nothing is selected.
 */
package unnamed

import tv.molotov.designSystem.formatter.FormatterUiModel

data class PaymentOfferSelectionUiModel(val index: Int, val buttonTitleFormatterUiModel: FormatterUiModel?) {
    val hasSelection: Boolean
        get() = index != -1

    /**
     * Never true for a non-negative position while index is -1.
     */
    fun isSelected(position: Int): Boolean {
        return position == index
    }
}
