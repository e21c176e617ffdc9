package io.didomi.sdk.ui

import androidx.fragment.app.DialogFragment
import io.didomi.sdk.utils.extension.registerStateFlow
import kotlinx.coroutines.Job
import unnamed.UiProvider

/**
 * Helps a [DialogFragment] listen and take care of the dismiss flow when hidden
 */
internal class PreferencesFragmentDismissHelper {

    private var job: Job? = null

    fun bind(
            fragment: DialogFragment,
            uiProvider: UiProvider
    ) {
        // The job is kept so cancel() can stop collecting; collection only runs while the fragment
        // is resumed.
        job = fragment.registerStateFlow(uiProvider.stateFlow) {
            // Only false dismisses; true leaves the fragment shown.
            if (!it) {
                // Close the current Fragment if visible is set to false
                fragment.dismiss()
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
