package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/** Collects this flow while owner is at least started, in owner's scope. */
fun <T> Flow<T>.launchWithLifecycle(owner: LifecycleOwner): Job =
    flowWithLifecycle(owner.lifecycle).launchIn(owner.lifecycleScope)
