package unnamed

import android.content.Context

/** A pager adapter that names its pages: the tab strip shows each page's title. */
interface TabTitleAdapter {
    fun getTitle(context: Context, position: Int): String?
}
