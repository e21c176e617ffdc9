/*
 * Maps a favorites sort/filter information entity into its UI model, wrapping the sort and filter
 * in item UI models through the two builder extensions below.
 */
package tv.molotov.android.myPrograms.favorites.domain.model

import android.view.View
import tv.molotov.android.myPrograms.favorites.presentation.uimodel.FavoritesSortFilterItemUiModel
import unnamed.FavoritesFilterEntity
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortFilterInformationEntity
import unnamed.FavoritesSortFilterInformationUiModel

/**
 * The sort is optional, so the UI sort stays null when the entity has none. Both items get no-op
 * callbacks and are unselected by default.
 */
fun FavoritesSortFilterInformationEntity.toUiModel(): FavoritesSortFilterInformationUiModel {
    return FavoritesSortFilterInformationUiModel(
        sort = sort?.createSortItemUiModel(onClickAction = { }),
        filter = filter.createFilterItemUiModel(onClickAction = { }, onFocusAction = { _, _, _ -> }),
        sortFilterDisplay = sortFilterDisplay
    )
}

fun FavoritesSortEntity.createSortItemUiModel(
    selected: Boolean = false,
    onClickAction: () -> Unit
): FavoritesSortFilterItemUiModel.SortItemUiModel {
    return FavoritesSortFilterItemUiModel.SortItemUiModel(
        sort = this,
        selected = selected,
        onClickAction = onClickAction
    )
}

/**
 * Unlike sort items, filter items also carry a focus callback that takes a View, a Boolean and an
 * Int.
 */
fun FavoritesFilterEntity.createFilterItemUiModel(
    selected: Boolean = false,
    onClickAction: () -> Unit,
    onFocusAction: (View, Boolean, Int) -> Unit
): FavoritesSortFilterItemUiModel.FilterItemUiModel {
    return FavoritesSortFilterItemUiModel.FilterItemUiModel(
        filter = this,
        selected = selected,
        onClickAction = onClickAction,
        onFocusAction = onFocusAction
    )
}
