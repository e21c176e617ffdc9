package tv.molotov.android.webview.contract

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.findNavController

/**
 * On resume, reads the payment result stored in the current back stack entry's saved state,
 * removes it and delivers it to [onResult].
 */
class PaymentResultObserver(private val fragment: Fragment, private val onResult: (Boolean) -> Unit): LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress("unused")
    fun resume() {
        val savedStateHandle = fragment.findNavController().currentBackStackEntry?.savedStateHandle
        // Checks that the key is present first, so a missing key never triggers the callback.
        if (savedStateHandle?.contains("payment_success") == true) {
            // Any value that is not true, including null or a non-Boolean, is reported as failure.
            val result = savedStateHandle.get<Any>("payment_success") == true
            // Removed before delivery so that a later resume does not report the same result
            // twice.
            savedStateHandle.remove<Boolean>("payment_success")
            onResult.invoke(result)
        }
    }
}
