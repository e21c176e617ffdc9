/*
 * Tracks whether a Cast session is connected for a fragment and exposes that as a StateFlow
 * through property delegation. With the cast feature enabled, it follows the fragment lifecycle:
 * ON_CREATE fetches the shared CastContext, ON_RESUME registers this listener and seeds the
 * current state, ON_PAUSE unregisters it, and ON_DESTROY drops the reference.
 */
package tv.molotov.android.shared.cast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KProperty

class CastContextDelegate(
        private val fragment: Fragment,
        private val hasCastFeature: Boolean,
        private val onCastStateChange: ((Int) -> Unit)? = null
) : LifecycleObserver, CastStateListener {

    private var castContext: CastContext? = null
    private val castConnected = MutableStateFlow(false)

    /**
     * Without the cast feature no lifecycle callbacks run, so castContext stays null and the flow
     * stays false.
     */
    init {
        if (hasCastFeature) {
            fragment.lifecycle.addObserver(this)
        }
    }

    override fun onCastStateChanged(state: Int) {
        // Only CONNECTED counts as connected, so CONNECTING and every other state map to false;
        // the raw state is still forwarded unchanged.
        castConnected.value = (state == CastState.CONNECTED)
        onCastStateChange?.invoke(state)
    }

    // Exposes whether a cast session is connected as a delegated property
    operator fun getValue(thisRef: Any, property: KProperty<*>): StateFlow<Boolean> = castConnected

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        castContext = CastContext.getSharedInstance(fragment.requireContext())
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
        // Reads the current state directly, because the listener was removed while paused and
        // missed any changes in between.
        castConnected.value = (castContext?.castState == CastState.CONNECTED)
    }
}
