/*
 * Models the rows of a favorites menu list as a sealed set of variants: a title, a filter, a sort
 * option and a switch. Each variant supplies its display text through getLabel, which may need a
 * Context to resolve string resources. The base class carries the selection flag plus the click
 * and focus callbacks.
 */
package unnamed

import android.content.Context
import android.view.View
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity

sealed class ListItemUiModel(
        open val isSelected: Boolean,
        open val onClickAction: () -> Unit,
        open val onFocusAction: (View, Boolean, Int) -> Unit,
        var adapterPosition: Int = -1) {

    abstract fun getLabel(context: Context): String

    data class TitleItemUiModel(val title: String)
        : ListItemUiModel(isSelected = false, onClickAction = {  }, onFocusAction = { _, _, _ -> }) {
        override fun getLabel(context: Context): String = title
    }

    data class FilterItemUiModel(
            val filterEntity: FavoritesFilterEntity,
            override val isSelected: Boolean,
            override val onClickAction: () -> Unit,
            override val onFocusAction: (View, Boolean, Int) -> Unit
    ) : ListItemUiModel(isSelected, onClickAction, onFocusAction) {
        /**
         * Uses the entity's own label, falling back to its string resource when that label is
         * null.
         */
        override fun getLabel(context: Context): String = filterEntity.label ?: context.getString(filterEntity.labelResId)
    }

    data class SortItemUiModel(
            val sortEntity: FavoritesSortEntity,
            override val isSelected: Boolean,
            override val onClickAction: () -> Unit
    ) : ListItemUiModel(isSelected, onClickAction, { _, _, _ -> }) {
        // Known sort keys map to localized strings; any other key is shown as is.
        override fun getLabel(context: Context): String = when(sortEntity.key) {
            FavoritesSortEntity.Keys.ADDED.value ->
                context.getString(R.string.re_user_menu_favorites_sort_action_last_added)
            FavoritesSortEntity.Keys.ALPHA.value ->
                context.getString(R.string.re_user_menu_favorites_sort_action_alpha)
            FavoritesSortEntity.Keys.EXPIRATION.value ->
                context.getString(R.string.re_user_menu_favorites_sort_action_expiration)
            else -> sortEntity.key
        }
    }

    data class SwitchItemUiModel(
            private val title: String,
            val checked: Boolean,
            val onCheckChangedAction: ((Boolean) -> Unit)
    ) : ListItemUiModel(isSelected = false, onClickAction = {  }, onFocusAction = { _, _, _ -> }) {
        override fun getLabel(context: Context): String = title
    }
}
