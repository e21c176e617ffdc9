/*
 * Callbacks for a drag past a pager's first or last page.
 */
package tv.molotov.android.component.layout

interface OverScrollListener {
    fun overScrollRight()
    fun overScrollLeft()
}
