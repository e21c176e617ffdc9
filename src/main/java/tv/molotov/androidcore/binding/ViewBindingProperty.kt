package tv.molotov.androidcore.binding

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class ViewBindingProperty<in R, out T : ViewBinding>(
    private val viewBinder: (R) -> T
) : ReadOnlyProperty<R, T> {

    @Suppress("ObjectPropertyName", "PropertyName")
    private companion object {

        /**
         * Single static Handler instance used to post to the main thread.
         */
        @Deprecated("")
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    private var binding: T? = null

    // Temporarily stores a reference to the owner in order to unregister when [clear] is called.
    private var boundRef: R? = null

    /**
     * Removes the reference to the view binding.
     *
     * This method is called when the view lifecycle is destroyed.
     */
    @MainThread
    fun clear() {
        val ref = boundRef ?: return
        boundRef = null
        getLifecycleOwner(ref).lifecycle.removeObserver(clearOnDestroyObserver)
        // Clearing is posted so that code still running in the same ON_DESTROY pass can read the
        // binding.
        mainHandler.post {
            binding = null
        }
    }

    @MainThread
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // The cached binding is returned directly. The owner and observer are registered only on
        // the first access after a clear.
        binding?.let { return it }
        boundRef = thisRef

        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        // A destroyed lifecycle will never deliver onDestroy. The binding is still returned, but
        // it is dropped on the next main-loop turn.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            mainHandler.post {
                binding = null
            }
        } else {
            lifecycle.addObserver(clearOnDestroyObserver)
        }

        return viewBinder(thisRef).also { this.binding = it }
    }

    /**
     * Given the provided `thisRef`, returns a [LifecycleOwner] to be used for internal
     * monitoring of [clear].
     */
    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    private inner class ClearOnDestroyLifecycleObserver: DefaultLifecycleObserver {
        @MainThread
        override fun onDestroy(owner: LifecycleOwner) = clear()
    }

    /**
     * A single instance, so clear() removes the same observer that getValue added.
     */
    private val clearOnDestroyObserver = ClearOnDestroyLifecycleObserver()
}
