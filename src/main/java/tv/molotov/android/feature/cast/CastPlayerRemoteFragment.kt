/*
 * Tabbed section fragment whose column count is read from an integer resource.
 */
package tv.molotov.android.feature.cast

import unnamed.SectionTabsFragment

class CastPlayerRemoteFragment : SectionTabsFragment() {

    override val columnCount: Int
        get() = resources.getInteger(R.integer.column_count)
}
