package tv.molotov.android.ui.mobile.catalog

import tv.molotov.android.ui.template.SectionZoomFragment
import unnamed.AppStrings
import unnamed.EmptyStateView

class ContinueWatchingFragment: SectionZoomFragment() {
    override fun createEmptyConfig() {
        // The empty state for this screen uses the continue-watching title and message instead of
        // the inherited defaults.
        emptyConfig = EmptyStateView.createWithTitle(resources, AppStrings.continue_watching_empty_title, AppStrings.continue_watching_empty_message)
    }
}
