/*
 * Publishes, through property delegation, a StateFlow that is true while the Cast state equals 4,
 * and passes every raw state to the optional callback. Without hasCastFeature it never joins the
 * fragment lifecycle and the flow stays false. Otherwise the CastContext is fetched on create,
 * listened to between resume and pause, and dropped on destroy.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener

class CastStateObserver(
    private val fragment: Fragment,
    hasCastFeature: Boolean,
    private val onCastStateChange: ((Int) -> Unit)? = null
) : ReadOnlyProperty<Any, StateFlow<Boolean>>, LifecycleObserver, CastStateListener {

    private val castState = MutableStateFlow(false)
    private var castContext: CastContext? = null

    init {
        if (hasCastFeature) {
            fragment.lifecycle.addObserver(this)
        }
    }

    override fun onCastStateChanged(newState: Int) {
        castState.value = newState == 4
        onCastStateChange?.invoke(newState)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): StateFlow<Boolean> = castState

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
        // Relies on create having run; a null castContext throws here.
        castContext!!.removeCastStateListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        castContext!!.addCastStateListener(this)
        // Seeds the flow with the state at resume rather than a value left over from before the
        // pause.
        castState.value = castContext?.getCastState() == 4
    }
}
