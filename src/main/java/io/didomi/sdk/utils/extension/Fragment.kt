/*
 * Collects a StateFlow in the fragment's lifecycleScope, running only while the fragment is
 * resumed, and returns the Job so callers can cancel it.
 */
package io.didomi.sdk.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Lifecycle aware collector of the state flow
 */
internal fun <T> Fragment.registerStateFlow(stateFlow: StateFlow<T>, collector: (T) -> Unit) = lifecycleScope.launchWhenResumed {
    stateFlow.collect(StateFlowCollector(collector))
}
