package tv.molotov.android.store.presentation.uimodel

/**
 * The store screen's pages: the section's title and a page per option.
 */
data class StoreSectionUiModel(
    val title: String,
    val items: List<StoreItemUiModel>
)

/**
 * A page of the store: the option's label; a click resolves the option's actions.
 */
data class StoreItemUiModel(
    val label: String,
    val onClick: () -> Unit
)

/**
 * The details of the shown page's option: its title and picture.
 */
data class StoreDetailsUiModel(
    val title: String,
    val imageUrl: String?
)
