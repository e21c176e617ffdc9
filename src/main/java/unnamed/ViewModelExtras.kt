package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Always yields the empty extras, whatever the factory provides.
 */
fun creationExtras(
    factory: HasDefaultViewModelProviderFactory
): CreationExtras {
    // The factory argument is ignored, so no default extras reach callers.
    return CreationExtras.Empty
}
