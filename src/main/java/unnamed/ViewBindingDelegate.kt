/*
 * Provides a lazily created view binding: getValue builds it with viewBinder, caches it and
 * registers a lifecycle observer, and onDestroy calls clearValue, which unregisters the observer
 * and posts the cache reset to the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate property holding a view-binding instance tied to the lifecycle of its owner.
 * The binding is created on first access and cleared once the owner's lifecycle is destroyed.
 */
abstract class ViewBindingDelegate<in R, out T : ViewBinding>(private val viewBinder: R.() -> T) : ReadOnlyProperty<R, T> {

  private var binding: T? = null
  /**
   * The owner whose lifecycle holds the observer, so clearValue can find it; null means nothing is
   * registered and clearValue returns at once.
   */
  private var lastThisRef: R? = null

  @MainThread
  fun clearValue() {
    val thisRef = lastThisRef ?: return
    lastThisRef = null
    getLifecycleOwner(thisRef).lifecycle.removeObserver(observer)

    // The reset is posted, so the binding stays readable until the current main-thread work
    // finishes.
    mainHandler.post {
      binding = null
    }
  }

  @MainThread
  override fun getValue(thisRef: R, property: KProperty<*>): T {
    binding?.let { return it }
    lastThisRef = thisRef
    val lifecycle = getLifecycleOwner(thisRef).lifecycle
    // An owner that is already destroyed gets no observer; the binding is still built and
    // returned, but its cache is scheduled for clearing.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
      mainHandler.post {
        binding = null
      }
    } else {
      lifecycle.addObserver(observer)
    }
    return thisRef.viewBinder().also { newValue ->
      binding = newValue
    }
  }

  private val observer: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
    @MainThread
    override fun onDestroy(owner: LifecycleOwner) {
      clearValue()
    }
  }

  protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

  companion object {
    private val mainHandler = Handler(Looper.getMainLooper())
  }
}
