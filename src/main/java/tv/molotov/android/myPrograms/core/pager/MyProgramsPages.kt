/*
 * Enumerates the two My Programs pager pages, pairing each fixed position with string resources
 * for its tab title and page name.
 */
package tv.molotov.android.myPrograms.core.pager

import androidx.annotation.StringRes
import tv.molotov.android.myPrograms.core.R

enum class MyProgramsPages(val position: Int, @StringRes val titleRes: Int, @StringRes val pageName: Int) {
    FAVORITES(0, R.string.favorite, R.string.favorites_page_name),
    RECORDED(1, R.string.my_records, R.string.records_page_name)
}
