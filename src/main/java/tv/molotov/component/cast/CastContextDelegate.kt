/*
 * Exposes whether a cast device is connected as a StateFlow for property delegation, tied to a
 * fragment's lifecycle. On create it gets the CastManager for the fragment's context. On resume it
 * registers as the cast-state listener and re-reads the current state, and on pause it
 * unregisters. It drops the manager on destroy. Lifecycle observation is set up only when
 * hasCastFeature is true; otherwise the flow stays false.
 */
package tv.molotov.component.cast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KProperty

import unnamed.CastManager
import unnamed.CastStateObserver

class CastContextDelegate(
    private val fragment: Fragment,
    hasCastFeature: Boolean,
    private val onCastStateChange: ((Int) -> Unit)? = null
) : LifecycleObserver, CastStateObserver {
    private var castContext: CastManager? = null
    private val castState = MutableStateFlow(false)

    init {
        if (hasCastFeature) fragment.lifecycle.addObserver(this)
    }

    // State 4 means a cast device is connected
    override fun onCastStateChanged(state: Int) {
        castState.value = state == 4
        onCastStateChange?.invoke(state)
    }

    /**
     * Lets callers write `val connected by delegate`, handing back the same flow on every read.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): StateFlow<Boolean> = castState

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        castContext = CastManager.getInstance(fragment.requireContext())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        castContext = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        castContext!!.removeCastStateListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        castContext!!.addCastStateListener(this)
        // Re-reading here catches state changes that happened while paused and unregistered.
        castState.value = castContext?.getCastState() == 4
    }
}
