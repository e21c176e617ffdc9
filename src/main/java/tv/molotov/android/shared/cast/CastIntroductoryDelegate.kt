/*
 * Ties Cast calls to the host fragment's lifecycle, but only when hasCastFeature is true, since
 * otherwise the observer is never added. A CastContext is obtained on create, handed the fragment
 * as a CastStateListener on resume and pause, and cleared on destroy. The delegate also acts as a
 * Kotlin property delegate that returns its holder object.
 */
package tv.molotov.android.shared.cast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener
import kotlin.reflect.KProperty

/**
 * Manages Cast lifecycle.
 * The fragment is registered as [CastStateListener] while resumed.
 */
class CastIntroductoryDelegate(
    private val fragment: Fragment,
    private val hasCastFeature: Boolean
) : LifecycleObserver {

    private var valueHolder = ValueHolder()

    private var castContext: CastContext? = null

    init {
        if (hasCastFeature) {
            fragment.lifecycle.addObserver(this)
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = valueHolder

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        castContext = CastContext.f(fragment.requireContext())
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        castContext = null
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        // Needs create to have run first and the fragment to implement CastStateListener;
        // otherwise the !! or the cast throws.
        castContext!!.g(fragment as CastStateListener)
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        castContext!!.a(fragment as CastStateListener)
    }
}
