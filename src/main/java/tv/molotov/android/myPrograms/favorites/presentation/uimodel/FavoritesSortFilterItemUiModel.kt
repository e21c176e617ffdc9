/*
 * Models the rows of a favorites sort-and-filter list: sort options, filter chips, section titles
 * and switches. They share one sealed base so a single list can hold them all and render each
 * through getLabel with a Context. Each subclass passes its selection state and callbacks up to
 * the base. Title and switch rows are always unselected with no-op click and focus handlers, and
 * sort rows get a no-op focus handler.
 */
package tv.molotov.android.myPrograms.favorites.presentation.uimodel

import android.content.Context
import android.view.View

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity

import unnamed.FavoritesFilterEntity
import unnamed.R

/**
 * index defaults to -1 and sits outside every subclass's primary constructor, so it is left out of
 * their equals, hashCode and copy; a copied item starts again at -1.
 */
sealed class FavoritesSortFilterItemUiModel(
    open val isSelected: Boolean,
    open val onClickAction: () -> Unit,
    open val onFocusAction: (View, Boolean, Int) -> Unit,
    var index: Int = -1
) {

    abstract fun getLabel(context: Context): String

    data class SortItemUiModel(
        val sortEntity: FavoritesSortEntity,
        override val isSelected: Boolean,
        override val onClickAction: () -> Unit
    ) : FavoritesSortFilterItemUiModel(
        isSelected = isSelected,
        onClickAction = onClickAction,
        onFocusAction = { _, _, _ -> }
    ) {

        // Known sort keys get a localized label, any other key is shown as is
        override fun getLabel(context: Context): String = when (sortEntity.key) {
            FavoritesSortEntity.Keys.ADDED.value -> context.getString(R.string.my_programs_favorites_sort_added)
            FavoritesSortEntity.Keys.ALPHA.value -> context.getString(R.string.my_programs_favorites_sort_alpha)
            FavoritesSortEntity.Keys.EXPIRATION.value -> context.getString(R.string.my_programs_favorites_sort_expiration)
            else -> sortEntity.key
        }
    }

    data class FilterItemUiModel(
        val filterEntity: FavoritesFilterEntity,
        override val isSelected: Boolean,
        override val onClickAction: () -> Unit,
        override val onFocusAction: (View, Boolean, Int) -> Unit
    ) : FavoritesSortFilterItemUiModel(
        isSelected = isSelected,
        onClickAction = onClickAction,
        onFocusAction = onFocusAction
    ) {

        /**
         * The drawable follows isSelected alone, so a selection change needs a new item (for
         * example via copy) to redraw.
         */
        fun getBackgroundResource() = if (isSelected) R.drawable.filter_item_background_selected else R.drawable.filter_item_background_unselected

        /**
         * An explicit label wins, and labelResId is read only when label is null.
         */
        override fun getLabel(context: Context): String = filterEntity.label ?: context.getString(filterEntity.labelResId)
    }

    data class TitleItemUiModel(val title: String) :
        FavoritesSortFilterItemUiModel(isSelected = false, onClickAction = { }, onFocusAction = { _, _, _ -> }) {
        override fun getLabel(context: Context): String = title
    }

    /**
     * The switch's state lives in checked and onCheckChangedAction, not in isSelected or
     * onClickAction.
     */
    data class SwitchItemUiModel(
        val title: String,
        val checked: Boolean,
        val onCheckChangedAction: (isChecked: Boolean) -> Unit
    ) : FavoritesSortFilterItemUiModel(isSelected = false, onClickAction = { }, onFocusAction = { _, _, _ -> }) {
        override fun getLabel(context: Context): String = title
    }
}
