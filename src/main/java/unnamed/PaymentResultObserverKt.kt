/*
 * Lets a fragment receive a payment result sent back through the current back stack entry's
 * SavedStateHandle under the "payment_success" key. On every resume, the observer reads the flag
 * if present, removes it and invokes the callback.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.findNavController

fun Fragment.observePaymentResult(paymentResultCallback: (Boolean) -> Unit) {
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun resume() {
            findNavController().currentBackStackEntry?.savedStateHandle?.takeIf { it.contains("payment_success") }
                ?.let { savedStateHandle ->
                    val paymentSucceeded: Boolean = savedStateHandle.get<Boolean>("payment_success") == true
                    // Removing the key stops a later resume from delivering the same result again.
                    savedStateHandle.remove<Boolean>("payment_success")
                    paymentResultCallback(paymentSucceeded)
                }
        }
    })
}
