/*
 * Catalog zoom screen for continue watching. Its only change is the empty-state view, which is
 * built from a title string and a message string.
 */
package tv.molotov.android.ui.mobile.catalog

import tv.molotov.android.ui.template.SectionZoomFragment
import unnamed.EmptyStateView
import unnamed.R

class ContinueWatchingFragment: SectionZoomFragment() {
    override fun createEmptyConfig() {
        emptyConfig = EmptyStateView.createWithTitle(resources, R.string.continue_watching_empty_title, R.string.continue_watching_empty_message)
    }
}
