package unnamed

/**
 * The favourites' sort and filter header (layout_favorites_filter_header): the selected sort as its
 * title, the selected filter as its subtitle.
 */
data class FilterHeaderState(
    val title: ListItemUiModel?,
    val subtitle: ListItemUiModel?
)

fun FavoritesSortFilterInformationEntity.toFilterHeaderState() = FilterHeaderState(
    title = selectedSort?.let { ListItemUiModel.SortItemUiModel(sortEntity = it, isSelected = true, onClickAction = {}) },
    subtitle = ListItemUiModel.FilterItemUiModel(
        filterEntity = selectedFilter,
        isSelected = true,
        onClickAction = {},
        onFocusAction = { _, _, _ -> }
    )
)
