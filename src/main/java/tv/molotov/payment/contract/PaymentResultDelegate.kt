package tv.molotov.payment.contract

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.findNavController

/**
 * On each resume, reads and clears the payment result stored in the current back stack entry
 * and passes it to [paymentResultCallback].
 */
fun Fragment.observePaymentResult(paymentResultCallback: (Boolean) -> Unit) {
    lifecycle.addObserver(object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun resume() {
            val backStackEntry = findNavController().currentBackStackEntry
            val savedStateHandle = backStackEntry?.savedStateHandle

            savedStateHandle?.let {
                // contains() is checked first so a missing key never fires the callback.
                if (savedStateHandle.contains("payment_success")) {
                    // A stored null or non-true value counts as failure.
                    val result = savedStateHandle.get<Boolean>("payment_success") == true
                    // Removed before invoking so a later resume doesn't deliver the same result
                    // again.
                    savedStateHandle.remove<Boolean>("payment_success")
                    paymentResultCallback.invoke(result)
                }
            }
        }
    })
}
