/*
 * Carries a selected bundle's header, index, optional button title and button action.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.InteractionsEntity

data class BundleSelectedUiModel(
    val header: String,
    val index: Int,
    val buttonTitle: String?,
    val apiAction: InteractionsEntity.Button
) {
    /**
     * True only when the given position equals the stored index.
     */
    fun isIndexSelected(index: Int) = this.index == index
}
