/*
 * Builds a DeferredValue from an initializer, choosing the implementation by LazyThreadSafetyMode;
 * the one-argument form always uses the synchronized implementation.
 */
package unnamed

import kotlin.Function0 as ActionCallback

public fun <T> lazy(initializer: ActionCallback<out T>): DeferredValue<T> = SynchronizedLazyImpl(initializer)

public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: ActionCallback<out T>): DeferredValue<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> PublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
