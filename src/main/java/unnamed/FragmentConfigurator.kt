package unnamed

import androidx.leanback.app.RowsSupportFragment

/**
 * Sets up a TV page's rows: the focused row is kept at the page's top padding.
 */
object FragmentConfigurator {

    fun configure(fragment: RowsSupportFragment) {
        fragment.setAlignment(fragment.resources.getDimensionPixelSize(R.dimen.rows_padding_top))
    }
}
