/*
 * Once the user refresh succeeds, reports the payment success to the crash reporter for this
 * activity.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import tv.molotov.android.App
import unnamed.RefreshCallback as RefreshUserCallback

class ActionDismissCallback(private val activity: FragmentActivity) : RefreshUserCallback() {
    override fun onSuccess() {
        super.onSuccess()
        App.getCrashReporter().onPaymentSuccess(activity)
    }
}
